/*
 * Builds the rows of a list from DispatchAssist records. Each row shows the bill number, then a
 * state label wrapped in an HTML font tag, plus a sign button. The button is enabled only for
 * state 4, and a click passes the row position to the ListClick given to the constructor. For each
 * row, getSate and getSateColor each overwrite their own field before returning it, so those
 * fields hold only the values of the most recently bound row.
 */
package com.valtavik.xywl.menuactivity.operation_act.assistant.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.operation_act.assistant.Bean.DispatchAssist;

import java.util.List;

public class BillNoSignAdapter extends BaseAdapter {

    private Activity act;

    /**
     * May be null, in which case clicks on the sign button are ignored.
     */
    public ListClick listClick;

    /**
     * Kept by reference and indexed directly, so later changes to the caller's list show up after
     * the list is redrawn.
     */
    private List<DispatchAssist> datas;

    public BillNoSignAdapter(Activity act, List<DispatchAssist> datas, ListClick listClick) {
        this.datas = datas;
        this.act = act;
        this.listClick = listClick;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the list asks for no rows and never reaches the indexing
        // in getItem or getView.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public DispatchAssist getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not stay with a record when the data list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TextView tvBillNo;
        // A new row inflates the layout and caches the bill number view in its tag; a recycled row
        // skips inflation and reads that view back from the tag.
        if (convertView == null) {

            convertView = View.inflate(act, R.layout.billno_sign_item, null);
            tvBillNo = (TextView) convertView.findViewById(R.id.tvBillNo);

            convertView.setTag(tvBillNo);
        } else {
            tvBillNo = (TextView) convertView.getTag();
        }

        // 签收按钮随当前行刷新，避免复用的行保留旧状态和旧位置
        TextView tvSign = (TextView) convertView.findViewById(R.id.tvSign);
        // Only state 4 gets the orange, enabled button. States 7, 8 and every other value get the
        // grey, disabled button, which does not deliver clicks to its listener.
        if (datas.get(position).getTspState() == 4) {
            tvSign.setBackgroundResource(R.drawable.bg_orange_bg);
            tvSign.setEnabled(true);
        } else {
            tvSign.setBackgroundResource(R.drawable.bg_grays_bg);
            tvSign.setEnabled(false);
        }
        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listClick != null) {
                    // The position is the one captured when this row was last bound.
                    listClick.onClick(position);
                }
            }
        });

        // The color tag opens a font span that the trailing "</font>" closes; for a state other
        // than 4, 7 or 8 both helpers return a plain font tag and an empty label.
        tvBillNo.setText(Html.fromHtml(datas.get(position).getBillNo() + " " + getSateColor(datas.get(position).getTspState()) + getSate(datas.get(position).getTspState()) + "</font>"));

        return convertView;
    }

    // 派件状态
    private String sate;

    /**
     * Stores into a field; an unknown state resets it to an empty label.
     */
    private String getSate(int tranState) {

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

        // The field is overwritten on every call, so callers must use the returned value at once
        // rather than read the field later.
        return sate;
    }

    // 派件状态颜色
    private String sateColor;

    /**
     * Same as getSate: an unmatched state resets to a font tag without a color.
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

        // Paired with getSate for the same state, this gives the opening tag that the caller
        // closes after the label.
        return sateColor;
    }

    public interface ListClick {
        void onClick(int position);
    }

}
