/*
 * Binds ReservationsBean pickup reservations to reservations_items rows. Section visibility
 * depends on the numeric status, the shift tag, the appointment type and the static
 * ReservationsAct.type. Action views start other screens: a receipt screen with the whole bean,
 * the waybill screen with the order number, a rejection screen with the id, and the phone dialer.
 * The shift-tag label instead reports the row position back to the host through ListClick. One
 * copy popup, built in the constructor, appears on a long press of the bill number and copies the
 * stored text only when it is non-empty.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.activity.RejectionActivity;
import com.valtavik.xywl.bean.ReservationsBean;
import com.valtavik.xywl.menuactivity.WayBillAct;
import com.valtavik.xywl.menuactivity.operation_act.ReservationsAct;
import com.valtavik.xywl.menuactivity.operation_act.TransportReceipt_Act;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;

import java.util.List;

public class ReservationsAdapter extends BaseAdapter {

	private Activity act;
	private List<ReservationsBean> list;
	/**
	 * May be null; the tap handler checks it before calling.
	 */
	private ListClick listClick;

	private PopupWindow mPopupWindow;
	private String mCopiedText;

	public ReservationsAdapter(List<ReservationsBean> list, Activity act, ListClick listClick) {
		this.list = list;
		this.act = act;
		this.listClick = listClick;

		initPopupWindow(act);
	}

	/**
	 * Callback to the host with the tapped row's position when the tvLowerKe label is pressed; the
	 * host resolves the item itself.
	 */
	public interface ListClick {
		void onClick(int position);
	}

	@Override
	public int getCount() {
		// list is read directly, so it must be non-null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// All holder fields are filled on first inflation. Recycled views get their holder back
		// from the tag.
		ViewHolder hoder = null;
		if (convertView == null) {
			hoder = new ViewHolder();
			convertView = LayoutInflater.from(act).inflate(R.layout.reservations_items, null);
			hoder.tvSendName = (TextView) convertView.findViewById(R.id.tvSendName);
			hoder.tvSendTel = (TextView) convertView.findViewById(R.id.tvSendTel);
			hoder.tvSendGoods = (TextView) convertView.findViewById(R.id.tvSendGoods);
			hoder.tvSendAddr = (TextView) convertView.findViewById(R.id.tvSendAddr);
			hoder.tvDestAddr = (TextView) convertView.findViewById(R.id.tvDestAddr);
			hoder.tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
			hoder.tvStati_receive = (TextView) convertView.findViewById(R.id.tvStati_receive);
			hoder.tvLowerKe = (TextView) convertView.findViewById(R.id.tvLowerKe);
			hoder.tvNoStati_receive = (TextView) convertView.findViewById(R.id.tvNoStati_receive);
			hoder.tvRefused = (TextView) convertView.findViewById(R.id.tvRefused);
			hoder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
			hoder.tvReservationTime = (TextView) convertView.findViewById(R.id.tvReservationTime);
			hoder.tvCreateDt = (TextView) convertView.findViewById(R.id.tvCreateDt);
			hoder.tvBillNo = (TextView) convertView.findViewById(R.id.tvBillNo);
			hoder.ivLine = (ImageView) convertView.findViewById(R.id.ivLine);
			hoder.ivLine2 = (ImageView) convertView.findViewById(R.id.ivLine2);
			hoder.ivOrderState = (ImageView) convertView.findViewById(R.id.ivOrderState);
			hoder.layState = (LinearLayout) convertView.findViewById(R.id.layState);
			hoder.layReason = (LinearLayout) convertView.findViewById(R.id.layReason);
			hoder.layCall = (LinearLayout) convertView.findViewById(R.id.layCall); // 打电话的点击事件按钮
			hoder.layBillNo = (LinearLayout) convertView.findViewById(R.id.layBillNo);
			hoder.layOrtherInfo = (LinearLayout) convertView.findViewById(R.id.layOrtherInfo);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHolder) convertView.getTag();
		}

		final ReservationsBean bean = list.get(position);

		// **************************************************************************************
		// KE 的显示样式
		final int shiftTag = bean.getShiftTag();
		// shiftTag 0 shows "转柯" in the info_title colour. Any other value shows "拒柯" in red.
		hoder.tvLowerKe.setText(shiftTag == 0 ? "转柯" : "拒柯");
		hoder.tvLowerKe
				.setTextColor(shiftTag == 0 ? act.getResources().getColor(R.color.info_title) : act.getResources().getColor(R.color.red));

		hoder.tvSendName.setText(bean.getSendName());
		hoder.tvSendTel.setText(bean.getSendTel());
		hoder.tvSendGoods.setText(bean.getCargo());

		// 显示预约订单的标志
		hoder.ivOrderState.setVisibility(bean.appointType == 4 ? View.VISIBLE : View.GONE);

		// getStatus() must hold a decimal integer string. A null or non-numeric value makes
		// parseInt throw NumberFormatException from getView.
		int status = Integer.parseInt(bean.getStatus());
		// Status 3 reveals the refusal reason and its divider. Other statuses only hide them, so
		// tvRemark keeps any old text out of sight.
		if (3 == status) {
			hoder.layReason.setVisibility(View.VISIBLE);
			hoder.ivLine.setVisibility(View.VISIBLE);
			hoder.tvRemark.setText(bean.getRefusalReason());
		} else {
			hoder.layReason.setVisibility(View.GONE);
			hoder.ivLine.setVisibility(View.GONE);
		}

		// Status 2, or ReservationsAct.type 2, hides the state actions. Otherwise only statuses
		// below 2 show them. For example, status 1 with type 0 shows them, while status 1 with
		// type 2 or status 3 hides them.
		if (2 == status || 2 == ReservationsAct.type) {
			hoder.ivLine2.setVisibility(View.GONE);
			hoder.layState.setVisibility(View.GONE);
		} else {
			if (status < 2) {
				hoder.ivLine2.setVisibility(View.VISIBLE);
				hoder.layState.setVisibility(View.VISIBLE);
			} else {
				hoder.ivLine2.setVisibility(View.GONE);
				hoder.layState.setVisibility(View.GONE);
			}
		}
		// 显示运单号还是其它情况
		if (2 == status) {
			hoder.layOrtherInfo.setVisibility(View.GONE);
			hoder.layBillNo.setVisibility(View.VISIBLE);

			// Only status 2 rows show the bill number, taken from the order number. All other
			// statuses show the other-info block instead.
			hoder.tvBillNo.setText(bean.getOrderNo());
		} else {
			hoder.layOrtherInfo.setVisibility(View.VISIBLE);
			hoder.layBillNo.setVisibility(View.GONE);
		}

		// A non-zero shiftTag always shows "转柯单", whatever the status.
		if (shiftTag == 0) {
			hoder.tvStatus.setText(setData(status));
		} else {
			hoder.tvStatus.setText("转柯单");
		}
		// Address parts are joined with no separator, and string concatenation prints a null part
		// as "null".
		hoder.tvSendAddr.setText(bean.getSendProvince() + bean.getSendCity() + bean.getSendDistrict() + bean.getSendAddr());
		hoder.tvDestAddr.setText(bean.getDestProvince() + bean.getDestCity() + bean.getDestDistrict() + bean.getDestAddr());

		hoder.tvReservationTime.setText(bean.getReserveFetchTime());
		hoder.tvCreateDt.setText(bean.getCreateDt());
		SharedPreferencesUtil.getInt(act.getApplicationContext(), "edit");
		// The whole bean is serialized under "ReservationsBean" inside a bundle stored as the
		// extra "jsonbund", so the receiver must unwrap that bundle first.
		hoder.tvNoStati_receive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent((Activity) act, TransportReceipt_Act.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ReservationsBean", bean);
				intent.putExtra("jsonbund", bundle);
				((Activity) act).startActivity(intent);
			}
		});

		hoder.tvStati_receive.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The waybill screen gets the bean's order number under "billNo".
				Intent intent = new Intent(act, WayBillAct.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("billNo", bean.getOrderNo());
				intent.putExtras(mBundle);
				act.startActivity(intent);
			}
		});

		hoder.tvRefused.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rejection screen receives only the bean's id, under "id".
				Intent intent = new Intent((Activity) act, RejectionActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("id", bean.getId());
				intent.putExtras(mBundle);
				((Activity) act).startActivity(intent);
			}
		});

		// 客户电话的拨打
		hoder.layCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the dialer with the sender's phone number.
				Utils.openPhoneDial(act, bean.getSendTel());
			}
		});

		hoder.tvLowerKe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// position is captured at bind time. The next bind of a recycled view replaces
				// this listener with the new position.
				if (listClick != null) {
					listClick.onClick(position);
				}
			}
		});

		hoder.tvBillNo.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				// Same copy flow as the constructor's popup. Only tvBillNo triggers it, and it is
				// visible only for status 2.
				mPopupWindow.showAsDropDown(view);
				mCopiedText = ((TextView) view).getText().toString();

				return false;
			}
		});
		return convertView;

	}

	/**
	 * Maps status to a label: 0 unassigned, 1 assigned, 2 completed, 3 refused, 4 cancelled. Any
	 * other value returns an empty string.
	 */
	private String setData(int i) {
		String str = "";
		switch (i) {
			case 0:
				str = "未指派";
				break;
			case 1:
				str = "已指派";
				break;
			case 2:
				str = "已完成";
				break;
			case 3:
				str = "拒绝";
				break;
			case 4:
				str = "取消";
				break;
		}
		return str;
	}

	/**
	 * Non-static inner class, so each holder keeps an implicit reference to its adapter.
	 */
	class ViewHolder {
		private TextView tvSendName;
		private TextView tvSendTel;
		private TextView tvSendGoods;
		private TextView tvSendAddr;
		private TextView tvDestAddr;
		private TextView tvRemark;
		private TextView tvStati_receive;
		private TextView tvNoStati_receive;
		private TextView tvRefused;
		private TextView tvStatus;
		private TextView tvLowerKe;
		private TextView tvReservationTime;
		private TextView tvCreateDt;
		private TextView tvBillNo;
		private ImageView ivLine;
		private ImageView ivLine2;
		private ImageView ivOrderState;
		private LinearLayout layState;
		private LinearLayout layReason;
		private LinearLayout layCall;
		private LinearLayout layBillNo;
		private LinearLayout layOrtherInfo;
	}

	private void initPopupWindow(final Activity mAct) {
		View popupView = LayoutInflater.from(mAct).inflate(
				R.layout.copy_popup_window, null);
		// Focusable, outside-touchable and given a non-null background so a touch outside closes
		// it.
		mPopupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mAct
				.getResources(), (Bitmap) null));

		Button btnCopy = (Button) popupView.findViewById(R.id.btn_copy);
		btnCopy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Copies the last long-pressed text. The popup is dismissed whether or not
				// anything was copied.
				copyText(mAct, mCopiedText);

				if (null != mPopupWindow && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});

	}

	private void copyText(Activity mAct, String copiedText) {

		// Null or empty text is ignored: nothing is written to the clipboard and no toast appears.
		if (!TextUtils.isEmpty(copiedText)) {
			ClipboardManager clipboardManager = (ClipboardManager) mAct
					.getSystemService(Context.CLIPBOARD_SERVICE);

			clipboardManager.setPrimaryClip(ClipData.newPlainText(null,
					copiedText));

			ToastUtil.showToast(mAct, "复制成功");
		}
	}
}
