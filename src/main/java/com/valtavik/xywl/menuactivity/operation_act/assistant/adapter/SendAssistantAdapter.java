/*
 * Shows one card per DispatchAssist record in a RecyclerView. Each card has the sender and
 * receiver details, the pay side, a position counter and a bill number with a colored state label.
 * Buttons dial the sender or receiver, start navigation to the destination in the single
 * DispachOrderInfo shared by all cards, and report sign clicks by position to ListClick. Tapping a
 * bill number shows one shared popup under it and records that number's displayed text in
 * mCopiedText. The popup's copy button puts that text on the clipboard and closes the popup.
 */
package com.valtavik.xywl.menuactivity.operation_act.assistant.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.operation_act.assistant.Bean.DispachOrderInfo;
import com.valtavik.xywl.menuactivity.operation_act.assistant.Bean.DispatchAssist;
import com.valtavik.xywl.menuactivity.operation_act.assistant.Utils.NavigationUtils;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;

import java.util.List;

public class SendAssistantAdapter extends RecyclerView.Adapter<SendAssistantAdapter.ViewHolder> {

    Activity act;

    List<DispatchAssist> mList;

    /**
     * Shared by every row, so each row's navigation button targets this order's destination, not
     * the row's own address.
     */
    private DispachOrderInfo orderInfo;

    /**
     * One popup serves all rows. It is built in the constructor, so it exists before any row can
     * be tapped.
     */
    private PopupWindow mPopupWindow;

    public SendAssistantAdapter(Activity act, List<DispatchAssist> mList, DispachOrderInfo orderInfo,ListClick listClick) {
        this.act = act;
        this.mList = mList;
        this.orderInfo = orderInfo;
        // May be null, in which case sign clicks do nothing.
        this.listClick = listClick;
        // 初始化PopupWindow
        initPopupWindow();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(act).inflate(R.layout.view_infowindow_item, null);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final DispatchAssist station = mList.get(position);
        final int state = station.getTspState();
        // Only state 4 enables the orange sign button. Any other state gets the grey, disabled
        // one, so its listener is not triggered.
        if (state == 4) {
            holder.tvSign.setBackgroundResource(R.drawable.bg_orange_bg);
            holder.tvSign.setEnabled(true);
        } else {
            holder.tvSign.setBackgroundResource(R.drawable.bg_grays_bg);
            holder.tvSign.setEnabled(false);
        }
        holder.tvBillNo.setText(station.getBillNo() + " " + getSate(state));
        // Example: bill "B9" with state 8 renders as "B9 " followed by the signed label in a green
        // font span.
        holder.tvBillNo.setText(Html.fromHtml(station.getBillNo() + " " + getSateColor(station.getTspState()) + getSate(station.getTspState()) + "</font>"));
        // 点击单号复制
        holder.tvBillNo.setOnClickListener(v -> {
            // 打开复制布局
            mPopupWindow.showAsDropDown(v);
            // The copied text is the full rendered text, so it contains the state label after the
            // bill number, not just the number.
            mCopiedText = ((TextView) v).getText().toString();
        });

        // The counter is one-based: position 0 of a five-item list shows "1/5".
        holder.tvTotalNo.setText((position + 1) + "/" + mList.size());
        holder.tvSendName.setText(station.getSendCont());
        holder.tvSendTel.setText(station.getSendTel());
        // Sender shows only province, city and district, joined by " . ". The receiver line below
        // joins all four parts, including the street address, with no separator.
        holder.tvSendAddr.setText(station.getSendProvince() + " . " + station.getSendCity() + " . " + station.getSendDistrict());
        holder.tvDestName.setText(station.getDestCont());
        holder.tvDestTel.setText(station.getDestTel());
        holder.tvDestAddr.setText(station.getDestProvince() + station.getDestCity() + station.getDestDistrict() + station.getDestAddr());

        int payType = station.getPaySide();
        // Pay side values are one-based indexes into payTypeArray: 1 picks the first entry and 2
        // picks the second. Zero or a negative value shows the unknown label instead.
        if (payType > 0) {
            String[] reasonsArray = act.getResources().getStringArray(R.array.payTypeArray);
            String str = reasonsArray[payType - 1];
            holder.tvPaySide.setText(str);
        } else {
            holder.tvPaySide.setText("未知");
        }
        // 导航
        holder.tvNavigationLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 导航
                LatLng latLng = new LatLng(orderInfo.getDestLat(), orderInfo.getDestLong());

                NavigationUtils.Navigation(act,latLng);
            }
        });
        // 拨号
        holder.tvCallSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // station is the record captured when this row was bound, so the number dialed
                // matches the card's displayed data.
                Utils.openPhoneDial(act, station.getSendTel());
            }
        });
        holder.tvCallDest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openPhoneDial(act, station.getDestTel());
            }
        });
        holder.tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listClick != null) {
                    // Reports the position captured when this row was bound.
                    listClick.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads mList.size() directly, so the list must not be null.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSendName)
        TextView tvSendName;
        @BindView(R.id.tvSendTel)
        TextView tvSendTel;
        @BindView(R.id.tvSendAddr)
        TextView tvSendAddr;
        @BindView(R.id.tvDestName)
        TextView tvDestName;
        @BindView(R.id.tvDestTel)
        TextView tvDestTel;
        @BindView(R.id.tvDestAddr)
        TextView tvDestAddr;
        @BindView(R.id.tvPaySide)
        TextView tvPaySide;
        @BindView(R.id.tvBillNo)
        TextView tvBillNo;
        @BindView(R.id.layBillNo)
        LinearLayout layBillNo;
        @BindView(R.id.tvNavigation_LL)
        TextView tvNavigationLL;
        @BindView(R.id.tvCallSend)
        TextView tvCallSend;
        @BindView(R.id.tvCallDest)
        TextView tvCallDest;
        @BindView(R.id.tvSign)
        TextView tvSign;
        @BindView(R.id.tvTotalNo)
        TextView tvTotalNo;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields through the matching view-binding class. A missing view
            // ID fails here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }

    }

    // 派件状态
    private String sate;

    /**
     * Caches into a field; an unmatched state returns an empty label.
     */
    private String getSate(int tranState) {

        // Same state-to-label mapping as in BillNoSignAdapter; the field only ever holds the last
        // result.
        switch (tranState) {
            case 4:
                sate = "待派件";
                break;
            case 7:
                sate = "问题件";
                break;
            case 8:
                sate = "已签收";
                break;
            default:
                sate = "";
                break;
        }

        return sate;
    }

    // 派件状态颜色
    private String sateColor;

    /**
     * Returns only the opening font tag; the caller appends the label and the closing tag.
     */
    private String getSateColor(int tranState) {

        switch (tranState) {
            case 4:
                sateColor = "<font color='#FF0000'>";
                break;
            case 7:
                sateColor = "<font color='#fe5c5c'>";
                break;
            case 8:
                sateColor = "<font color='#69C260'>";
                break;
            default:
                sateColor = "<font>";
                break;
        }

        return sateColor;
    }

    private void initPopupWindow() {
        View popupView = LayoutInflater.from(act).inflate(R.layout.copy_popup_window, null);
        // The final argument makes the popup focusable. Together with outside touch, this lets a
        // tap elsewhere dismiss it.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Android versions before Marshmallow dismiss a PopupWindow on outside touch only when it
        // has a background. An empty bitmap drawable provides one without drawing anything.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(act.getResources(), (Bitmap) null));
        Button btnCopy = (Button) popupView.findViewById(R.id.btn_copy);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制到剪贴板
                copyText(mCopiedText);

                // Dismisses only if the popup is still showing, since it may already have closed
                // through an outside tap.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Shared across all rows and overwritten by each bill number tap. It is null until the first
     * tap.
     */
    private String mCopiedText;

    private void copyText(String copiedText) {
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is created with no label. The toast that follows repeats the copied text after
        // the success message.
        ClipData clip = ClipData.newPlainText(null, copiedText);
        clipboard.setPrimaryClip(clip);
        ToastUtil.showToast(act, "复制成功" + copiedText);
    }


    public ListClick listClick;

    public interface ListClick {
        void onClick(int position);
    }
}
