/*
 * Paged rush-request reply: result holds the total count and one page of RushSendBean items.
 */
package com.valtavik.xywl.menuactivity.bean;

import com.valtavik.xywl.bean.HttpResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 催件分页结果
 */
public class RushSendResult extends HttpResult {

    public DataBean result;

    public static class DataBean implements Serializable {
        private int total;  //总条数
        /**
         * Empty list by default, so a new DataBean returns an empty list rather than null.
         */
        private List<RushSendBean> list = new ArrayList<RushSendBean>();

        public int getTotal() {
            return total;
        }

        public List<RushSendBean> getList() {
            return list;
        }
    }
}
