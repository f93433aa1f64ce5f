/*
 * Keeps a list of batch strings as one JSON array text in private SharedPreferences. Each method
 * reads and parses the whole array; save and delete then change the list and write the full array
 * back with apply(). Entries stay in insertion order with no duplicates.
 */
package com.valtavik.xywl.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 批次历史记录
 */
public class BatchHistoryUtil {
    /**
     * Name of the preferences file; HISTORY_KEY is the key inside it that holds the array text.
     */
    private static final String HISTORY = "transport.history";
    private static final String HISTORY_KEY = "batch_history";

    /**
     * 获取历史列表
     */
    public static List<String> getHistoryList(Context context){
        //指定文件读取json
        SharedPreferences sharedPreferences = context.getSharedPreferences(HISTORY, Context.MODE_PRIVATE);
        String arrayStr = sharedPreferences.getString(HISTORY_KEY, "");
        ArrayList<String> mBatchList = new ArrayList<>();
        // If the stored text does not parse as a JSON array, the exception is logged and an empty
        // list is returned instead of failing.
        try {
            JSONArray jsonArray = new JSONArray(arrayStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                mBatchList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mBatchList;
    }

    /**
     * 保存批次
     */
    public static void saveHistory(Context ctx, String newBatch){
        // Null and empty batches are ignored.
        if(TextUtils.isEmpty(newBatch)) return;
        //指定文件读取json
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(HISTORY, Context.MODE_PRIVATE);
        String arrayStr = sharedPreferences.getString(HISTORY_KEY, "");
        ArrayList<String> mBatchList = new ArrayList<>();
        //之前历史批次转为数组
        try {
            JSONArray jsonArray = new JSONArray(arrayStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                mBatchList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A batch that is already present is not added again, so each batch appears once, at the
        // position where it was first saved.
        if(mBatchList.contains(newBatch)) return;
        //添加到数组
        mBatchList.add(newBatch);
        //保存到记录
        JSONArray newArray = new JSONArray(mBatchList);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a following getHistoryList already sees the new batch.
        ctx.getSharedPreferences(HISTORY, Context.MODE_PRIVATE)
                .edit()
                .putString(HISTORY_KEY, newArray.toString())
                .apply();
    }

    public static void delHistory(Context ctx, String batch) {
        //指定文件读取json
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(HISTORY, Context.MODE_PRIVATE);
        String arrayStr = sharedPreferences.getString(HISTORY_KEY, "");
        ArrayList<String> mBatchList = new ArrayList<>();
        //之前历史批次转为数组
        try {
            JSONArray jsonArray = new JSONArray(arrayStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                mBatchList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Removes the first equal entry; the array is written back even when the batch was not
        // present.
        mBatchList.remove(batch);
        //保存到记录
        JSONArray newArray = new JSONArray(mBatchList);
        ctx.getSharedPreferences(HISTORY, Context.MODE_PRIVATE)
                .edit()
                .putString(HISTORY_KEY, newArray.toString())
                .apply();

    }
}
