/*
 * Renders each SubBillPrintInfoBean as a printable waybill row from the print_item layout. Each
 * row shows a one-dimensional barcode of the bill number, a labelled bill number, sender and
 * receiver blocks and a multi-line fee summary. getView recycles row views through a ViewHolder
 * kept in each view's tag, so view lookups happen once per inflated view and bindData refills
 * every field for each position. The Activity passed in is used to read the operator name from
 * shared preferences and to load the pay-type and pickup-type string arrays.
 */
package com.valtavik.xywl.menuactivity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.TheBaseAdapter;
import com.valtavik.xywl.bean.SubBillPrintInfoBean;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.helper.PrintHelper;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.google.zxing.WriterException;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @use:打印适配器
 */
public class PrintAdapter extends TheBaseAdapter<SubBillPrintInfoBean> {
    /**
     * Kept apart from the base class so the holder can reach resources and shared preferences
     * through the Activity.
     */
    private Activity act;

    public PrintAdapter(Activity act, List<SubBillPrintInfoBean> datas) {
        super(act, datas);
        this.act = act;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means the list has nothing to reuse, so a new row is inflated and its holder
        // attached as the tag; otherwise the tag holds the holder built when that view was first
        // inflated.
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.print_item,
                    null);
            holder = new ViewHolder(viewGroup.getContext(), view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // datas is the list given to the base-class constructor; binding runs on every call, new
        // or recycled, so rows show the current item's values.
        holder.bindData(datas.get(i), i);
        return view;
    }


    private class ViewHolder {
        Context context;

        public ViewHolder(Context context, View view) {
            this.context = context;
            ivBillNo = (ImageView) view.findViewById(R.id.ivBillNo);
            tvBillNo = (TextView) view.findViewById(R.id.tvBillNo);
            tvCargoType = (TextView) view.findViewById(R.id.tvCargoType);
            tvSendInfo = (TextView) view.findViewById(R.id.tvSendInfo);
            tvReceiverInfo = (TextView) view.findViewById(R.id.tvReceiverInfo);
            tvCurrentInfo = (TextView) view.findViewById(R.id.tvCurrentInfo);
            tvCango = (TextView) view.findViewById(R.id.tvCango);
            tvRemark = (TextView) view.findViewById(R.id.tvRemark);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvDispNo = (TextView) view.findViewById(R.id.tvDispNo);
            tvCollectionFee = (TextView) view.findViewById(R.id.tvCollectionFee);
            // The operator name is set once per inflated view, not in bindData, so a row keeps the
            // name read when it was created.
            tvName.setText("操作员：" + SharedPreferencesUtil.getUserName(act));
        }

        ImageView ivBillNo;
        TextView tvBillNo;
        TextView tvCargoType;//类型
        TextView tvSendInfo;//始发
        TextView tvReceiverInfo;//到达
        TextView tvCurrentInfo;//当前站信息
        TextView tvCango;//托寄物
        TextView tvRemark;//备注
        TextView tvName;//操作员
        TextView tvDispNo;//网点
        TextView tvCollectionFee;//收款

        public void bindData(SubBillPrintInfoBean info, int position) {
            // The pattern "0.00" forces two decimals, e.g. 12.5 formats as "12.50".
            DecimalFormat df = new DecimalFormat("0.00");
            try {
                Bitmap bitmap = PrintHelper.CreateOneDCode(info.billNo);
                ivBillNo.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            int waybillType = info.waybillType;
            String masterBillNo = info.masterBillNo;
            LogUtil.w("waybillType", waybillType+masterBillNo);
            // Type 1 prefixes 回单号, type 0 with a non-empty master number prefixes 子单号, and
            // anything else, e.g. type 0 with an empty master number, shows the bare bill number.
            if (1==waybillType){
                tvBillNo.setText("回单号 " + info.billNo);
            }else if (0==waybillType && !LazyUtil.isEmpty(masterBillNo)){
                tvBillNo.setText("子单号 " + info.billNo);
            }else {
                tvBillNo.setText(info.billNo);
            }
            tvDispNo.setText(info.dispNode + "——" + info.dispNodeName+"");
            tvSendInfo.setText("寄方： " + info.sendCont + "   " + info.sendTel + "\n" + info.sendProvince + " " + info.sendCity + " "+ info.sendDistrict + "\n"+info.sendAddr);
            tvReceiverInfo.setText("收方：" + info.destCont + "  " + info.destTel + "\n" + info.destProvince + " " +info.destCity + " " + info.destDistrict+ "\n"+info.destAddr);
            tvCango.setText("托寄物：" + info.cargo);
            tvCargoType.setText("产品类型\n" + info.cargoType);
            String[] payType = act.getResources().getStringArray(R.array.payTypeArray);
            String[] pickupType = act.getResources().getStringArray(R.array.payTypeGet);
            // Each fee part is blank unless positive, so zero fees drop out of the printed lines.
            String strFee = info.fee > 0 ? ("运费：" + info.fee) : "";
            String strAdvFee = info.advFee > 0 ? (" 包装费：￥" + info.advFee) : "";
            String strTranFee = info.tranFee > 0 ? (" 中转费￥：￥" + info.tranFee) : "";
            String strDelFee = info.delFee > 0 ? (" 送货费￥" + info.delFee) : "";
            String strInusFee = info.inusFee > 0 ? (" 保价费用￥" + info.inusFee) : "";
            // Sums five fees, e.g. fee 10 and advFee 2.5 with the rest 0 give "费用合计 ￥12.50"; when
            // the sum is not positive the total text is empty.
            String strTotalFee = info.fee + info.advFee + info.inusFee + info.delFee + info.tranFee > 0 ? ("费用合计 ￥" + df.format(info.fee + info.advFee + info.inusFee + info.delFee + info.tranFee)) : "";
            String strDeclared = info.declared;
            String strFeeAccno = info.feeAccno;
            String strCod = info.cod;
                // A non-empty cod that is not numeric makes parseDouble throw
                // NumberFormatException. A positive cod is shown and added into the total, e.g.
                // fees 12.5 and cod "100" give 112.50. The positive test still uses the fees
                // alone, so with every fee at 0 the total stays blank even when there is a
                // collection amount.
                if (!TextUtils.isEmpty(strCod) && Double.parseDouble(info.cod) > 0) {
                    tvCollectionFee.setText("代收货款：" + strCod + "");
                    strTotalFee = info.fee + info.advFee + info.inusFee + info.delFee + info.tranFee > 0 ? ("费用合计 ￥" + df.format(info.fee + info.advFee + info.inusFee + info.delFee + info.tranFee + Double.parseDouble(info.cod))) : "";
                } else {
                    // Cleared explicitly because a recycled row may still show the previous item's
                    // collection amount.
                    tvCollectionFee.setText("");
                }
            if (TextUtils.isEmpty(strFeeAccno)) {
                strFeeAccno = "";
            } else {
                strFeeAccno = "月结账号：" + info.feeAccno;
            }
            if (TextUtils.isEmpty(strDeclared)) {
                strDeclared = "";
            } else {
                // The declared value is printed only when it parses to a positive number; zero or
                // negative clears it.
                if (Double.parseDouble(strDeclared) > 0) {
                    strDeclared = " 声明价值" + "￥" + strDeclared + "";
                } else {

                    strDeclared = "";
                }
            }
            String grams = info.grams;
            // grams acts as a unit flag: "0" means the weight is in grams and any other value
            // means kilograms; it must not be null.
            if (grams.equals("0")) {
                grams = "g ";
            } else {
                grams = "kg ";
            }
            // payside and pickupType are read as 1-based indexes into their string arrays, so 1
            // picks the first entry; values outside 1 to the array length throw
            // ArrayIndexOutOfBoundsException.
            tvCurrentInfo.setText("实际重量：" + info.weight + grams + strTotalFee + "\n" +
                    "付款方式：" + payType[info.payside - 1] + " 提货方式：" + pickupType[info.pickupType - 1] + "\n" +
                        strFee + strAdvFee + "\n" +
                    strTranFee+strDelFee + "\n" +
                        strFeeAccno +strDeclared+"\n"+
                        strInusFee);
            tvRemark.setText("备注：" + info.remark);

        }
    }
}
