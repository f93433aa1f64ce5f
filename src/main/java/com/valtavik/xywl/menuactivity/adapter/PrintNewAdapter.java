/*
 * Renders each SubBillPrintInfoBean into the print_newitem layout, which splits the waybill across
 * separate fields for piece count, weight, payment side, pickup method, declared value, collection
 * amount, return-bill flag and receive date. The ViewHolder is built once per inflated view and
 * stored in its tag, and bindData rewrites the whole row for each position. The Activity supplies
 * the operator name and the pay-type and pickup-type arrays.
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
public class PrintNewAdapter extends TheBaseAdapter<SubBillPrintInfoBean> {
    private Activity act;

    public PrintNewAdapter(Activity act, List<SubBillPrintInfoBean> datas) {
        super(act, datas);
        this.act = act;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means nothing is offered for reuse, so the layout is inflated and its holder
        // cached in the tag; later calls recover that holder instead of searching the view tree
        // again.
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.print_newitem,
                    null);
            holder = new ViewHolder(viewGroup.getContext(), view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every call rebinds, so a recycled row takes the current bill's values.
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
            tvTotal = (TextView) view.findViewById(R.id.tvTotal);

            tvCargoCnt = (TextView) view.findViewById(R.id.tvCargoCnt);
            tvPaySide = (TextView) view.findViewById(R.id.tvPaySide);
            tvGetPaySide = (TextView) view.findViewById(R.id.tvGetPaySide);
            tvDeclared = (TextView) view.findViewById(R.id.tvDeclared);
            tvIsBackBill = (TextView) view.findViewById(R.id.tvIsBackBill);
            tvCode = (TextView) view.findViewById(R.id.tvCode);
            tvWeight = (TextView) view.findViewById(R.id.tvWeight);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            // The operator name is fixed when the row is created and is not refreshed by bindData.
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
        TextView tvTotal;//费用合计

        TextView tvCargoCnt;
        TextView tvPaySide;
        TextView tvGetPaySide;
        TextView tvDeclared;
        TextView tvIsBackBill;
        TextView tvCode;
        TextView tvWeight;
        TextView tvDate;

        public void bindData(SubBillPrintInfoBean info, int position) {
            DecimalFormat df = new DecimalFormat("0.00");
            try {
                // On encoding failure the image view is cleared, so this recycled row shows no
                // barcode from the item it showed before.
                Bitmap bitmap = PrintHelper.CreateOneDCode(info.billNo);
                ivBillNo.setImageBitmap(bitmap);
            } catch (WriterException e) {
                ivBillNo.setImageBitmap(null);
                e.printStackTrace();
            }
            int waybillType = info.waybillType;
            String masterBillNo = info.masterBillNo;
            LogUtil.w("waybillType", waybillType+masterBillNo);
            // Type 1 prefixes 回单号, type 0 with a non-empty master number prefixes 子单号, and any
            // other case shows the bare number.
            if (1==waybillType){
                tvBillNo.setText("回单号 " + info.billNo);
            }else if (0==waybillType && !LazyUtil.isEmpty(masterBillNo)){
                tvBillNo.setText("子单号 " + info.billNo);
            }else {
                tvBillNo.setText(info.billNo);
            }
            tvDispNo.setText(info.dispNode + "——" + info.dispNodeName+"");
            tvSendInfo.setText( info.sendCont + "   " + info.sendTel + "\n" + info.sendProvince + " " + info.sendCity + " "+ info.sendDistrict + "\n"+info.sendAddr);
            tvReceiverInfo.setText( info.destCont + "  " + info.destTel + "\n" + info.destProvince + " " +info.destCity + " " + info.destDistrict+ "\n"+info.destAddr);
            tvCango.setText( info.cargo);
            String[] payType = act.getResources().getStringArray(R.array.payTypeArray);
            String[] pickupType = act.getResources().getStringArray(R.array.payTypeGet);


            // Only waybillType 1 counts as a return bill; 0 and any other value show 否.
            tvIsBackBill.setText( waybillType==1 ? "是" : "否");
            // Each fee appears only when positive, and all of them are joined on one line in
            // tvCurrentInfo with no line breaks.
            String strFee = info.fee > 0 ? ("运费：￥" + info.fee) : "";
            String strPkgFee = info.pkgFee > 0 ? (" 包装费：￥" + info.pkgFee) : "";
            String strTranFee = info.tranFee > 0 ? (" 中转费：￥" + info.tranFee) : "";
            String strDelFee = info.delFee > 0 ? (" 送货费：￥" + info.delFee) : "";
            String strInusFee = info.inusFee > 0 ? (" 保价费用：￥" + info.inusFee) : "";

            // advFee is labelled as other fees in this layout, while packaging is taken from
            // pkgFee.
            String otherFee = info.advFee > 0 ? (" 其他费用：￥" + info.advFee) : "";
            String loadFees = info.loadFee > 0 ? ("  装卸费：￥" + info.loadFee) : "";
            String receGoodsFees = info.receGoodsFee > 0 ? (" 接货费￥" + info.receGoodsFee) : "";
            String businessFees = info.businessFee > 0 ? (" 垫付运费￥" + info.businessFee) : "";
            // The total covers all nine fees and is always shown, even at zero. For example, fee
            // 10, pkgFee 3 and loadFee 2.5 give "费用合计: ￥15.50", and all fees at zero give "费用合计:
            // ￥0.00". The collection amount is not added.
            String strTotalFee = "费用合计: ￥" + df.format(info.fee + info.advFee + info.inusFee + info.delFee + info.tranFee + info.pkgFee + info.loadFee + info.receGoodsFee + info.businessFee) + "";

            String strDeclared = info.declared;
            String strFeeAccno = info.feeAccno;
            String strCod = info.cod;

            if (!TextUtils.isEmpty(strFeeAccno)) {
                strFeeAccno = "月结账号：" + info.feeAccno;
            }
            // A non-empty declared value must parse as a number or parseDouble throws
            // NumberFormatException. Zero or negative values are blanked, and positive ones stay
            // as the raw string without a label.
            if (TextUtils.isEmpty(strDeclared)) {
                strDeclared = "";
            } else if (!(Double.parseDouble(strDeclared) > 0)) {
                strDeclared = "";
            }
            // "0" marks grams and any other value marks kilograms; grams must not be null.
            String grams = info.grams;
            if (grams.equals("0")) {
                grams = "g ";
            } else {
                grams = "kg ";
            }
            tvTotal.setText(strTotalFee);
            tvCurrentInfo.setText( strFee + strPkgFee +strTranFee+ strDelFee + strInusFee + loadFees + receGoodsFees+otherFee +businessFees);
            tvRemark.setText( info.remark);

            tvCargoCnt.setText("" + info.cargoCnt );
            tvWeight.setText("" + info.weight );
            // payside and pickupType are 1-based indexes, so 1 selects the first array entry; 0 or
            // a value beyond the array length throws ArrayIndexOutOfBoundsException.
            tvPaySide.setText("" + payType[info.payside - 1] );
            tvGetPaySide.setText("" + pickupType[info.pickupType - 1] );

            tvDeclared.setText(  "" + strDeclared+ "");
            // The collection amount is shown as stored, without the numeric check applied to the
            // declared value.
            tvCode.setText("" + strCod+ "");
            tvCargoType.setText( info.cargoType);
            tvDate.setText("收件日期：" + info.sndDate);
        }
    }
}
