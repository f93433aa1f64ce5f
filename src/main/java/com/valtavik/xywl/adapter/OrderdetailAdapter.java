/*
 * Shows one order's detail in a RecyclerView. Position 0 is a single header built from one Dengji
 * record, and every later position is one Trance tracking step. getItemViewType picks the row kind
 * by position, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it,
 * shifting content positions down by one to index datas. The header passes text through
 * getDefault, turns pay, pickup and state codes into labels, and sums every fee into a rounded
 * total. Its call buttons hand phone numbers to the listener set through
 * setOnOrderdetailAdapterListener, and its tab row toggles an ExpandLayout.
 */
package com.valtavik.xywl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.Dengji;
import com.valtavik.xywl.bean.Trance;
import com.valtavik.xywl.customer_view.ExpandLayout;
import com.valtavik.xywl.customer_view.OnOrderdetailAdapterListener;

import java.util.List;

public class OrderdetailAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private static final int ITEM_TYPE_HEADER = 1;
    private static final int ITEM_TYPE_CONTEENT = 2;
    private Context mContext;
    /**
     * Tracking steps in display order; may be null, which leaves only the header.
     */
    private List<Trance> datas;
    /**
     * Single record behind every field of the header row.
     */
    private Dengji dengji;
    /**
     * Receives call requests from the header. It must be set before either call button is tapped,
     * because the click handlers use it without a null check.
     */
    private OnOrderdetailAdapterListener onOrderdetailAdapterListener;

    public OrderdetailAdapter(List<Trance> datas, Dengji dengji, Context mContext) {
        this.datas = datas;
        this.dengji = dengji;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than the header constant, in practice ITEM_TYPE_CONTEENT, gets the
        // tracking-step layout.
        if (viewType == ITEM_TYPE_HEADER) {
            View headerView = inflater.inflate(R.layout.item_order_detail_header, parent, false);
            holder = new OrderdetialHeaderViewHodler(headerView);
        } else {
            View contentView = inflater.inflate(R.layout.item_detail, parent, false);
            holder = new OrderdetialContentiewHodler(contentView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == ITEM_TYPE_HEADER) {
            // Fetched once per bind and appended to every amount shown below.
            final String moneyUnit = mContext.getString(R.string.moneyUnit);
            final OrderdetialHeaderViewHodler holder = (OrderdetialHeaderViewHodler) viewHolder;
            // Text fields go through getDefault, so a null or literal "null" value shows as an
            // empty field.
            holder.medCargo.setText(getDefault(dengji.getCargo()));
            holder.medCargoCnt.setText(getDefault(dengji.getCargoCnt()));
            holder.medCod.setText(getDefault(dengji.getCod()));
            holder.cod.setText(getDefault(dengji.getCod()) + moneyUnit);
            holder.medcodFee.setText(getDefault(dengji.getCodFee()));
            holder.otherMoney.setText(getDefault(dengji.getAdvFee()) + moneyUnit);
            holder.inusFee.setText(getDefault(dengji.getInusFee()) + moneyUnit);
            holder.meddestAddr.setText(getDefault(dengji.getDestAddr()));
            holder.meddestCount.setText(getDefault(dengji.getDestCont()));
            holder.meddestTel.setText(getDefault(dengji.getDestTel()));
            holder.medFee.setText(getDefault(dengji.getFee()));
            holder.fee.setText(getDefault(dengji.getFee()) + moneyUnit);
            holder.medfeeAccno.setText(getDefault(dengji.getFeeAccno()));
            holder.medSendAddr.setText(getDefault(dengji.getSendAddr()));
            holder.orderNum.setText(getDefault(dengji.getBillNo()));
            holder.medWeight.setText(getDefault(dengji.getWeight()));
            holder.medSendCount.setText(getDefault(dengji.getSendCont()));
            holder.medSendTel.setText(getDefault(dengji.getSendTel()));
            // The same pay label fills both the editable-looking field and the fee summary.
            // getPayside must be 1 or more and no larger than the pay array's length.
            holder.mSpinnerPay.setText(getPayType(dengji.getPayside()));
            holder.payWay.setText(getPayType(dengji.getPayside()));
            holder.tvPickupType.setText(getPickupType(dengji.getPickupType()));
            holder.senderName.setText(getDefault(dengji.getSendCont()));
            holder.receiverName.setText(getDefault(dengji.getDestCont()));
            holder.senderPhone.setText(getDefault(dengji.getSendTel()));
            holder.receiverPhone.setText(getDefault(dengji.getDestTel()));
            // getTspState must not be null, since getState calls equals on it.
            holder.state.setText(getState(dengji.getTspState()));
            // The numeric fees are joined with the unit before getDefault sees them, so each shows
            // as its number followed by the unit.
            holder.tv_delFee.setText(getDefault(dengji.getDelFee() + moneyUnit));
            holder.tv_tranFee.setText(getDefault(dengji.getTranFee() + moneyUnit));
            holder.tvLoadFee.setText(getDefault(dengji.getLoadFee() + moneyUnit));
            holder.tvReceGoodsFee.setText(getDefault(dengji.getReceGoodsFee() + moneyUnit));
            holder.tvPkgFee.setText(getDefault(dengji.getPkgFee() + moneyUnit));
            holder.tvBusinessFee.setText(getDefault(dengji.getBusinessFee() + moneyUnit));
            // The receive-address row is hidden when the trimmed address is blank. getReceiveAddr
            // must not return null.
            holder.layReceiveAddr.setVisibility(TextUtils.isEmpty(dengji.getReceiveAddr().trim()) ? View.GONE : View.VISIBLE);
            holder.tv_receiveAddr.setText(mContext.getString(R.string.receiveAddr) + dengji.getReceiveAddr().trim());


            String fee = dengji.getFee();
            String advFee = dengji.getAdvFee();
            String inusFee = dengji.getInusFee();
            // Empty or "null" fee strings count as 0 so parseDouble does not fail on them. For
            // example, fee "12", advFee "" and inusFee "1.5" with all numeric fees at 0 give 13.5.
            fee = TextUtils.isEmpty(getDefault(fee)) ? "0" : fee;
            advFee = TextUtils.isEmpty(getDefault(advFee)) ? "0" : advFee;
            inusFee = TextUtils.isEmpty(getDefault(inusFee)) ? "0" : inusFee;

            double total = Double.parseDouble(fee) + Double.parseDouble(inusFee) + Double.parseDouble(advFee) + dengji.getDelFee() + dengji.getTranFee()
                    + dengji.getLoadFee() + dengji.getReceGoodsFee() + dengji.getPkgFee() + dengji.getBusinessFee();
            // The total is rounded to cents, so 12.1 + 0.2 shows as "12.3", and printed in Java's
            // default form, so 10 shows as "10.0".
            holder.mTvTotal.setText(Math.round(total * 100) / 100.0 + moneyUnit);
            // Listeners are set again on every bind, so a recycled header always calls with the
            // current dengji's numbers.
            holder.callReceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderdetailAdapterListener.onCallreceiver(dengji.getDestTel());
                }
            });
            holder.callSender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderdetailAdapterListener.onCallsender(dengji.getSendTel());
                }
            });
            // Tapping the tab row opens or closes the foldable section of the header.
            holder.ll_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.expandLayout.toggle();
                }
            });
        } else {
            OrderdetialContentiewHodler holder = (OrderdetialContentiewHodler) viewHolder;
            // Content rows start at position 1, so position 3 shows datas.get(2).
            int i = position - 1;
            Trance trance = datas.get(i);
            holder.site.setText(mContext.getString(R.string.station2) + trance.getNodeName());
            holder.stat.setText(trance.getOpertion());
            holder.time.setText(trance.getOpTime());

            // The remark view is hidden when the trimmed remark is blank. getRemark must not
            // return null.
            holder.remark.setVisibility(TextUtils.isEmpty(trance.getRemark().trim()) ? View.GONE : View.VISIBLE);
            holder.remark.setText(trance.getRemark().trim());
        }

    }

    /**
     * Turns null, the literal text "null" and the empty string into "". Any other value, including
     * whitespace, is returned unchanged.
     */
    private String getDefault(String result) {
        String defaultStr = "";
        if (result == null || result.equals("null") || result.isEmpty()) {
            return defaultStr;
        }
        return result;
    }

    /**
     * 主要是为了设置显示对应的成交方式
     */
    private String getPayType(int code) {

        String[] payTypes = mContext.getResources().getStringArray(R.array.payTypeArray);
        // Codes are 1-based: code 1 returns the first array entry. Code 0, or a code past the
        // array length, throws ArrayIndexOutOfBoundsException.
        String payType = payTypes[code - 1];
        return payType;
    }

    /**
     * 通过code 返回文字
     */
    private String getPickupType(int code) {
        // Uses the same 1-based lookup as getPayType, but reads the payTypeGet array.
        String[] pickupTypes = mContext.getResources().getStringArray(R.array.payTypeGet);
        String pickupType = pickupTypes[code - 1];
        return pickupType;
    }


    /**
     * 根据状态编码获取状态字符串
     */
    private String getState(String stateCode) {
        // tspState=0 :新建 1：已收件 2：发车 3：到车 4：派件出仓 5：集包 6：拆包 7：问题件 8：客户签收 9：交件
        //, 未知（unkown）
        String tspState = mContext.getString(R.string.unknow);
        // "0" is checked on its own; it then fails every branch of the chain below, so its label
        // stays.
        if (stateCode.equals("0")) {
            tspState = "新建";
        }
        // Codes "1" through "9" each replace the default with a fixed label. Any other code keeps
        // the unknown text resource.
        if (stateCode.equals("1")) {
            tspState = "已收件";// 已收件
        } else if (stateCode.equals("2")) {
            tspState = "发车";// 发车
        } else if (stateCode.equals("3")) {
            tspState = "到车";// 到车
        } else if (stateCode.equals("4")) {
            tspState = "派件出仓";// 派件出仓
        } else if (stateCode.equals("5")) {
            tspState = "集包";// 集包
        } else if (stateCode.equals("6")) {
            tspState = "拆包";// 拆包
        } else if (stateCode.equals("7")) {
            tspState = "问题件"; // 问题件
        } else if (stateCode.equals("8")) {
            tspState = "客户签收";// 客户签收
        } else if (stateCode.equals("9")) {
            tspState = "交件";// 交件
        }

        return tspState;
    }

    @Override
    public int getItemCount() {
        // One row for the header plus one per tracking step; with null datas only the header
        // remains.
        return datas == null ? 1 : datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a content row.
        return position == 0 ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTEENT;
    }

    /**
     * Holds the four views of one tracking-step row: operation, station, time and remark.
     */
    private class OrderdetialContentiewHodler extends RecyclerView.ViewHolder {

        private final TextView stat;
        private final TextView site;
        private final TextView time;
        private final TextView remark;

        public OrderdetialContentiewHodler(View itemView) {
            super(itemView);
            stat = (TextView) itemView.findViewById(R.id.t1);
            site = (TextView) itemView.findViewById(R.id.t2);
            time = (TextView) itemView.findViewById(R.id.t3);
            remark = (TextView) itemView.findViewById(R.id.tv_bill_detail_remark);
        }
    }


    /**
     * Caches every view of the header layout once, so that onBindViewHolder only sets text and
     * listeners.
     */
    private class OrderdetialHeaderViewHodler extends RecyclerView.ViewHolder {


        private final TextView medSendCount;
        private final TextView medSendTel;
        private final TextView medSendAddr;
        private final TextView meddestCount;
        private final TextView meddestTel;
        private final TextView meddestAddr;
        private final TextView mSpinnerPay;
        private final TextView mTvTotal;
        private final View divider;
        private final LinearLayout ll_more;
        private final LinearLayout ll_tab;
        private final TextView orderNum;
        private final TextView senderName;
        private final TextView receiverName;
        private final TextView senderPhone;
        private final TextView receiverPhone;
        private final LinearLayout callSender;
        private final LinearLayout callReceiver;
        private ExpandLayout expandLayout;

        private final TextView state;
        private final TextView payWay;
        private final TextView fee;
        private final TextView cod;
        private final TextView otherMoney;
        private final TextView inusFee;
        LinearLayout layReceiveAddr;
        TextView tv_receiveAddr;

        private final TextView medCargo;
        private final TextView medCargoCnt;
        private final TextView medWeight;
        private final TextView medFee;
        private final TextView medfeeAccno;
        private final TextView medCod;
        private final TextView medcodFee;
        TextView tvLoadFee;
        TextView tvReceGoodsFee;
        TextView tvPkgFee;
        TextView tvBusinessFee;
        private TextView tvPickupType;
        private TextView tv_delFee;
        private TextView tv_tranFee;

        public OrderdetialHeaderViewHodler(View itemView) {
            super(itemView);
            expandLayout = (ExpandLayout) itemView.findViewById(R.id.expand_layout);
            divider = itemView.findViewById(R.id.view_bottom_divider);
            ll_more = (LinearLayout) itemView.findViewById(R.id.lay_signMore);
            ll_tab = (LinearLayout) itemView.findViewById(R.id.ll_tab);
            layReceiveAddr = (LinearLayout) itemView.findViewById(R.id.layReceiveAddr);
            // The ExpandLayout's own click callback also toggles it, just as the ll_tab listener
            // in onBindViewHolder does.
            expandLayout.setOnExpandListener(new ExpandLayout.OnExpandListener() {
                @Override
                public void onClickListener() {
                    expandLayout.toggle();
                }
            });
            orderNum = (TextView) itemView.findViewById(R.id.tv_danhao);
            senderName = (TextView) itemView.findViewById(R.id.tvsend_cont);
            receiverName = (TextView) itemView.findViewById(R.id.tvdest_count);
            senderPhone = (TextView) itemView.findViewById(R.id.tvsend_tel);
            receiverPhone = (TextView) itemView.findViewById(R.id.tvdest_tel);
            callSender = (LinearLayout) itemView.findViewById(R.id.ivsend_tel);
            callReceiver = (LinearLayout) itemView.findViewById(R.id.ivdest_tel);
            state = (TextView) itemView.findViewById(R.id.tv_tspState);
            payWay = (TextView) itemView.findViewById(R.id.tv_fee_detail_payway);
            fee = (TextView) itemView.findViewById(R.id.tv_fee_detail_freight);
            cod = (TextView) itemView.findViewById(R.id.tv_customer_sign_cod);
            otherMoney = (TextView) itemView.findViewById(R.id.tv_fee_detail_other);
            inusFee = (TextView) itemView.findViewById(R.id.tv_fee_detail_valuation);
            tv_tranFee = (TextView) itemView.findViewById(R.id.tv_tranFee);
            tv_delFee = (TextView) itemView.findViewById(R.id.tv_delFee);
            tvPickupType = (TextView) itemView.findViewById(R.id.tvPickupType);
            medCargo = (TextView) itemView.findViewById(R.id.sign_edproductname);
            medCargoCnt = (TextView) itemView.findViewById(R.id.sign_ednumber);
            medWeight = (TextView) itemView.findViewById(R.id.sign_edweight);
            medFee = (TextView) itemView.findViewById(R.id.sign_edfright);
            medfeeAccno = (TextView) itemView.findViewById(R.id.sign_ed_monthid);
            medCod = (TextView) itemView.findViewById(R.id.sign_edhk);
            medcodFee = (TextView) itemView.findViewById(R.id.sign_edother);
            tvLoadFee = (TextView) itemView.findViewById(R.id.tv_loadFee);
            tvReceGoodsFee = (TextView) itemView.findViewById(R.id.tv_receGoodsFee);
            tvPkgFee = (TextView) itemView.findViewById(R.id.tv_pkgFee);
            tvBusinessFee = (TextView) itemView.findViewById(R.id.tv_businessFee);
            medSendCount = (TextView) itemView.findViewById(R.id.sign_sendDescount);
            medSendTel = (TextView) itemView.findViewById(R.id.sign_sendTel);
            medSendAddr = (TextView) itemView.findViewById(R.id.sign_ed_sendAddress);
            meddestCount = (TextView) itemView.findViewById(R.id.sign_destCount);
            meddestTel = (TextView) itemView.findViewById(R.id.sign_destTel);
            meddestAddr = (TextView) itemView.findViewById(R.id.sign_destAddress);
            mSpinnerPay = (TextView) itemView.findViewById(R.id.sign_spinnerpay);
            mTvTotal = (TextView) itemView.findViewById(R.id.tv_order_detail_total_money);
            tv_receiveAddr = (TextView) itemView.findViewById(R.id.tv_receiveAddr);
        }
    }

    /**
     * Replaces any earlier listener. Header rows that are bound afterwards will use it.
     */
    public void setOnOrderdetailAdapterListener(OnOrderdetailAdapterListener onOrderdetailAdapterListener) {
        this.onOrderdetailAdapterListener = onOrderdetailAdapterListener;

    }
}
