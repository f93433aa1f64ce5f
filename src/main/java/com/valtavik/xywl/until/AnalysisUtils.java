/*
 * Parses the pre-order list response. It walks result.list of the JSON text and appends one
 * ReservationsBean per row onto the caller's list. Each bean gets its order number, status,
 * refusal reason, reserved fetch time and creation date from that row.
 */
package com.valtavik.xywl.until;

import com.valtavik.xywl.bean.ReservationsBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 预下单列表（orderPre/qryMyOrderPre）的解析
 */
public class AnalysisUtils {

    /**
     * 把 result.list 的每一行加到 list 后面并返回 list
     */
    public static List<ReservationsBean> getData(String json, List<ReservationsBean> list) {
        try {
            // A missing result object or list is treated as an empty page, so the caller's list
            // comes back unchanged instead of raising an error.
            JSONObject result = new JSONObject(json).optJSONObject("result");
            JSONArray array = result == null ? null : result.optJSONArray("list");
            if (array == null) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                ReservationsBean bean = new ReservationsBean(obj);
                bean.setOrderNo(obj.optString("orderNo"));
                // status is read as a number and stored as text, so a missing status becomes "0".
                bean.setStatus(String.valueOf(obj.optInt("status")));
                bean.setRefusalReason(obj.optString("refusalReason"));
                bean.setReserveFetchTime(obj.optString("reserveFetchTime"));
                bean.setCreateDt(obj.optString("createDt"));
                list.add(bean);
            }
        } catch (JSONException e) {
            // A row that is not an object stops the loop here; rows appended before it stay in the
            // list, which is still returned.
            e.printStackTrace();
        }
        return list;
    }
}
