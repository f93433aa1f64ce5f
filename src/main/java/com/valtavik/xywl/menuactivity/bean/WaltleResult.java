/*
 * Paged customer-tip reply: result holds the total count and one page of WalteBean items.
 */
package com.valtavik.xywl.menuactivity.bean;

import com.valtavik.xywl.bean.HttpResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户打赏分页结果
 */
public class WaltleResult extends HttpResult {

    public DataBean result;

    public static class DataBean implements Serializable {
        private int total;  //总条数
        /**
         * Empty by default, so getList on a new DataBean is never null.
         */
        private List<WalteBean> list = new ArrayList<WalteBean>();

        public int getTotal() {
            return total;
        }

        public List<WalteBean> getList() {
            return list;
        }
    }
}
