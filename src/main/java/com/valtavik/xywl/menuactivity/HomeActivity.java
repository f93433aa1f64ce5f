/*
 * Hosts three tabs in a TabHost, each started from an Intent: Main_NewActivity, QryAct and
 * SettingAct. A RadioGroup switches between them. Each tab's tag and indicator are the same
 * localized string, and the radio listener looks tabs up by those same strings, so the two must
 * stay in step. Before the layout is set, the status bar is made transparent on API 21 and later,
 * or translucent on 19 and 20.
 */
package com.valtavik.xywl.menuactivity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.valtavik.xywl.R;

public class HomeActivity extends TabActivity {
	private TabHost tabHost;
	private RadioButton mRbBillNoOperation;
	private RadioButton mRbQry;
	private RadioButton mRbSetting;
	private String isOpenService;

	@Override
	public void onCreate(  Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// On 21 and later the bar colour is fully transparent. Below 19 the window is left
		// unchanged.
		if (Build.VERSION.SDK_INT >= 21){
			// 透明状态栏，内容延伸到状态栏下方
			getWindow().setStatusBarColor(Color.argb(0,0,0,0));
			// LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets content draw under the status
			// bar, so the layout has to leave room for it itself.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		}else if (Build.VERSION.SDK_INT >= 19){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		setContentView(R.layout.act_fragrament_main);
		mRbBillNoOperation = (RadioButton) findViewById(R.id.main_billno);
		mRbQry= (RadioButton) findViewById(R.id.main_tab_qry);
		mRbSetting= (RadioButton) findViewById(R.id.main_tab_set);
		tabHost = getTabHost();

		TabHost.TabSpec spec;
		/* Bill页面 */
		Intent mAp = new Intent().setClass(this, Main_NewActivity.class);
		// The tag is the localized label, so tab lookup depends on the current language's string.
		spec = tabHost.newTabSpec(getString(R.string.billNoOperation))
				.setIndicator(getString(R.string.billNoOperation))
				.setContent(mAp);
		// The first tab added becomes the current tab, so the billing page shows at start.
		tabHost.addTab(spec);

		/* qry Page */// 查询页面
		mAp = new Intent().setClass(this, QryAct.class);
		spec = tabHost.newTabSpec(getString(R.string.qry))
				.setIndicator(getString(R.string.qry))
				.setContent(mAp);
		tabHost.addTab(spec);

		/* set Page */// 设置页面
		mAp = new Intent().setClass(this, SettingAct.class);
		spec = tabHost.newTabSpec(getString(R.string.set))
				.setIndicator(getString(R.string.set))
				.setContent(mAp);
		tabHost.addTab(spec);


		RadioGroup group = (RadioGroup) this.findViewById(R.id.main_tab_group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids outside these three leave the current tab unchanged.
				switch (checkedId) {
					case R.id.main_billno:
						tabHost.setCurrentTabByTag(getString(R.string.billNoOperation));
						break;
					case R.id.main_tab_qry:
						tabHost.setCurrentTabByTag(getString(R.string.qry));
						break;
					case R.id.main_tab_set:
						tabHost.setCurrentTabByTag(getString(R.string.set));
						break;
				}
			}
		});
	}
}
