/*
 * Paged customer-evaluation reply: result carries the total count and one page of EvaluateBean
 * items.
 */
package com.valtavik.xywl.menuactivity.bean;

import com.valtavik.xywl.bean.HttpResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户评价分页结果
 */
public class EvaluateResult extends HttpResult {

    public DataBean result;

    public static class DataBean implements Serializable {
        private int total;  //总条数
        /**
         * Starts as an empty list, so a newly built DataBean never returns null here.
         */
        private List<EvaluateBean> list = new ArrayList<EvaluateBean>();

        public int getTotal() {
            return total;
        }

        public List<EvaluateBean> getList() {
            return list;
        }
    }
}
