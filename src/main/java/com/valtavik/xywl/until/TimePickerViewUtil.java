/*
 * Shows a year-month-day date picker that preselects a given date, allows dates only up to today,
 * and passes the chosen date as formatted text to one static listener.
 */
package com.valtavik.xywl.until;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimePickerViewUtil {
    static TimePickerView timePickerView;

    /**
     * When cruntime is null the picker opens on the current date.
     */
    public static void show(Context mContext, Date cruntime) {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();// 起始日期
        Calendar endDate = Calendar.getInstance();// 终止日期
        try {
            if (cruntime != null) {
                selectedDate.setTime(cruntime); //当前选的 时间
            }

            Date date = TimeUtil.longToDate(System.currentTimeMillis(), TimeUtil.dateFormatYMD);
            // Calendar months start at zero, so this sets the earliest date to 1 February 2000.
            startDate.set(2000, 1, 1);
            endDate.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timePickerView = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateString = TimeUtil.dateToString(date, TimeUtil.dateFormatYMD);
                // Read when the user confirms, so setListenr must have been called first; the
                // latest listener set receives the date.
                mListenr.slete(dateString);

            }
        }).setTextColorCenter(Color.parseColor("#383838"))// 中间文字颜色
                .setSubmitColor(Color.parseColor("#383838"))// 确定按钮颜色
                .setCancelColor(Color.parseColor("#909090"))// 取消按钮颜色
                .setTextXOffset(30, 30, 30, 0, 0, 0)// 各列文字水平偏移
                .setDate(selectedDate)// 设置默认选中的时间
                .setType(new boolean[]{true, true, true, false, false,
                        false})// 只显示年月日
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .build();
        timePickerView.show();
    }


    /**
     * Static and shared by every picker, so setting a new listener replaces the previous one.
     */
    static SleteListenr mListenr;

    public interface SleteListenr {
        public void slete(String date);
    }

    public static void setListenr(SleteListenr listenr) {
        mListenr = listenr;
    }
}
