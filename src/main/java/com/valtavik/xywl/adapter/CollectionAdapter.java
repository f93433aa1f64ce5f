/*
 * Shows collection orders as rows labelled by the kind of bill number. Each row links to voiding,
 * sub-bill scanning and printing. Long-pressing a bill number opens one copy popup shared by the
 * whole adapter. The long press stores that row's raw number in mCopiedText, and the popup's copy
 * button puts it on the clipboard. Because the popup and mCopiedText are shared, the most recent
 * long press decides what gets copied.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.CollectionBean;
import com.valtavik.xywl.menuactivity.operation_act.DuplexPrintCenter_Act;
import com.valtavik.xywl.menuactivity.operation_act.PrintCenter_NewAct;
import com.valtavik.xywl.menuactivity.operation_act.SubScan_Act;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {


    private Activity mAct;
    private List<CollectionBean> datas;
    private int type;
    private PopupWindow mPopupWindow;
    private String mCopiedText;

    public CollectionAdapter(Activity act, List<CollectionBean> datas) {
        this.mAct = act;
        this.datas = datas;
        // The popup is built once here and shared by every row, so a live activity is needed at
        // construction.
        initPopupWindow(mAct);

    }

    @Override
    public int getCount() {
        // A null list yields an empty view instead of an exception.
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
            convertView = View.inflate(parent.getContext(), R.layout.item_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This is final so the click listeners below can capture this row's bean.
        final CollectionBean lt = datas.get(position);

        String billNo = lt.getBillNo();
        // The hyphen check runs first, so "123-4" is labelled a sub-bill number. "1234" is
        // labelled a receipt number and "8801" a waybill number. A number without a hyphen must
        // have at least three characters, or substring throws; a null number throws on contains.
        if (billNo.contains("-")) {
            billNo = "子单号：" + billNo;
        } else if (billNo.substring(0, 3).equals("123")) {
            billNo = "回单号：" + billNo;
        } else {
            billNo = "运单号：" + billNo;
        }

        holder.tvBillNo.setText(billNo);
        holder.tvDate.setText("收件时间：" + lt.getFetchDtLast());
        holder.tvStartNo.setText(lt.getNodeName());
        holder.tvEndNo.setText(lt.getDispNodeName());
        holder.tvSend.setText(lt.getSendCont());
        holder.tvDest.setText(lt.getDestCont());
        // This gives the cargo name, two spaces, then the count followed by the pieces unit.
        holder.tvCargoCnt.setText(lt.getCargo()+"  "+lt.getCargoCnt()+"件");

        holder.tvToVoid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only shows a toast; nothing is voided.
                ToastUtil.showToast(mAct, "作废敬请期待~~~");
            }
        });
        holder.tvScanWayBillNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, SubScan_Act.class);
                Bundle mBundle = new Bundle();
                // The raw bill number is passed, not the labelled display text.
                mBundle.putString("billNo", lt.getBillNo());
                intent.putExtras(mBundle);
                mAct.startActivity(intent);
            }
        });
        holder.tvPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact value "1" opens the duplex print screen. Any other value,
                // including null, opens the standard one, since the literal is the receiver of
                // equals. Both screens get the bill number under the same extra key.
                String printState = SharedPreferencesUtil.getPrintState(mAct);
                if ("1".equals(printState)) {
                    Intent intent = new Intent(mAct, DuplexPrintCenter_Act.class);
                    intent.putExtra("PrintListActivity.BillNo", lt.getBillNo());
                    mAct.startActivity(intent);
                } else {
                    Intent intent = new Intent(mAct, PrintCenter_NewAct.class);
                    intent.putExtra("PrintListActivity.BillNo", lt.getBillNo());
                    mAct.startActivity(intent);
                }
            }
        });
        holder.tvBillNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The popup is anchored below the long-pressed number. The text is stored before
                // the copy button can be tapped.
                mPopupWindow.showAsDropDown(view);
                mCopiedText = lt.getBillNo();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        return convertView;
    }


    private static class ViewHolder {
        TextView tvBillNo;
        TextView tvStartNo;
        TextView tvEndNo;
        TextView tvSend;
        TextView tvDest;
        TextView tvCargoCnt;
        TextView tvDate;
        TextView tvToVoid;
        TextView tvPrint;
        TextView tvScanWayBillNo;

        public ViewHolder(View rootView) {
            tvBillNo = (TextView) rootView.findViewById(R.id.tvBillNo);
            tvStartNo = (TextView) rootView.findViewById(R.id.tvStartNo);
            tvEndNo = (TextView) rootView.findViewById(R.id.tvEndNo);
            tvSend = (TextView) rootView.findViewById(R.id.tvSend);
            tvDest = (TextView) rootView.findViewById(R.id.tvDest);
            tvCargoCnt = (TextView) rootView.findViewById(R.id.tvCargoCnt);
            tvDate = (TextView) rootView.findViewById(R.id.tvDate);
            tvToVoid = (TextView) rootView.findViewById(R.id.tvToVoid);
            tvPrint = (TextView) rootView.findViewById(R.id.tvPrint);
            tvScanWayBillNo = (TextView) rootView.findViewById(R.id.tvScanWayBillNo);
        }
    }
    private void initPopupWindow(final Activity mAct) {
        View popupView = LayoutInflater.from(mAct).inflate(R.layout.copy_popup_window, null);
        // Passing true makes the popup focusable, so it takes input while shown.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable is set so that outside touches can dismiss the popup on
        // older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mAct.getResources(), (Bitmap) null));
        Button btnCopy = (Button) popupView.findViewById(R.id.btn_copy);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This copies whatever the last long press stored; before any long press, that is
                // null.
                copyText(mAct, mCopiedText);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    private void copyText(Activity mAct, String copiedText) {
        android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text with no label.
        android.content.ClipData clipData = android.content.ClipData.newPlainText(null, copiedText);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showToast(mAct, "复制成功");
    }
}
