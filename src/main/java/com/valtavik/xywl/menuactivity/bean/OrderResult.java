/*
 * Reply that lists grabbable orders as OrderBean items in result.
 */
package com.valtavik.xywl.menuactivity.bean;

import com.valtavik.xywl.bean.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 可抢订单结果
 */
public class OrderResult extends HttpResult {

    /**
     * Empty by default, so getResult is non-null for a new object.
     */
    private List<OrderBean> result = new ArrayList<OrderBean>();

    public List<OrderBean> getResult() {
        return result;
    }
}
