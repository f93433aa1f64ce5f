/*
 * Shows one waybill found by the main tab's query (orderQuery). The caller passes the whole reply
 * text under "jsonbund"/"order": its "order" object fills the header (a Dengji) and its "trances"
 * array the tracking rows of OrderdetailAdapter. The call buttons open the dialer.
 */
package com.valtavik.xywl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.OrderdetailAdapter;
import com.valtavik.xywl.bean.Dengji;
import com.valtavik.xywl.bean.Trance;
import com.valtavik.xywl.customer_view.OnOrderdetailAdapterListener;
import com.valtavik.xywl.until.GsonNewUtils;
import com.valtavik.xywl.until.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运单详情
 */
public class OrderDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        RecyclerView rcyOrderDetail = (RecyclerView) findViewById(R.id.rcyOrderDetail);
        titleText.setText("运单详情");
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The header starts from an empty JSON object, so every text field is "" and payside and
        // pickupType are 1; the adapter still gets a complete Dengji when the bundle or the reply
        // text is missing or broken.
        Dengji dengji = getDengji(new JSONObject());
        List<Trance> trances = new ArrayList<>();
        Bundle bundle = getIntent().getBundleExtra("jsonbund");
        // A missing "jsonbund" bundle leaves json null rather than throwing here; the parse in the
        // try block then decides what happens.
        String json = bundle == null ? null : bundle.getString("order");
        try {
            // Only this constructor can throw JSONException in the block, because the opt* calls
            // return null instead of throwing. On bad text, both the default header and the empty
            // tracking list therefore stay as set above.
            JSONObject root = new JSONObject(json);
            JSONObject order = root.optJSONObject("order");
            // A missing "order" key, or one that is not an object, still produces the default
            // header instead of leaving the earlier one.
            dengji = getDengji(order == null ? new JSONObject() : order);
            JSONArray array = root.optJSONArray("trances");
            // Without a "trances" array the tracking list stays empty and only the header data
            // reaches the adapter.
            if (array != null) {
                // The array is serialised back to text and handed to GsonNewUtils.toList, which
                // builds the Trance rows in reply order.
                trances = GsonNewUtils.toList(array.toString(), Trance.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OrderdetailAdapter adapter = new OrderdetailAdapter(trances, dengji, this);
        // The adapter passes the sender's or receiver's number, and both callbacks open the dialer
        // the same way.
        adapter.setOnOrderdetailAdapterListener(new OnOrderdetailAdapterListener() {
            @Override
            public void onCallreceiver(String mobile) {
                Utils.openPhoneDial(OrderDetailActivity.this, mobile);
            }

            @Override
            public void onCallsender(String mobile) {
                Utils.openPhoneDial(OrderDetailActivity.this, mobile);
            }
        });
        rcyOrderDetail.setLayoutManager(new LinearLayoutManager(this));
        rcyOrderDetail.setAdapter(adapter);
    }

    /**
     * 运单信息；文字字段缺省为 ""，付款方式、提货方式缺省为 1
     */
    private Dengji getDengji(JSONObject obj) {
        Dengji dengji = new Dengji();
        dengji.billNo = str(obj, "billNo");
        dengji.cargo = str(obj, "cargo");
        dengji.cargoCnt = str(obj, "cargoCnt");
        dengji.weight = str(obj, "weight");
        dengji.fee = str(obj, "fee");
        dengji.advFee = str(obj, "advFee");
        dengji.inusFee = str(obj, "inusFee");
        dengji.cod = str(obj, "cod");
        dengji.codFee = str(obj, "codFee");
        dengji.feeAccno = str(obj, "feeAccno");
        dengji.sendCont = str(obj, "sendCont");
        dengji.sendTel = str(obj, "sendTel");
        dengji.sendAddr = str(obj, "sendAddr");
        dengji.destCont = str(obj, "destCont");
        dengji.destTel = str(obj, "destTel");
        dengji.destAddr = str(obj, "destAddr");
        dengji.tspState = str(obj, "tspState");
        dengji.receiveAddr = str(obj, "receiveAddr");
        // optInt gives 1 for a missing or non-numeric value and coerces "2" to 2, and an explicit
        // 0 is then mapped to 1. For example, {"payside":0} becomes 1 and {"payside":2} stays 2.
        int payside = obj.optInt("payside", 1);
        dengji.payside = payside == 0 ? 1 : payside;
        int pickupType = obj.optInt("pickupType", 1);
        dengji.pickupType = pickupType == 0 ? 1 : pickupType;
        // A missing or non-numeric fee becomes 0.0.
        dengji.delFee = obj.optDouble("delFee", 0);
        dengji.tranFee = obj.optDouble("tranFee", 0);
        dengji.loadFee = obj.optDouble("loadFee", 0);
        dengji.receGoodsFee = obj.optDouble("receGoodsFee", 0);
        dengji.pkgFee = obj.optDouble("pkgFee", 0);
        dengji.businessFee = obj.optDouble("businessFee", 0);
        return dengji;
    }

    private String str(JSONObject obj, String key) {
        // isNull is true both for a missing key and for JSON null, so both give "". Any other
        // value is turned into text, so the number 12.5 becomes "12.5".
        return obj.isNull(key) ? "" : obj.optString(key);
    }
}
