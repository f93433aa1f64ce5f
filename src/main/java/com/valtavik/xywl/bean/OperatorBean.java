/*
 * Holds an operator's name, number and employee id, filled either from a JSON object or from a
 * name alone.
 */
package com.valtavik.xywl.bean;

import org.json.JSONObject;

public class OperatorBean {
    public String empName;//操作员名称
    public String empNo;
    public String employeeId;


    public OperatorBean(JSONObject object) {
        this.empName = object.optString("empName");
        this.empNo = object.optString("empNo");
        this.employeeId = object.optString("employeeId");
    }

    public OperatorBean(String empName) {
        this.empName = empName;
    }

    @Override
    public String toString() {
        // The number goes in full-width parentheses only when empNo is non-null. The name-only
        // constructor leaves it null. The JSON constructor gives an empty string for a missing
        // key, which still prints empty parentheses.
        return empName + ((empNo == null) ? "" : (" （" + empNo + "）"));
    }
}
