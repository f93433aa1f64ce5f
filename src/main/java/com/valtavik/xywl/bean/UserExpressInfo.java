/*
 * A colleague who can take a reassigned job, with an id and a name; LowerAdapter shows only the
 * name.
 */
package com.valtavik.xywl.bean;

/**
 * 同事（转派人员）
 */
public class UserExpressInfo {
    private String userId;      //员工ID
    private String userName;    //员工姓名

    public UserExpressInfo() {
    }

    /**
     * Leaves userId null, so an entry built this way carries a name but no id.
     */
    public UserExpressInfo(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
