/*
 * Shows a title bar whose back arrow finishes the activity and hosts one ShoujianRecordFrag2,
 * created with type 1, in the flBusinessRecord container.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.fragrament.ShoujianRecordFrag2;

/**
 * 业务记录：按日期查询登记的运单（RecordAdapter 类型 1：打印、付款详情、子单录入、运单详情）
 */
public class BusinessRecordActivity extends FragmentActivity {

    /**
     * Passed to ShoujianRecordFrag2.newInstance; the fragment decides what this value selects.
     */
    private static final int TYPE_REGISTER = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_record);
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.title_businessRecord);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flBusinessRecord, ShoujianRecordFrag2.newInstance(TYPE_REGISTER))
                    .commit();
        }
    }
}
