/*
 * Shows two record lists on tabs: ShoujianRecordFrag at index 0 and PaiJianRecordFrag at index 1.
 * All fragments are added to R.id.FrameLayout once and hidden, then the first is shown. Later tab
 * taps only hide one fragment and show another. cruntFrg is the selected index and LastFrg the one
 * currently visible, and ChangeText restyles both tab labels from cruntFrg.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.fragrament.PaiJianRecordFrag;
import com.valtavik.xywl.menuactivity.fragrament.ShoujianRecordFrag;

/**
 * Desc: 收派件记录
 */
public class CollectionActivity extends FragmentActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Index order matters, because cruntFrg and LastFrg use 0 for the first tab and 1 for the
     * second.
     */
    Fragment[] mFragments = null;
    @BindView(R.id.tv_commissiondetais)
    TextView tvCommissiondetais;
    @BindView(R.id.tv_commissionsylloge)
    TextView tvCommissionsylloge;
    /**
     * Starts at 0 by default, which matches the fragment shown in init, so tapping the first tab
     * right away does nothing.
     */
    private int cruntFrg;
    private int LastFrg;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spj);
        init();
    }

    private void init() {
        ButterKnife.bind(CollectionActivity.this);
        tvCommissiondetais.setBackgroundResource(R.drawable.sj_true);
        tvCommissiondetais.setTextColor(getResources().getColor(R.color.white));
        tvCommissionsylloge.setBackgroundResource(R.drawable.pj_false);
        tvCommissionsylloge.setTextColor(getResources().getColor(R.color.info_title));

        ShoujianRecordFrag commissionDetailsFragment = new ShoujianRecordFrag();
        PaiJianRecordFrag commissionSyllogeFragment = new PaiJianRecordFrag();
        // Only the array is guarded by this check. Both fragment objects are created on every init
        // call.
        if (mFragments == null) {
            mFragments = new Fragment[]{
                    commissionDetailsFragment, commissionSyllogeFragment,};
        }
        // 添加显示第一个fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Adding every fragment up front and hiding it means switching only toggles visibility, so
        // each fragment keeps its view and state rather than being recreated.
        for (int i = 0; i < mFragments.length; i++) {
            Fragment restored = fm.findFragmentByTag("record_frag_" + i);
            if (restored != null) {
                mFragments[i] = restored;
            } else {
                fragmentTransaction.add(R.id.FrameLayout, mFragments[i], "record_frag_" + i);
            }
            fragmentTransaction.hide(mFragments[i]);
        }
        fragmentTransaction.show(mFragments[0]).commit();
        LastFrg = 0;

    }

    //返回
    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    //视图点击
    @OnClick({R.id.tv_commissiondetais, R.id.tv_commissionsylloge})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commissiondetais:
                // Tapping the tab that is already selected returns early, so no transaction or
                // restyle happens.
                if (cruntFrg != 0) {
                    cruntFrg = 0;
                } else {
                    return;
                }
                break;

            case R.id.tv_commissionsylloge:
                if (cruntFrg != 1) {
                    cruntFrg = 1;
                } else {
                    return;
                }
                break;
        }
        //改变文字及颜色
        ChangeText();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(mFragments[LastFrg]);
        ft.show(mFragments[cruntFrg]);
        ft.commit();
        LastFrg = cruntFrg;

    }

    // 改变文字及颜色
    private void ChangeText() {
        // The selected tab gets its "true" drawable and white text, and the other gets its "false"
        // drawable and info_title color.
        if (cruntFrg == 0) {
            tvCommissiondetais.setBackgroundResource(R.drawable.sj_true);
            tvCommissiondetais.setTextColor(getResources().getColor(R.color.white));
            tvCommissionsylloge.setBackgroundResource(R.drawable.pj_false);
            tvCommissionsylloge.setTextColor(getResources().getColor(R.color.info_title));

        } else {
            tvCommissiondetais.setBackgroundResource(R.drawable.sj_false);
            tvCommissiondetais.setTextColor(getResources().getColor(R.color.info_title));
            tvCommissionsylloge.setBackgroundResource(R.drawable.pj_true);
            tvCommissionsylloge.setTextColor(getResources().getColor(R.color.white));
        }

    }

}
