/*
 * Gson shape of the problem reason reply: a resultCode plus a list whose entries each carry one
 * reason name, read only through getters.
 */
package com.valtavik.xywl.bean;

import java.util.List;

/**
 * 问题件原因列表
 */
public class Problem {
    private int resultCode;
    private List<ResultBean> result;

    public int getResultCode() {
        return resultCode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String problemCName;    //问题原因

        public String getProblemCName() {
            return problemCName;
        }
    }
}
