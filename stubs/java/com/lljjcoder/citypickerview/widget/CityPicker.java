/*
 * Stand-in for citypickerview (pre-3.0) com.lljjcoder.citypickerview.widget.CityPicker (not served
 * by any registry). A dialog at the bottom of the screen with a title bar (取消 / title / 确定) and
 * three NumberPicker columns: province, city, district, read from city.json beside this class
 * (a small data file on the class path). The builder's province/city/district preselect the
 * columns when the names are in the data. 确定 reports the three names to the listener
 * (district "" when only province and city are shown). textSize/textColor are applied where the
 * platform's NumberPicker allows it (API 29+); visibleItemsCount and itemPadding are accepted for
 * the call shape, NumberPicker keeps its own row count and spacing.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds its dialog on the first show from city.json and reuses it afterwards, so most builder
 * values are read only once. A province change refills the city column from its first entry and,
 * through it, the district column. A city change refills only the districts. A preselected name
 * that is not in the data falls back to the first entry.
 */
public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    private final Context context;
    private int textSize = 18;
    private int textColor = Color.BLACK;
    private String title = "";
    private String titleBackgroundColor = "#E9E9E9";
    private String confirmTextColor = "#000000";
    private String cancelTextColor = "#000000";
    private String province;
    private String city;
    private String district;
    private boolean provinceCyclic = true;
    private boolean cityCyclic = true;
    private boolean districtCyclic = true;
    private boolean onlyShowProvinceAndCity;

    private OnCityItemClickListener listener;
    private JSONArray data;
    private Dialog dialog;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    private CityPicker(Context context) {
        this.context = context;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    private Dialog createDialog() {
        data = loadData();
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        int pad = dp(12);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor(titleBackgroundColor));
        TextView cancel = barText("取消", cancelTextColor, pad);
        TextView titleView = barText(title, "#000000", pad);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定", confirmTextColor, pad);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout columns = new LinearLayout(context);
        provincePicker = column(columns);
        cityPicker = column(columns);
        districtPicker = column(columns);
        if (onlyShowProvinceAndCity) {
            districtPicker.setVisibility(View.GONE);
        }
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        String[] provinces = names(data);
        fill(provincePicker, provinces, indexOf(provinces, province), provinceCyclic);
        fillCities(city, district);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(null);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // Passes three values. The library's pre-3.0 CityPicker also passes a postal
                    // code as a fourth value, so a listener that reads citySelected[3] fails here
                    // with an index error.
                    listener.onSelected(selected(provincePicker), selected(cityPicker),
                            onlyShowProvinceAndCity ? "" : selected(districtPicker));
                }
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private void fillCities(String cityName, String districtName) {
        String[] cities = names(cities());
        fill(cityPicker, cities, indexOf(cities, cityName), cityCyclic);
        fillDistricts(districtName);
    }

    private void fillDistricts(String districtName) {
        JSONArray cities = cities();
        JSONObject chosen = cities != null ? cities.optJSONObject(cityPicker.getValue()) : null;
        JSONArray areas = chosen != null ? chosen.optJSONArray("area") : null;
        String[] districts = names(areas);
        fill(districtPicker, districts, indexOf(districts, districtName), districtCyclic);
    }

    /** The cities of the chosen province. */
    private JSONArray cities() {
        JSONObject chosen = data.optJSONObject(provincePicker.getValue());
        return chosen != null ? chosen.optJSONArray("city") : null;
    }

    /** Names of the entries: strings, or objects with "name". */
    private static String[] names(JSONArray array) {
        if (array == null) {
            return new String[0];
        }
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            Object item = array.opt(i);
            names[i] = item instanceof String ? (String) item : array.optJSONObject(i).optString("name");
        }
        return names;
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static void fill(NumberPicker picker, String[] values, int index, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.length - 1));
        picker.setDisplayedValues(values.length > 0 ? values : new String[]{""});
        picker.setValue(index);
        picker.setWrapSelectorWheel(cyclic);
    }

    private static String selected(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private NumberPicker column(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(textColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    context.getResources().getDisplayMetrics()));
        }
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private TextView barText(String text, String color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private JSONArray loadData() {
        InputStream in = getClass().getResourceAsStream("city.json");
        if (in == null) {
            throw new IllegalStateException("city.json missing beside " + getClass().getName());
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8")).getJSONArray("provinces");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("city.json unreadable", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static class Builder {

        private final CityPicker picker;

        public Builder(Context context) {
            picker = new CityPicker(context);
        }

        public Builder textSize(int textSize) {
            picker.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            picker.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            picker.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            picker.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            picker.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            picker.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            picker.province = province;
            return this;
        }

        public Builder city(String city) {
            picker.city = city;
            return this;
        }

        public Builder district(String district) {
            picker.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            picker.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            picker.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            picker.districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            picker.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return picker;
        }
    }
}
