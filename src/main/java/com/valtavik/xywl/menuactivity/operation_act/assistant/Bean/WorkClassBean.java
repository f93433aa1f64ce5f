/*
 * Serializable holder for a work shift's id and name, exposed as public fields with read-only
 * getters.
 */
package com.valtavik.xywl.menuactivity.operation_act.assistant.Bean;

import java.io.Serializable;

/**
 * 班次
 */
public class WorkClassBean implements Serializable {
    /**
     * 班次ID
     */
    public String classId;
    /**
     * 班次名称
     */
    public String className;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
