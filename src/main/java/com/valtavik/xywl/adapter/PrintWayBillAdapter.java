/*
 * Shows full waybills in a ListView with a selection check box, binding each SubBillPrintInfoBean
 * into an item_waybill row. The row repeats bill number, barcode, contacts, total and sites in two
 * blocks and adds payment, weight, freight, cargo, courier, send date, COD and other fees. Each
 * bean's isSelected flag holds the selection. The check box listener writes that flag, recounts
 * selectCount and passes the selected and total counts to the CheckStateChangeListener.
 * CheckAllOrUnCheckAll uses the cached count to decide between clearing and setting all flags,
 * then rebinds, and getSelectList hands back the flagged beans.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.SubBillPrintInfoBean;
import com.valtavik.xywl.helper.PrintHelper;
import com.google.zxing.WriterException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PrintWayBillAdapter extends BaseAdapter {

    /**
     * The caller's list reference is kept, so selection flags written into its beans are seen by
     * the caller.
     */
    private List<SubBillPrintInfoBean> datas;
    private Activity mAct;
    /**
     * Labels from payTypeArray, read with payside - 1 when binding.
     */
    private String[] payType;
    private int selectCount;

    public PrintWayBillAdapter(Activity act, List<SubBillPrintInfoBean> list) {
        mAct = act;
        datas = list;
        payType = act.getResources().getStringArray(R.array.payTypeArray);

        // Starts at the list size instead of counting flags. Until a check box change recounts it,
        // the first CheckAllOrUnCheckAll call therefore takes the clear-all branch.
        selectCount = list.size();

    }

    @Override
    public int getCount() {
        // Returns 0 when the list is null, so the ListView then shows no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public SubBillPrintInfoBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row and the ViewHolder stored in its tag, inflating item_waybill only when
     * convertView is null. Binding runs on every call, so all fields of a reused row are
     * overwritten for the new position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_waybill, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(datas.get(position));

        return convertView;
    }

    /**
     * Holds the row's views, looked up once per inflated row. Fields ending in 2 belong to the
     * second block, which repeats the first block's bill number, barcode, contacts, total and
     * sites.
     */
    class ViewHolder {
        View rootView;
        CheckBox cb_select;
        ImageView img_BarCode;
        TextView tv_billNo;

        ImageView img_BarCode2;
        TextView tv_billNo2;

        TextView tv_senderNameAndPhone;
        TextView tv_senderAddress;
        TextView tv_receiverNameAndPhone;
        TextView tv_receiverAddress;

        TextView tv_senderNameAndPhone2;
        TextView tv_senderAddress2;
        TextView tv_receiverNameAndPhone2;
        TextView tv_receiverAddress2;
        TextView tv_payWay;
        TextView tv_payWeight;
        TextView tv_freight;
        TextView tv_totalFee;
        TextView tv_totalFee2;
        TextView tv_cargoInfo;
        TextView tv_courier2;
        TextView tv_signTime;
        TextView tv_CODfee;
        TextView tv_otherFee;

        TextView tv_fromSite;
        TextView tv_destSite;
        TextView tv_fromSite2;
        TextView tv_destSite2;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            cb_select = (CheckBox) rootView.findViewById(R.id.cb_select);
            img_BarCode = (ImageView) rootView.findViewById(R.id.img_BarCode);
            tv_billNo = (TextView) rootView.findViewById(R.id.tv_billNo);
            img_BarCode2 = (ImageView) rootView.findViewById(R.id.img_BarCode2);
            tv_billNo2 = (TextView) rootView.findViewById(R.id.tv_billNo2);
            tv_senderNameAndPhone = (TextView) rootView.findViewById(R.id.tv_senderNameAndPhone);
            tv_senderAddress = (TextView) rootView.findViewById(R.id.tv_senderAddress);
            tv_receiverNameAndPhone = (TextView) rootView.findViewById(R.id.tv_receiverNameAndPhone);
            tv_receiverAddress = (TextView) rootView.findViewById(R.id.tv_receiverAddress);
            tv_senderNameAndPhone2 = (TextView) rootView.findViewById(R.id.tv_senderNameAndPhone2);
            tv_senderAddress2 = (TextView) rootView.findViewById(R.id.tv_senderAddress2);
            tv_receiverNameAndPhone2 = (TextView) rootView.findViewById(R.id.tv_receiverNameAndPhone2);
            tv_receiverAddress2 = (TextView) rootView.findViewById(R.id.tv_receiverAddress2);
            tv_payWay = (TextView) rootView.findViewById(R.id.tv_payWay);
            tv_payWeight = (TextView) rootView.findViewById(R.id.tv_payWeight);
            tv_freight = (TextView) rootView.findViewById(R.id.tv_freight);
            tv_totalFee = (TextView) rootView.findViewById(R.id.tv_totalFee);
            tv_totalFee2 = (TextView) rootView.findViewById(R.id.tv_totalFee2);
            tv_cargoInfo = (TextView) rootView.findViewById(R.id.tv_cargoInfo);
            tv_courier2 = (TextView) rootView.findViewById(R.id.tv_courier2);
            tv_signTime = (TextView) rootView.findViewById(R.id.tv_signTime);
            tv_CODfee = (TextView) rootView.findViewById(R.id.tv_CODfee);
            tv_otherFee = (TextView) rootView.findViewById(R.id.tv_otherFee);
            tv_fromSite = (TextView) rootView.findViewById(R.id.tvFromSite);
            tv_destSite = (TextView) rootView.findViewById(R.id.tvDestSite);
            tv_fromSite2 = (TextView) rootView.findViewById(R.id.tvFromSite2);
            tv_destSite2 = (TextView) rootView.findViewById(R.id.tvDestSite2);

        }

        public void bindData(final SubBillPrintInfoBean info) {

            // Installed before setChecked so that a recycled check box never writes into the bean
            // it showed earlier. Any state change recounts selectCount over all beans, then
            // reports it to mListener if one is set.
            cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    info.isSelected = isChecked;
                    selectCount = getSelectCount();
                    if (mListener != null) {
                        mListener.checkChange(selectCount, getCount());
                    }
                }
            });
            // A recycled box whose state differs from the bean fires the new listener here. That
            // writes the same value back and refreshes selectCount, which is how counts catch up
            // after CheckAllOrUnCheckAll.
            cb_select.setChecked(info.isSelected);
            try {
                // One barcode bitmap is built and shown in both blocks; if encoding fails, both
                // images are cleared.
                Bitmap codeBitmap = PrintHelper.CreateOneDCode(info.billNo);
                img_BarCode.setImageBitmap(codeBitmap);
                img_BarCode2.setImageBitmap(codeBitmap);
            } catch (WriterException e) {
                img_BarCode.setImageBitmap(null);
                img_BarCode2.setImageBitmap(null);
                e.printStackTrace();
            }
            // First block: bill number, sender and receiver name/phone joined by a tab, and their
            // addresses.
            tv_billNo.setText(info.billNo);
            tv_senderNameAndPhone.setText(info.sendCont + "\t" + info.sendTel);
            tv_senderAddress.setText(info.sendAddr);
            tv_receiverNameAndPhone.setText(info.destCont + "\t" + info.destTel);
            // A destAddr equal to the text "null", in any letter case, is shown as empty.
            tv_receiverAddress.setText(info.destAddr.equalsIgnoreCase("null") ? "" : info.destAddr);

            // Second block gets the same values as the first, so both printed parts match.
            tv_billNo2.setText(info.billNo);
            tv_senderNameAndPhone2.setText(info.sendCont + "\t" + info.sendTel);
            tv_senderAddress2.setText(info.sendAddr);
            tv_receiverNameAndPhone2.setText(info.destCont + "\t" + info.destTel);
            tv_receiverAddress2.setText(info.destAddr.equalsIgnoreCase("null") ? "" : info.destAddr);

            // payside is 1-based (1 寄付现结 ...), as everywhere payTypeArray is read.
            tv_payWay.setText(payType[info.payside - 1]);
            // Weight is shown with a tab and "kg" after it.
            tv_payWeight.setText(info.weight + "\tkg");
            // Freight is the raw fee value followed by a tab and the moneyUnit string.
            tv_freight.setText(info.fee + "\t" + mAct.getString(R.string.moneyUnit));

            // Cargo name, a tab, the count label, then cargoCnt. For example, cargo "box" with
            // cargoCnt 3 gives "box", a tab, the label, then "3".
            StringBuffer cargoInfo = new StringBuffer();
            cargoInfo.append(info.cargo).append("\t").append(mAct.getString(R.string.count)).append(info.cargoCnt);
            tv_cargoInfo.setText(cargoInfo.toString());
            tv_courier2.setText(info.fetchEmpno);
            tv_signTime.setText(info.sndDate);

            // COD amount and codFee are each shown with the money unit. These are the same values
            // summed into the total below.
            tv_CODfee.setText(info.cod + "\t" + mAct.getString(R.string.moneyUnit));
            tv_otherFee.setText(info.codFee + "\t" + mAct.getString(R.string.moneyUnit));
            // fee, cod and codFee are parsed as doubles and summed as decimals, e.g. 10 + 5 + 2
            // gives 17.0; a value that is not a number throws NumberFormatException.
            BigDecimal totolFee = BigDecimal.valueOf(Double.valueOf(info.fee))
                    .add(BigDecimal.valueOf(Double.valueOf(info.cod)))
                    .add(BigDecimal.valueOf(Double.valueOf(info.codFee)));
            // Both total fields receive the identical plain-notation sum with the money unit.
            tv_totalFee.setText(totolFee.toPlainString() + "\t" + mAct.getString(R.string.moneyUnit));
            tv_totalFee2.setText(totolFee.toPlainString() + "\t" + mAct.getString(R.string.moneyUnit));

            // Origin and destination site names go into both blocks.
            tv_fromSite.setText(info.nodeName);
            tv_fromSite2.setText(info.nodeName);
            tv_destSite.setText(info.dispNodeName);
            tv_destSite2.setText(info.dispNodeName);

        }
    }

    /**
     * Compares the cached selectCount with the list size: equal clears every flag, anything else
     * sets every flag. notifyDataSetChanged then rebinds the visible rows; the count itself is
     * refreshed only through check box listeners.
     */
    public void CheckAllOrUnCheckAll() {

        if (selectCount == datas.size()) {
            for (SubBillPrintInfoBean datum : datas) {
                datum.isSelected = false;
            }
        } else {
            for (SubBillPrintInfoBean datum : datas) {
                datum.isSelected = true;
            }
        }

        notifyDataSetChanged();
    }


    /**
     * Counts beans whose isSelected is true; returns 0 for an empty list.
     */
    private int getSelectCount() {
        int result = 0;
        for (SubBillPrintInfoBean datum : datas) {
            result += datum.isSelected ? 1 : 0;
        }
        return result;
    }

    /**
     * Returns a new list of the selected beans in adapter order, empty if none are selected.
     */
    public ArrayList<SubBillPrintInfoBean> getSelectList() {
        ArrayList<SubBillPrintInfoBean> resultList = new ArrayList<>();
        for (SubBillPrintInfoBean datum : datas) {
            if (datum.isSelected) {
                resultList.add(datum);
            }

        }
        return resultList;
    }


    /**
     * Optional listener; when unset, selection changes are tracked in selectCount only.
     */
    private CheckStateChangeListener mListener;

    public void setListener(CheckStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * Receives the selected count and the total row count after each check box change.
     */
    public interface CheckStateChangeListener {
        void checkChange(int selectCount1, int totalCount);
    }
}
