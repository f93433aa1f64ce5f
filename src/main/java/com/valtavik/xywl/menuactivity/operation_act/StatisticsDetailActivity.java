/*
 * Shows one statistics detail list: onCreate reads the query range and filters from the launching
 * Intent, sets the title from opCode and starts qryDetail. qryDetail posts the query and, on
 * success, turns each item of the returned "result" array into a LightTrance row in datas. The
 * rows feed the list adapter and, for opCode "1" or "9", the statistical summary. The summary's
 * money breakdown sits in a popup that is built once in initView and opened by tapping the
 * total-money view.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.StaticsDetailAdapter;
import com.valtavik.xywl.bean.LightTrance;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**货态跟踪统计明细
 */
public class StatisticsDetailActivity extends Activity implements
		OnClickListener {

	private ImageButton img_back;// 返回按钮
	private LinearLayout expandLayout;
	private TextView mTvTitle, mTvTicketNum, mTvItmeNum, mTvTotalMonye,mTvInsurance,mTvFreight,mTvOther,mTvCod;

	private ListView listview;
	private ArrayList<LightTrance> datas;
	private StaticsDetailAdapter mAdapter;
	/**
	 * Epoch values from the Intent, sent as strings in the request; they fall back to 0 when the
	 * extra is missing.
	 */
	private long mDetailStartTime;
	private long mDetailEndTime;
	private String mDetailBatchNo;
	private String mDetailQryNodeNo;
	/**
	 * Kept as a string because it is sent as is and compared with "1" and "9". It must also parse
	 * as an integer, since onCreate converts it with Integer.valueOf.
	 */
	private String opCode;
	private Dialog mDialog;
	/**
	 * Measured size of the popup content, set in initPopupWindow and used by showPopupWindow to
	 * place the popup.
	 */
	private int popupWidth;
	private int popupHeight;
	private PopupWindow popupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_statistics_detail);

		// Must run before the switch below, because that switch writes into mTvTitle, which
		// initView looks up.
		initView();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Intent fromIntent = getIntent();
		mDetailStartTime = fromIntent.getLongExtra("startTime", 0);
		mDetailEndTime = fromIntent.getLongExtra("endTime", 0);
		mDetailBatchNo = fromIntent.getStringExtra("batchNo");
		mDetailQryNodeNo = fromIntent.getStringExtra("qryNodeNo");
		opCode = fromIntent.getStringExtra("opCode");

        // Codes other than 1, 9 and 10 leave the title as the layout defines it.
        switch (Integer.valueOf(opCode)){
            case 1:
                mTvTitle.setText(getString(R.string.receiveDetail));
                break;
            case 9:
                mTvTitle.setText(getString(R.string.sendDetail));
                break;
            case 10:
                mTvTitle.setText(getString(R.string.Statistics_complete));
                break;
        }
        qryDetail();
	}

	private void initView() {

		// 统计Layout
		expandLayout = (LinearLayout) findViewById(R.id.expand_statistical);
		mTvTicketNum = (TextView) findViewById(R.id.tv_statistical_ticket_num);
		mTvItmeNum = (TextView) findViewById(R.id.tv_statistical_item_num);
		mTvTotalMonye = (TextView) findViewById(R.id.tv_statistical_total_money);
		// Tapping the total opens the breakdown popup. Its views are filled by statistical from
		// the same sums.
		mTvTotalMonye.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});

		img_back = (ImageButton) findViewById(R.id.img_back);
		listview = (ListView) findViewById(R.id.listview);
		mTvTitle = (TextView) findViewById(R.id.tv_statistics_detail_title);

		img_back.setOnClickListener(this);

		datas = new ArrayList<LightTrance>();
		mAdapter = new StaticsDetailAdapter(datas);
		listview.setAdapter(mAdapter);

		// Builds the popup here so it already exists before the total view can be tapped.
		initPopupWindow();
	}


	private void showPopupWindow() {
		System.out.println("ShoujianRecordFrag.showPopupWindow");
		// Guards against showing the popup a second time while it is already open.
		if (!popupWindow.isShowing()) {
			int[] location = new int[2];
			mTvTotalMonye.getLocationOnScreen(location);
			System.out.println(location[1] + "/" + popupHeight);
			// Places the popup's top-left corner one popup-width to the right of the total view
			// and one popup-height above it. For a view at (100, 800) with a 200x150 popup, the
			// popup is shown at (300, 650).
			popupWindow.showAtLocation(mTvTotalMonye, Gravity.NO_GRAVITY, location[0] + popupWidth,location[1] - popupHeight);
		}
	}

	private void initPopupWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.money_detail_layout, null);
		mTvInsurance = (TextView) view.findViewById(R.id.tv_statistical_insurance);
		mTvFreight = (TextView) view.findViewById(R.id.tv_statistical_freight);
		mTvOther = (TextView) view.findViewById(R.id.tv_statistical_other);
		mTvCod = (TextView) view.findViewById(R.id.tv_statistical_cod);
		// The popup is focusable, and it is given a background drawable, so a touch outside can
		// close it.
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());

		// Measures the content once with no size limits, so the popup's width and height are known
		// before it is first shown.
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		popupWidth = view.getMeasuredWidth();
		popupHeight = view.getMeasuredHeight();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			this.finish();
			break;

		default:
			break;
		}

	}
	/**
	 * Shows a loading dialog and sends a POST with a 10-second timeout. Both callbacks dismiss the
	 * dialog.
	 */
	private void qryDetail() {
		mDialog = Utils.createLoadingDialog(this, getString(R.string.querying));
		mDialog.show();
		HttpUtils http = new HttpUtils(10000);

		RequestParams Params = new RequestParams();
		Params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
		Params.addBodyParameter("startTime", String.valueOf(mDetailStartTime));
		Params.addBodyParameter("endTime", String.valueOf(mDetailEndTime));

		// batchNo and qryNodeNo are sent only when non-empty, so a null or "" value leaves the
		// parameter out.
		if (!TextUtils.isEmpty(mDetailBatchNo)) {
			Params.addBodyParameter("batchNo", mDetailBatchNo);
		}

		if (!TextUtils.isEmpty(mDetailQryNodeNo)) {
			Params.addBodyParameter("qryNodeNo", mDetailQryNodeNo);
		}

		Params.addBodyParameter("opCode", opCode + "");

		Params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));

		// Sends the stored token and the app version name as headers, not as body fields.
		Params.addHeader("token", SharedPreferencesUtil.getToken(this));
		Params.addHeader("version", LazyUtil.getAppVersionName(this));

		http.send(HttpRequest.HttpMethod.POST,
				"http://logistics.example/expressPlatform/express/order/queryOrderSumDetail", Params,
				new RequestCallBack() {

					@Override
					public void onSuccess(ResponseInfo responseInfo) {

						mDialog.dismiss();
						JSONObject responseObj;
						try {
							responseObj = new JSONObject(responseInfo.result
									.toString());
							LogUtil.d("查询详情--" + responseObj.toString());
							int resultCode = responseObj.optInt("resultCode");
							// Only resultCode 1 counts as success. Any other code shows the
							// server's errorMsg, and a response that fails to parse shows the
							// generic network-failure text.
							if (1 == resultCode) {
								JSONArray resultArray = responseObj
										.getJSONArray("result");
								for (int i = 0; i < resultArray.length(); i++) {
									JSONObject object = resultArray
											.getJSONObject(i);
									LightTrance lt = new LightTrance(object);
									// Rows are appended and datas is never cleared. That holds
									// because qryDetail runs once, from onCreate.
									datas.add(lt);
								}
								mAdapter.notifyDataSetChanged();
								// The summary is computed only for opCode "1" or "9". Any other
								// code hides the summary block entirely.
								if (opCode.equals("1") || opCode.equals("9")) {

									statistical(datas);

								} else {
									expandLayout.setVisibility(View.GONE);
								}

							} else {
								Toast.makeText(StatisticsDetailActivity.this,
										responseObj.optString("errorMsg"), 0)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(StatisticsDetailActivity.this,
									R.string.net_fail, 0).show();
						}
					}

					@Override
					public void onFailure(HttpException e, String arg1) {
						mDialog.dismiss();
						Toast.makeText(StatisticsDetailActivity.this,
								R.string.net_fail, 0).show();
					}
				});
	}


	/**
	 * Adds fee, inusFee, advFee and cod into their own totals for every row, whatever its payside.
	 * totalPay is built separately and depends on both opCode and payside.
	 */
	private void statistical(ArrayList<LightTrance> newData) {
		int statisticalNum = 0;
		double totalPay = 0;
		double cod = 0;
		double freight = 0;
		double other = 0 ;
		double insurance = 0;

		for (LightTrance lightTrance : newData) {
			//假设为开单统计
			if (opCode.equals("1")) {
				if (lightTrance.payside == 1) {// 设置改参数为1 时只统计 寄方付款的 ticket  2和3 都为收方付款统计项中不计
					// Example: fee 10, inusFee 2 and advFee 3 add 15 to the total. Rows with any
					// other payside add nothing here.
					totalPay = totalPay + lightTrance.fee
							+ lightTrance.inusFee + lightTrance.advFee;
				}
            } else if (opCode.equals("9")) {
				// For opCode "9", payside 1 and 3 add only cod. Payside 2 adds all four amounts,
				// so fee 10, inusFee 2, advFee 3 and cod 5 add 20.
				if (lightTrance.payside == 1 || lightTrance.payside == 3) {
					totalPay += lightTrance.cod;
				} else if (lightTrance.payside == 2) {
                    totalPay += lightTrance.fee + lightTrance.inusFee + lightTrance.advFee + lightTrance.cod;
				}
			}

			freight += lightTrance.fee;
			insurance += lightTrance.inusFee;
			other+=lightTrance.advFee;
			cod+=lightTrance.cod;

			// The item count is the sum of cargoCnt, while the ticket count shown below is the
			// number of rows.
			statisticalNum = statisticalNum + lightTrance.cargoCnt;
		}

		mTvTicketNum.setText(String.format(
				getString(R.string.ticketNum), newData.size() + ""));

		mTvItmeNum.setText(String
				.format(getString(R.string.statisticalNum),
						statisticalNum + ""));

		// Multiplying by 100, rounding and dividing by 100.0 keeps two decimals. For example,
		// 3.456 becomes 345.6, rounds to 346 and shows as 3.46.
		mTvTotalMonye.setText(String.format(
				getString(R.string.totalPay), Math.round(totalPay * 100) / 100.0 + ""));//金额取到分

		mTvCod.setText(""+Math.round(cod*100)/100.0);
		mTvFreight.setText(""+Math.round(freight*100)/100.0);
		mTvOther.setText(""+Math.round(other*100)/100.0);
		mTvInsurance.setText(""+Math.round(insurance*100)/100.0);

		// An empty result leaves the block INVISIBLE, so it still takes up its space. This differs
		// from the GONE used for other opCodes.
		expandLayout.setVisibility(newData != null && newData.size() > 0 ? View.VISIBLE : View.INVISIBLE);

	}

}
