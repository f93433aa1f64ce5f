/*
 * Binds a list of LightTrance records to item_record rows, showing each bill number and up to
 * three timestamps, with each timestamp block hidden when its value is empty. The type given to
 * the constructor picks the row mode. Type 1 shows a print button that opens a four-action
 * dropdown menu, and any other value shows a direct payment-detail link instead. One copy popup is
 * built in the constructor and shared by all rows. A long press on a bill number shows it and
 * stores the pressed text in mCopiedText, which the popup's copy button later puts on the
 * clipboard.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.LightTrance;
import com.valtavik.xywl.menuactivity.operation_act.PayDetialAct;
import com.valtavik.xywl.menuactivity.operation_act.PrintCenter_NewAct;
import com.valtavik.xywl.menuactivity.operation_act.SubScan_Act;
import com.valtavik.xywl.menuactivity.operation_act.UpdataRegister_Activity;
import com.valtavik.xywl.until.CustomPopWindow;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.ToastUtil;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

	private Activity mAct;
	private List<LightTrance> datas;
	/**
	 * Row mode: 1 selects the print-menu layout, and every other value selects the payment-detail
	 * layout.
	 */
	private int type;

	private PopupWindow mPopupWindow;
	/**
	 * Text of the most recently long-pressed bill number. It is shared by all rows, so only the
	 * last press is copied.
	 */
	private String mCopiedText;

	public RecordAdapter(Activity act, List<LightTrance> datas, int type) {
		this.mAct = act;
		this.datas = datas;
		this.type = type;

		// The popup is created once here and reused by every row rather than built per bind.
		initPopupWindow(mAct);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and getItem/getView are
		// not reached.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public LightTrance getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids follow list order rather than staying attached to a
		// record.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated only when there is no recycled one. Its holder is cached in the tag
		// so later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_record, null);

			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LightTrance lt = datas.get(position);

		holder.tvOrderNo.setText(lt.billNo);
		
		
		String opTimeDis = lt.opTimeDis;
		String opTimeProb = lt.opTimeProb;
		String rcvTime = lt.rcvTime;

		// Visibility is set in both directions on every bind because a recycled view still carries
		// the previous row's state.
		holder.layOpTimeDis.setVisibility(LazyUtil.isEmpty(opTimeDis) ? View.GONE : View.VISIBLE);
		holder.layOpTimeProb.setVisibility(LazyUtil.isEmpty(opTimeProb) ? View.GONE : View.VISIBLE);
		holder.layRcvTime.setVisibility(LazyUtil.isEmpty(rcvTime) ? View.GONE : View.VISIBLE);
		
		// opTimeDis fills tvOrderTime and opTimeProb fills tv_SignTime. fetchDt is always set, but
		// its block is only visible in type 1.
		holder.tvOrderTime.setText(opTimeDis);
		holder.tv_rcvTime.setText(rcvTime);
		holder.tv_SignTime.setText(opTimeProb);
		holder.tv_CreatDate.setText(lt.fetchDt);
		
		
		// Listeners are reattached on each bind so they capture this row's lt, not the record the
		// recycled view showed before.
		holder.tv_payDetial.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mAct, PayDetialAct.class);
				Bundle mBundle=new Bundle();
				mBundle.putString("orderId", lt.orderId);
				intent.putExtras(mBundle);
				mAct.startActivity(intent);
				
				
			}
		});
		
		holder.tvOrderNo.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				// The popup is anchored below the pressed view. Returning false reports the long
				// click as not consumed.
				mPopupWindow.showAsDropDown(view);
				mCopiedText = ((TextView)view).getText().toString();
				
				return false;
			}
		});
		// Both branches set all three views, so a recycled row never keeps the other mode's
		// visibility.
		if(1==type){
			holder.btnPrintMain.setVisibility(View.VISIBLE);
			holder.tv_payDetial.setVisibility(View.GONE);
			holder.layFetchDt.setVisibility(View.VISIBLE);
		}else{
			holder.btnPrintMain.setVisibility(View.GONE);
			holder.tv_payDetial.setVisibility(View.VISIBLE);
			holder.layFetchDt.setVisibility(View.GONE);
		}
		
		holder.btnPrintMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// The menu layout and a new CustomPopWindow are created on every tap, not reused.
				View contentView = LayoutInflater.from(mAct)
						.inflate(R.layout.pop_layout2, null);
				TextView t1 = (TextView) contentView.findViewById(R.id.tvPrint);
				TextView t2 = (TextView) contentView.findViewById(R.id.tvPayDetial);
				TextView t3 = (TextView) contentView.findViewById(R.id.tvSubscan);
				TextView t4 = (TextView) contentView.findViewById(R.id.tvBillDetial);
				
				CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mAct).setView(contentView).create();
				
				// The y offset moves the popup up from its default spot below the button. For a
				// button 40 px tall and a popup reporting 200 px, the offset is -240, which puts
				// the popup's bottom edge at the button's top.
				popWindow.showAsDropDown(holder.btnPrintMain, 0,-(holder.btnPrintMain.getHeight()+popWindow.getHeight()));
				
				
				t1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mAct, PrintCenter_NewAct.class);
						// Each target reads its own extra key: "PrintListActivity.BillNo" here,
						// "orderId" for payment detail, and "billNo" for the other two screens.
						intent.putExtra("PrintListActivity.BillNo", lt.billNo);
						mAct.startActivity(intent);
					}
				});
				
				t2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mAct, PayDetialAct.class);
						Bundle mBundle=new Bundle();
						mBundle.putString("orderId", lt.orderId);
						intent.putExtras(mBundle);
						mAct.startActivity(intent);
					}
				});
				
				t3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mAct, SubScan_Act.class);
						Bundle mBundle=new Bundle();
						mBundle.putString("billNo", lt.billNo);
						intent.putExtras(mBundle);
						mAct.startActivity(intent);
					}
				});
				
				t4.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mAct,UpdataRegister_Activity.class);
						Bundle mBundle=new Bundle();
						mBundle.putString("billNo", lt.billNo);
						intent.putExtras(mBundle);
						mAct.startActivity(intent);
					}
				});
				
				
			}
		});
		
		
		


		return convertView;
	}

	/**
	 * Holds the row's views, looked up once when the layout is inflated.
	 */
	private static class ViewHolder {
		TextView tvOrderNo,tv_payDetial;
		TextView tvOrderTime;
		
		TextView tv_CreatDate;
		
		TextView tv_rcvTime;
		TextView tv_SignTime;
		
		/**
		 * Cast as TextView, so the btn_printMain element must be a TextView or a subclass of it.
		 */
		TextView btnPrintMain;

		LinearLayout layOpTimeDis;
		LinearLayout layOpTimeProb;
		LinearLayout layRcvTime;
		LinearLayout layFetchDt;

		public ViewHolder(View rootView) {
			tvOrderNo = (TextView) rootView.findViewById(R.id.tv_orderNo);
			tvOrderTime = (TextView) rootView.findViewById(R.id.tv_time);
			
			tv_CreatDate = (TextView) rootView.findViewById(R.id.tv_CreatDate);
			
			tv_rcvTime = (TextView) rootView.findViewById(R.id.tv_rcvTime);
			tv_SignTime = (TextView) rootView.findViewById(R.id.tv_SignTime);
			btnPrintMain=(TextView) rootView.findViewById(R.id.btn_printMain);
			tv_payDetial=(TextView) rootView.findViewById(R.id.tv_payDetial);
			layOpTimeDis=(LinearLayout) rootView.findViewById(R.id.layOpTimeDis);
			layOpTimeProb=(LinearLayout) rootView.findViewById(R.id.layOpTimeProb);
			layRcvTime=(LinearLayout) rootView.findViewById(R.id.layRcvTime);
			layFetchDt=(LinearLayout) rootView.findViewById(R.id.layFetchDt);
		}

		

	}

	private void initPopupWindow(final Activity mAct) {
		View popupView = LayoutInflater.from(mAct).inflate(
				R.layout.copy_popup_window, null);
		// The fourth argument makes the popup focusable. Together with outside-touchable and a
		// non-null background drawable (a BitmapDrawable with no bitmap), this lets a touch
		// outside close it.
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

				// Copies whatever mCopiedText held from the last long press.
				copyText(mAct, mCopiedText);

				if (null != mPopupWindow && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});

	}

	/**
	 * Writes the text to the clipboard as an unlabeled plain-text clip, then shows a "copied"
	 * toast.
	 */
	private void copyText(Activity mAct, String copiedText) {

		ClipboardManager clipboardManager = (ClipboardManager) mAct
				.getSystemService(Context.CLIPBOARD_SERVICE);

		clipboardManager.setPrimaryClip(ClipData.newPlainText(null, copiedText));

		ToastUtil.showToast(mAct, "复制成功");
	}

}
