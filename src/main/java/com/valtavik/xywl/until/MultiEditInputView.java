/*
 * Builds a vertical layout in code, with a multi-line EditText capped at MAX_LENGTH characters
 * above a grey counter. A TextWatcher refreshes the counter after each change, so the count stays
 * in step both for typed text and for text set through setContentText. The two-argument
 * constructor is the one layout inflation calls, so the view can be declared in XML.
 */
package com.valtavik.xywl.until;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 多行输入框，右下角显示已输入字数/最多字数
 */
public class MultiEditInputView extends LinearLayout {

    /**
     * Shared by the length filter and the counter text, so changing it changes both.
     */
    private static final int MAX_LENGTH = 200; // 最多字数

    private EditText etContent;
    private TextView tvCount;

    public MultiEditInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        etContent = new EditText(context);
        etContent.setGravity(Gravity.TOP | Gravity.START);
        etContent.setMinLines(4);
        // The LengthFilter cuts input beyond MAX_LENGTH, whether typed or set through setText, so
        // the counter never shows more than 200.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addView(etContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvCount = new TextView(context);
        tvCount.setGravity(Gravity.END);
        tvCount.setTextColor(Color.GRAY);
        addView(tvCount, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the counter reflects the final text including pasted
                // or deleted runs.
                showCount();
            }
        });
        // Called once here so the counter reads "0/200" before any edit.
        showCount();
    }

    private void showCount() {
        tvCount.setText(etContent.getText().length() + "/" + MAX_LENGTH);
    }

    /**
     * 设置输入框的内容
     */
    public void setContentText(String content) {
        etContent.setText(content);
        // Moves the cursor to the end of the new text so further typing appends to it.
        etContent.setSelection(etContent.getText().length());
    }
}
