/*
 * Lets the user choose a province, city and district with a wheel picker, type a street address,
 * and then returns all of them plus coordinates to the calling screen. init pre-fills the form
 * from the launching intent's "province", "city", "district" and "addr" extras. Tapping tvPCD
 * opens a CityPicker that overwrites the three region fields. Tapping tvSure sends the current
 * city and the typed address to PoiAddressUtils.getLatLnt. Only when that callback fires does the
 * activity set RESULT_OK and finish, so the caller never receives an address without coordinates.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.bean.LatLntBean;
import com.valtavik.xywl.until.PoiAddressUtils;
import com.valtavik.xywl.view.OnHttpCallBackResult;
import com.lljjcoder.citypickerview.widget.CityPicker;

/**
 * Desc: 地址选择
 */
public class CheckAddr_Act extends AppCompatActivity {
    @BindView(R.id.tvPCD)
    TextView tvPCD;
    @BindView(R.id.edAddr)
    EditText edAddr;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.title_text)
    TextView titleText;
    /**
     * Rebuilt on every tap of tvPCD, so each picker opens with a fresh builder state.
     */
    private CityPicker cityPicker;
    /**
     * province, city and district hold the current region choice. They are seeded by init,
     * replaced by the picker listener, and read by both the picker builder and the result bundle.
     */
    private String province;//省
    private String city;//市
    private String district;//区县
    /**
     * Initial address from the intent, used only to pre-fill edAddr. The returned address comes
     * from the text field instead.
     */
    private String addr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_check_addr);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleText.setText("地址选择");

        Intent intent = getIntent();
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        district = intent.getStringExtra("district");
        addr = intent.getStringExtra("addr");
        // The form is pre-filled only when both province and city arrived non-empty. Otherwise the
        // region label and address field keep their layout defaults.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            tvPCD.setText(province + "  " + city + "   " + (TextUtils.isEmpty(district) ? "" : district));
            edAddr.setText(addr);
        }

    }

    //视图点击
    @OnClick({R.id.tvPCD, R.id.tvSure, R.id.title_back})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvPCD:
                selectDestAddress();
                break;

            case R.id.tvSure:
                // This local addr shadows the field, so the returned address is whatever is in
                // edAddr at the moment of the tap.
                String addr = edAddr.getText().toString();
                bundData(addr);
                break;

            case R.id.title_back:
                finish();
                break;
        }
    }

    private void bundData(final String addr) {

        // The geocode lookup uses the stored city and the typed address. The activity stays open
        // until OnResult is called.
        PoiAddressUtils.getLatLnt(this, city, addr, new OnHttpCallBackResult() {
            @Override
            public void OnResult(LatLntBean bean) {

                double latitude = bean.getLat();
                double longitude = bean.getLongt();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // Null or empty values are replaced with "" so the caller always reads non-null
                // strings for the four text keys.
                bundle.putString("province", TextUtils.isEmpty(province) ? "" : province);
                bundle.putString("city", TextUtils.isEmpty(city) ? "" : city);
                bundle.putString("district", TextUtils.isEmpty(district) ? "" : district);
                bundle.putString("addr", TextUtils.isEmpty(addr) ? "" : addr);
                bundle.putDouble("latitude", latitude);
                bundle.putDouble("longitude", longitude);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * 选择省市区
     */
    private void selectDestAddress() {

        // The builder is seeded with the current region so the wheels open on the previous choice.
        // All three wheels are non-cyclic, and onlyShowProvinceAndCity(false) keeps the district
        // column.
        cityPicker = new CityPicker.Builder(this).textSize(14).title("选择地区")
                .titleBackgroundColor("#a0C7C7C7").confirTextColor("#ff4400")
                .cancelTextColor("#3F51B5").province(province).city(city).district(district)
                .textColor(Color.parseColor("#000000")).provinceCyclic(false)
                .cityCyclic(false).districtCyclic(false).visibleItemsCount(7).itemPadding(10)
                .onlyShowProvinceAndCity(false).build();

        cityPicker.show();

        // The listener reads three entries in the order province, city, district and refreshes the
        // label. The intent extras are not touched, so only the fields carry the new choice.
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {


                province = citySelected[0];
                city = citySelected[1];
                district = citySelected[2];
                tvPCD.setText(province + "   " + city + "   " + district);
            }
        });
    }
}
