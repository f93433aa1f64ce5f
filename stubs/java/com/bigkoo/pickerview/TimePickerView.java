/*
 * Stand-in for Android-PickerView com.bigkoo.pickerview.TimePickerView (not served by any
 * registry). A dialog with the platform DatePicker (shown when year, month or day is in setType)
 * and TimePicker (when hour or minute is), opened at setDate and limited to setRangDate; 确定
 * reports the chosen Date (hour and minute 0 when the time is not shown, seconds 0) to the
 * OnTimeSelectListener, 取消 closes.
 * setSubmitColor / setCancelColor colour the two buttons; setTextColorCenter and setTextXOffset
 * are accepted for the call shape (the platform pickers draw their own text).
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Each call to show builds a new dialog from the fields the Builder sets, so Builder calls made
 * after build still apply to the next show.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private Integer submitColor;
    private Integer cancelColor;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private boolean[] type = new boolean[]{true, true, true, true, true, true};

    private TimePickerView(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        final boolean showDate = type[0] || type[1] || type[2];
        // type[5], which makes Android-PickerView show a seconds wheel, is never read here.
        final boolean showTime = type[3] || type[4];
        final Calendar initial = date != null ? (Calendar) date.clone() : Calendar.getInstance();

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                initial.get(Calendar.DAY_OF_MONTH), null);
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTimeInMillis());
        }
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
        if (showDate) {
            content.addView(datePicker);
        }
        if (showTime) {
            content.addView(timePicker);
        }

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (submitColor != null) {
            submit.setTextColor(submitColor);
        }
        if (cancelColor != null) {
            cancel.setTextColor(cancelColor);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = (Calendar) initial.clone();
                if (showDate) {
                    chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                chosen.set(Calendar.HOUR_OF_DAY, showTime ? timePicker.getCurrentHour() : 0);
                chosen.set(Calendar.MINUTE, showTime ? timePicker.getCurrentMinute() : 0);
                chosen.set(Calendar.SECOND, 0);
                chosen.set(Calendar.MILLISECOND, 0);
                dialog.dismiss();
                listener.onTimeSelect(chosen.getTime(), v);
            }
        });
    }

    public static class Builder {

        private final TimePickerView view;

        public Builder(Context context, OnTimeSelectListener listener) {
            view = new TimePickerView(context, listener);
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            view.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            view.cancelColor = color;
            return this;
        }

        public Builder setTextXOffset(int xoffsetYear, int xoffsetMonth, int xoffsetDay, int xoffsetHours,
                                      int xoffsetMinutes, int xoffsetSeconds) {
            return this;
        }

        public Builder setDate(Calendar date) {
            view.date = date;
            return this;
        }

        public Builder setType(boolean[] type) {
            view.type = type;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            view.startDate = startDate;
            view.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return view;
        }
    }
}
