/*
 * Shows a read-only list of collection records: bill number, fetch time and receive time.
 * Long-pressing a bill number opens one copy popup shared by the whole adapter. The long press
 * stores that row's number in mCopiedText, and the popup's copy button writes it to the clipboard,
 * so the most recent long press decides what gets copied.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.CollectionBean;
import com.valtavik.xywl.until.ToastUtil;

import java.util.List;

public class CollectionAdapter2 extends BaseAdapter {


    private Activity mAct;
    private List<CollectionBean> datas;
    private PopupWindow mPopupWindow;
    private String mCopiedText;

    public CollectionAdapter2(Activity act, List<CollectionBean> datas) {
        this.mAct = act;
        this.datas = datas;
        // The single shared popup is created here, so the activity must be usable at construction.
        initPopupWindow(mAct);

    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public CollectionBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CollectionBean lt = datas.get(position);
        String orderNo = lt.getBillNo();

        // Unlike CollectionAdapter, the number is shown as is, without a type label.
        holder.tvBillNo.setText(orderNo);
        holder.tvDate.setText(lt.getFetchDtLast());
        holder.tv_SignTime.setText(lt.getRcvTime());

        holder.tvBillNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The row's number is stored when the popup opens and read later by the copy
                // button.
                mPopupWindow.showAsDropDown(view);
                mCopiedText = lt.getBillNo();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return convertView;
    }


    private static class ViewHolder {
        TextView tvBillNo;
        TextView tvDate;
        TextView  tv_SignTime;

        public ViewHolder(View rootView) {
            tvBillNo = (TextView) rootView.findViewById(R.id.tv_orderNo);
            tvDate = (TextView) rootView.findViewById(R.id.tv_time);
            tv_SignTime = (TextView) rootView.findViewById(R.id.tv_rcvTime);
        }
    }
    private void initPopupWindow(final Activity mAct) {
        View popupView = LayoutInflater.from(mAct).inflate(R.layout.copy_popup_window, null);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The empty bitmap background, together with outside touchability, lets taps outside close
        // the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mAct.getResources(), (Bitmap) null));

        Button btnCopy = (Button) popupView.findViewById(R.id.btn_copy);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copied text is the one from the most recent long press, or null if there has
                // been none.
                copyText(mAct, mCopiedText);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * This writes an unlabelled plain-text clip, then confirms with a "copied successfully" toast.
     */
    private void copyText(Activity mAct, String copiedText) {
        android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clipData = android.content.ClipData.newPlainText(null, copiedText);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showToast(mAct, "复制成功");
    }
}
