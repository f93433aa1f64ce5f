/*
 * Lists sub-waybill print entries in a ListView, one check box per row, binding each
 * SubBillPrintInfoBean to an item_subwaybill row with a barcode, piece index, sites, contacts,
 * payment label, total charge and courier/date line. Each bean's isSelected flag holds the
 * selection. selectCount caches how many flags are set and is recounted whenever a row's check box
 * changes, after which the registered CheckStateChangeListener gets the selected and total counts.
 * CheckAllOrUnCheckAll uses that cached count to either clear or set every flag and then rebinds
 * the rows, and getSelectList returns the flagged beans.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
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

public class PrintSubWayBillAdapter extends BaseAdapter {

    /**
     * The caller's list reference is kept as is, so the isSelected flags written here are visible
     * to the caller through the same bean objects.
     */
    private List<SubBillPrintInfoBean> datas;
    private Activity mAct;
    /**
     * Labels from the print_payment array, indexed directly by a bean's payside value.
     */
    private String[] payType;
    private int selectCount;//选中的数量

    public PrintSubWayBillAdapter(Activity act, List<SubBillPrintInfoBean> list) {
        mAct = act;
        datas = list;
        payType = act.getResources().getStringArray(R.array.print_payment);

        // Starts from the beans' own flags, so the first CheckAllOrUnCheckAll call matches the
        // actual selection.
        selectCount = getSelectCount();

    }

    @Override
    public int getCount() {
        // Returns 0 when no list was given, so an adapter built on null shows no rows.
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
     * Inflates item_subwaybill only when the ListView has no recycled row, storing the ViewHolder
     * as the view's tag. Every call rebinds the holder, so text, barcode and check box listener
     * from a previously shown position are replaced.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_subwaybill, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(datas.get(position));
        return convertView;
    }

    /**
     * Looks up the row's views once per inflated row so that rebinding avoids repeated
     * findViewById calls.
     */
    class ViewHolder {
        private final CheckBox cb_select;
        private final ImageView mIvCode;
        private final TextView mTvPcs;
        private final TextView mTvBillNo;
        private final TextView mTvFromSite, mTvToSite;
        private final TextView mTvFrom, mTvFromAddr;
        private final TextView mTvTo, mTvToAddr;
        private final TextView mTvPayment, mTvTotal, mTvTime;
        private final TextView mTvBottomBillNo;//下方运单号

        public ViewHolder(View rootView) {
            mIvCode = (ImageView) rootView.findViewById(R.id.img_BarCode);
            cb_select = (CheckBox) rootView.findViewById(R.id.cb_select);
            mTvPcs = (TextView) rootView.findViewById(R.id.tv_sub_num1);
            mTvBillNo = (TextView) rootView.findViewById(R.id.tv_billNo);
            mTvFromSite = (TextView) rootView.findViewById(R.id.tvFromSite);
            mTvToSite = (TextView) rootView.findViewById(R.id.tvDestSite);
            mTvTo = (TextView) rootView.findViewById(R.id.tv_receiverNameAndPhone);
            mTvToAddr = (TextView) rootView.findViewById(R.id.tv_receiverAddr);
            mTvFrom = (TextView) rootView.findViewById(R.id.tv_senderNameAndPhone);
            mTvFromAddr = (TextView) rootView.findViewById(R.id.tv_senderAddr);
            mTvPayment = (TextView) rootView.findViewById(R.id.tv_print_sub_payment);
            mTvTotal = (TextView) rootView.findViewById(R.id.tv_print_sub_totalcharges);
            mTvTime = (TextView) rootView.findViewById(R.id.tv_print_sub_time);
            mTvBottomBillNo = (TextView) rootView.findViewById(R.id.tv_print_sub_billNo);
        }

        public void bindData(final SubBillPrintInfoBean info) {

            // The listener is replaced before setChecked. On a recycled row, a state change then
            // fires this row's listener and updates this bean, not the bean the row showed before.
            // The listener also refreshes selectCount from all beans before notifying mListener.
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
            cb_select.setChecked(info.isSelected);
            try {
                // CreateOneDCode encodes billNo as a barcode bitmap; on WriterException the stack
                // trace is printed and the rest of the row is still bound.
                mIvCode.setImageBitmap(PrintHelper.CreateOneDCode(info.billNo));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            // The piece index is the text after the last '-': billNo "A100-2" with cargoCnt 3
            // shows "2/3". Without a '-', lastIndexOf gives -1 and the whole bill number is used.
            String index = info.billNo.substring(info.billNo.lastIndexOf("-") + 1);
            mTvPcs.setText(formatString(R.string.print_pcs, index + "/" + info.cargoCnt));
            mTvBillNo.setText(info.billNo);
            mTvFromSite.setText(formatString(R.string.print_origin, info.nodeName));
            mTvToSite.setText(formatString(R.string.print_destination, info.dispNodeName));
            mTvTo.setText(formatString(R.string.print_to, info.destCont, info.destTel));
            mTvFrom.setText(formatString(R.string.print_from, info.sendCont, info.sendTel));
            mTvToAddr.setText(info.destAddr);
            mTvFromAddr.setText(info.sendAddr);
            mTvPayment.setText(formatString(R.string.print_payment, payType[info.payside]));
            // Total is the sum of fee, advFee and inusFee, added as decimals and printed in plain
            // notation.
            BigDecimal total = BigDecimal.valueOf(info.fee).add(BigDecimal.valueOf(info.advFee))
                    .add(BigDecimal.valueOf(info.inusFee));
            mTvTotal.setText(formatString(R.string.print_total_charges, total.toPlainString()));
            // Courier number and send date share one line, separated by a tab.
            mTvTime.setText(info.fetchEmpno + "\t" + info.sndDate);
            mTvBottomBillNo.setText(info.billNo);
        }
    }

    /**
     * When the cached count equals the list size, every flag is cleared; otherwise every flag is
     * set. selectCount is not assigned here. notifyDataSetChanged rebinds the visible rows, and
     * each check box whose state changes fires its listener, which recounts.
     */
    public void CheckAllOrUnCheckAll() {

        if (selectCount == datas.size()) {
            for (SubBillPrintInfoBean dataInfo : datas) {
                dataInfo.isSelected = false;
            }
        } else {
            for (SubBillPrintInfoBean dataInfo : datas) {
                dataInfo.isSelected = true;
            }
        }

        notifyDataSetChanged();
    }


    /**
     * Counts beans whose isSelected is true; an empty list gives 0.
     */
    private int getSelectCount() {
        int result = 0;
        for (SubBillPrintInfoBean datum : datas) {
            result += datum.isSelected ? 1 : 0;
        }
        return result;
    }

    /**
     * Builds a new list holding the selected beans in adapter order; it is empty when nothing is
     * selected.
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
     * Optional; while null, check box changes update the count but are not reported.
     */
    private CheckStateChangeListener mListener;

    /**
     * @param sId    不同 id
     * @param datas1 数据
     */
    private String formatString(int sId, String... datas1) {
        // Appends each argument followed by a tab to the text of resource sId. For example,
        // print_to with "a" and "b" yields the resource text, then "a\tb\t". With no arguments
        // only the resource text is returned.
        String result = "";
        for (String data : datas1) {
            result = result + data + "\t";
        }
        return mAct.getString(sId) + result;
    }

    public void setListener(CheckStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * Called after each check box change with the current selected count and the total row count.
     */
    public interface CheckStateChangeListener {
        void checkChange(int selectCount1, int totalCount);
    }
}
