/*
 * Gson shape of the shift list reply: a resultCode and a list of shifts, each with an id and a
 * name.
 */
package com.valtavik.xywl.bean;

import java.util.List;

/**
 * 班次列表
 */
public class BatchBean {
    private int resultCode;
    private List<ResultBean> result;

    public int getResultCode() {
        return resultCode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String classId;     //班次ID
        private String className;   //班次名称

        public String getClassId() {
            return classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        /**
         * Returns the name so that an ArrayAdapter or spinner shows it directly; it is null when
         * the reply had no name.
         */
        @Override
        public String toString() {
            return className;
        }
    }
}
