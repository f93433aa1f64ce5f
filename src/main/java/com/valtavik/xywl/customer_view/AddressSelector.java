/*
 * Provides a four-level address picker (province, city, county, street) whose view the caller
 * embeds through getContentView and whose result goes to an OnAddressSelectedListener. On
 * construction it loads the province tree from a serialized cache file in app storage on a worker
 * thread. It fetches the tree over HTTP when that file is missing, unreadable or over a week old,
 * and saves the reply back to the same file. Both paths hand the list to a Handler, which, like
 * each row tap, swaps the single ListView between four adapters and updates tabs, spinner and
 * sliding indicator. Taps record positions in shared index fields, and the selection is reported
 * when a level has no children or a street is tapped.
 */
package com.valtavik.xywl.customer_view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavik.xywl.R;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for every tab and both buttons, and as item listener for the one shared
 * ListView; onClick branches on view id and onItemClick on tabIndex.
 */
public class AddressSelector implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Message codes for the handler; each message carries one level's list in msg.obj. Their
     * values 0 to 3 match the INDEX_TAB_ constants, which is why tabIndex can start as
     * WHAT_PROVINCE.
     */
    private static final int WHAT_PROVINCE = 0;

    private static final int WHAT_CITY = 1;

    private static final int WHAT_COUNTY = 2;
    private static final int WHAT_STREET = 3;




    /**
     * Tab positions held in tabIndex; they decide which adapter onItemClick reads from and which
     * tab updateIndicator moves to.
     */
    private static final int INDEX_TAB_PROVINCE = 0;
    private static final int INDEX_TAB_CITY = 1;
    private static final int INDEX_TAB_COUNTY = 2;
     private static final int INDEX_TAB_STREET = 3;


    private Context mContext;
    private ListView lvAddress;
    private View indicator;
    private ProgressBar progressBar;
    private TextView tabProvince, tabCity, tabCounty,tabStreet;
    private OnAddressSelectedListener listener;
    private LinearLayout llAddrBtn;
    private TextView tvCancel, tvReset;

    /**
     * Lists shown at each level. The province list stays until a new one arrives; the lower three
     * are set from the chosen parent's children and set to null when a higher level is picked or
     * on reset, so code reading them must allow null.
     */
    private List<AddressEntity.ResultBean> resultBeen;
    private List<AddressEntity.ResultBean.ChildrenCitysBeanX> cities;
    private List<AddressEntity.ResultBean.ChildrenCitysBeanX.ChildrenCitysBean> counties;
     private List<AddressEntity.ResultBean.ChildrenCitysBeanX.ChildrenCitysBean.ChildrenStreetsBean> streets;


    /**
     * Each adapter reads its list field directly, so after a field is reassigned the adapter must
     * be notified or set again on the ListView.
     */
    private ProvinceAdapter provinceAdpater;
    private CityAdapter cityAdapter;
    private CountyAdapter countyAdapter;
    private StreetAdapter streetAdapter;

    /**
     * Chosen position in each list, or -1 when that level has no choice yet; adapters compare
     * these to row positions to mark the checked row, and callbackInternal turns -1 into an empty
     * name.
     */
    private int INDEX_INVALID = -1;
    private int provinceIndex = INDEX_INVALID;
    private int cityIndex = INDEX_INVALID;
    private int countyIndex = INDEX_INVALID;
    private int streetIndex = INDEX_INVALID ;


	/**
	 * Level the ListView currently shows.
	 */
	private int tabIndex = WHAT_PROVINCE;

    private View contentView;


    /**
     * Built without an explicit Looper, so it runs on the thread that constructed the selector;
     * worker threads and tap handlers send level lists here so every view change happens on that
     * thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_PROVINCE:
                    tabIndex = INDEX_TAB_PROVINCE;
                    resultBeen = (ArrayList) msg.obj;
                    // A new province list makes earlier positions and child lists meaningless.
                    reset();
                    lvAddress.setAdapter(provinceAdpater);
                    provinceAdpater.notifyDataSetChanged();
                    break;
                case WHAT_CITY:
                    cities = (ArrayList) msg.obj;
                    // A null or empty child list means the chosen entry has nothing below it, so
                    // the selection is reported instead of switching tabs; for example, a province
                    // whose getChildrenCitys() is empty is reported with three empty strings.
                    if (!isEmpty(cities)) {
                        tabIndex = INDEX_TAB_CITY;
                        lvAddress.setAdapter(cityAdapter);
                        cityAdapter.notifyDataSetChanged();
                    } else {
                        callbackInternal();
                    }
                    break;

                case WHAT_COUNTY:
                    counties = (ArrayList) msg.obj;
                    if (!isEmpty(counties)) {
                        tabIndex = INDEX_TAB_COUNTY;
                        lvAddress.setAdapter(countyAdapter);
                        countyAdapter.notifyDataSetChanged();
                    } else {
                        callbackInternal();
                    }
                    break;

                case WHAT_STREET:
                    streets = (ArrayList) msg.obj;
                    if (!isEmpty(streets)) {
                        tabIndex = INDEX_TAB_STREET;
                        lvAddress.setAdapter(streetAdapter);
                        streetAdapter.notifyDataSetChanged();
                    } else {
                        callbackInternal();
                    }
                    break;
            }
            // Runs for every message, so spinner, visible tabs and indicator follow whichever list
            // was just applied.
            updateProgressBarVisibility();
            updateTabVisibility();
            updateIndicator();
            return true;
        }
    });

    public AddressSelector(Context mContext) {
        this.mContext = mContext;
        // init ends in updateAddr, so construction already starts the cache read or the network
        // request.
        init();
    }

    private void init() {
        initViews();
        provinceAdpater = new ProvinceAdapter();
        cityAdapter = new CityAdapter();
        countyAdapter = new CountyAdapter();
        streetAdapter = new StreetAdapter();
        // Lists start empty rather than null so the first adapter counts and tab checks see zero
        // items.
        resultBeen = new ArrayList<>();
        cities = new ArrayList<>();
        counties = new ArrayList<>();
        streets = new ArrayList<>();
        updateAddr();
    }

    private void initViews() {
        // Inflated with no parent; the caller attaches this root itself after getContentView.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.addr_selector_layout, null);
        tabProvince = (TextView) contentView.findViewById(R.id.tv_addr_province);
        tabCity = (TextView) contentView.findViewById(R.id.tv_addr_city);
        tabCounty = (TextView) contentView.findViewById(R.id.tv_addr_county);
        tabStreet =(TextView) contentView.findViewById(R.id.tv_addr_street);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_addr_cancel);
        tvReset = (TextView) contentView.findViewById(R.id.tv_addr_reset);
        lvAddress = (ListView) contentView.findViewById(R.id.lv_address);
        indicator = contentView.findViewById(R.id.indicator);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_load);
        llAddrBtn = (LinearLayout) contentView.findViewById(R.id.ll_addr_btn);
        // All four tabs and both buttons route to onClick, which switches on the view id.
        tabProvince.setOnClickListener(this);
        tabCity.setOnClickListener(this);
        tabCounty.setOnClickListener(this);
        tabStreet.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        lvAddress.setOnItemClickListener(this);
    }

    private void updateIndicator() {
        // Posted to the view's queue so tab positions and measured widths are read later rather
        // than in the middle of the current update.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                switch (tabIndex) {
                    case INDEX_TAB_PROVINCE:
                        updateIndicatorAnimator(tabProvince).start();
                        break;
                    case INDEX_TAB_CITY:
                        updateIndicatorAnimator(tabCity).start();
                        break;
                    case INDEX_TAB_COUNTY:
                        updateIndicatorAnimator(tabCounty).start();
                        break;
                     case INDEX_TAB_STREET:
                         updateIndicatorAnimator(tabStreet).start();
                         break;
                }
            }
        });
    }

    private void updateTabVisibility() {
        // A tab shows only when its level has rows; after picking a province whose city list is
        // empty, the city, county and street tabs stay hidden. The button row follows the province
        // list.
        tabProvince.setVisibility(isEmpty(resultBeen) ? View.GONE : View.VISIBLE);
        tabCity.setVisibility(isEmpty(cities) ? View.GONE : View.VISIBLE);
        tabCounty.setVisibility(isEmpty(counties) ? View.GONE : View.VISIBLE);
         tabStreet.setVisibility(isEmpty(streets) ? View.GONE : View.VISIBLE);
        llAddrBtn.setVisibility(isEmpty(resultBeen) ? View.GONE : View.VISIBLE);
        tabProvince.setEnabled(tabIndex != INDEX_INVALID);
        tabCity.setEnabled(tabIndex != INDEX_INVALID);
        tabCounty.setEnabled(tabIndex != INDEX_INVALID);
         tabStreet.setEnabled(tabIndex != INDEX_INVALID);
    }

    private AnimatorSet updateIndicatorAnimator(TextView tab) {
        // Animates the indicator's X and its layout width together from their current values to
        // the target tab's; from x 0, width 120 to a tab at x 240, width 90 it slides right while
        // narrowing. The set is returned unstarted and updateIndicator starts it.
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), tab.getX());
        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        ValueAnimator widthAnimator = ValueAnimator.ofInt(params.width, tab.getMeasuredWidth());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Width lives in the layout params, so each frame writes the new value and
                // reapplies the params to trigger a relayout.
                params.width = (int) animation.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.playTogether(xAnimator, widthAnimator);
        return set;
    }

    /**
     * Builds the four names from the stored indices, using an empty string for any level not
     * chosen or with no list, and passes them to the listener. Example: province 3, city 0 and an
     * empty county list yield the province name, the first city's name and two empty strings.
     */
    private void callbackInternal() {
        if (listener != null) {
            AddressEntity.ResultBean resultBean = resultBeen.get(provinceIndex);
            String province = resultBeen == null || provinceIndex == INDEX_INVALID ? "" : resultBean.getCity();
            String city = (cities == null || cities.size() == 0 || cityIndex == INDEX_INVALID ? "" : cities.get(cityIndex).getCity());
            AddressEntity.ResultBean.ChildrenCitysBeanX childrenCitysBeanX = cityIndex == INDEX_INVALID ? null : cities.get(cityIndex);
            String county = (counties == null || counties.size() == 0 || countyIndex == INDEX_INVALID ? "" : counties.get(countyIndex).getCity());
             String street = (streets == null || streets.size() == 0 || streetIndex == INDEX_INVALID ? "" : streets.get(streetIndex).getCity());
            listener.onAddressSelected(province, city, county,street);
        }
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Tab taps only switch the adapter and scroll to the remembered row; lists and indices are
        // kept, so the user can step back and choose again.
        switch (v.getId()) {
            case R.id.tv_addr_province:
                tabIndex = INDEX_TAB_PROVINCE;
                lvAddress.setAdapter(provinceAdpater);
                // setSelection scrolls the list so the previously chosen row is in view.
                if (provinceIndex != INDEX_INVALID) {
                    lvAddress.setSelection(provinceIndex);
                }
                break;
            case R.id.tv_addr_city:
                tabIndex = INDEX_TAB_CITY;
                lvAddress.setAdapter(cityAdapter);
                if (provinceIndex != INDEX_INVALID) {
                    lvAddress.setSelection(cityIndex);
                }
                break;
            case R.id.tv_addr_county:
                tabIndex = INDEX_TAB_COUNTY;
                lvAddress.setAdapter(countyAdapter);
                if (provinceIndex != INDEX_INVALID) {
                    lvAddress.setSelection(countyIndex);
                }
                break;
             case R.id.tv_addr_street:
                 tabIndex = INDEX_TAB_STREET;
                 lvAddress.setAdapter(streetAdapter);
                 if (provinceIndex != INDEX_INVALID) {
                     lvAddress.setSelection(streetIndex);
                 }
                 break;
            case R.id.tv_addr_reset:
                reset();
                break;
            case R.id.tv_addr_cancel:
                listener.onCancel();
                break;
        }
        // Runs after every click, including reset, which already performs these same updates
        // itself.
        updateProgressBarVisibility();
        updateTabVisibility();
        updateIndicator();
    }

    /**
     * Clears every chosen position and the lower three lists but keeps the province list, so the
     * picker returns to the first level without reloading data.
     */
    private void reset() {
        tabIndex = INDEX_TAB_PROVINCE;
        provinceIndex = INDEX_INVALID;
        cityIndex = INDEX_INVALID;
        countyIndex = INDEX_INVALID;
        streetIndex = INDEX_INVALID;
        cities = null;
        counties = null;
        streets = null;
        lvAddress.setAdapter(provinceAdpater);
        // The province tab goes back to the placeholder string; the other tabs are hidden by
        // updateTabVisibility because their lists are now null.
        tabProvince.setText(mContext.getString(R.string.choice));
        updateIndicator();
        updateTabVisibility();
        updateProgressBarVisibility();
    }

    /**
     * Treats null and size zero alike, since lower-level lists are set to null on reset and on a
     * higher-level pick.
     */
    private boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each level records its position, clears all deeper lists and indices so a stale choice
        // can't be reported, relabels deeper tabs with the placeholder, then sends the children to
        // the handler.
        switch (tabIndex) {
            case INDEX_TAB_PROVINCE:
                AddressEntity.ResultBean resultBean = (AddressEntity.ResultBean) provinceAdpater.getItem(position);
                tabProvince.setText(resultBean.getCity());
                tabCity.setText(mContext.getString(R.string.choice));
                tabCounty.setText(mContext.getString(R.string.choice));
                 tabStreet.setText(mContext.getString(R.string.choice));
                cities = null;
                counties = null;
                streets = null;
                // The lists were just set to null, so notifying lets those adapters report zero
                // rows.
                cityAdapter.notifyDataSetChanged();
                countyAdapter.notifyDataSetChanged();
                streetAdapter.notifyDataSetChanged();
                provinceIndex = position;
                cityIndex = INDEX_INVALID;
                countyIndex = INDEX_INVALID;
                 streetIndex = INDEX_INVALID;
                // Redraws province rows so the check mark moves to the new position.
                provinceAdpater.notifyDataSetChanged();
                toCity(resultBean.getChildrenCitys());
                break;
            case INDEX_TAB_CITY:
                AddressEntity.ResultBean.ChildrenCitysBeanX childrenCitysBeanX = (AddressEntity.ResultBean.ChildrenCitysBeanX) cityAdapter.getItem(position);
                tabCity.setText(childrenCitysBeanX.getCity());
                tabCounty.setText(mContext.getString(R.string.choice));
                 tabStreet.setText(mContext.getString(R.string.choice));
                counties = null;
                streets = null;
                countyAdapter.notifyDataSetChanged();
                streetAdapter.notifyDataSetChanged();
                cityIndex = position;
                countyIndex = INDEX_INVALID;
                streetIndex = INDEX_INVALID;
                cityAdapter.notifyDataSetChanged();
                toCounty(childrenCitysBeanX.getChildrenCitys());
                break;
            case INDEX_TAB_COUNTY:
                AddressEntity.ResultBean.ChildrenCitysBeanX.ChildrenCitysBean childrenCitysBean = (AddressEntity.ResultBean.ChildrenCitysBeanX.ChildrenCitysBean) countyAdapter.getItem(position);
                tabCounty.setText(childrenCitysBean.getCity());
                tabStreet.setText(mContext.getString(R.string.choice));

                streets = null;
                streetAdapter.notifyDataSetChanged();
                countyIndex = position;
                streetIndex = INDEX_INVALID;
                countyAdapter.notifyDataSetChanged();
                toStreet(childrenCitysBean.getChildrenCitys());
                break;
            case INDEX_TAB_STREET:
                AddressEntity.ResultBean.ChildrenCitysBeanX.ChildrenCitysBean.ChildrenStreetsBean childrenStreetsBean = (AddressEntity.ResultBean.ChildrenCitysBeanX.ChildrenCitysBean.ChildrenStreetsBean) streetAdapter.getItem(position);
                tabStreet.setText(childrenStreetsBean.getCity());
                streetIndex = position;
                streetAdapter.notifyDataSetChanged();
                // Street is the last level, so a tap reports straight away rather than going
                // through the handler.
                callbackInternal();
                break;
        }
    }

    private void toCity(List<AddressEntity.ResultBean.ChildrenCitysBeanX> data) {
        // Sent through the handler so the tab switch follows the same handleMessage path as cached
        // and network loads.
        handler.sendMessage(Message.obtain(handler, WHAT_CITY, data));

    }

    private void toCounty(List<AddressEntity.ResultBean.ChildrenCitysBeanX.ChildrenCitysBean> data) {
        handler.sendMessage(Message.obtain(handler, WHAT_COUNTY, data));
    }

    private void toStreet(List<AddressEntity.ResultBean.ChildrenCitysBeanX.ChildrenCitysBean.ChildrenStreetsBean> data) {
        handler.sendMessage(Message.obtain(handler, WHAT_STREET, data));
    }

    /**
     * callbackInternal skips reporting while no listener is set.
     */
    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }




    /**
     * Counts requestAddr calls for this instance, retries included; once it passes three, further
     * calls send nothing.
     */
    private int requestCount = 0;

    /**
     * Posts language and user number as body parameters with token and app version headers. A
     * reply with resultCode 1 is cached and shown; any other code shows a toast. A transport
     * failure calls this method again, so at most three requests go out: counts 1, 2 and 3 send,
     * count 4 stops.
     */
    private void requestAddr(final String fileName) {
        System.out.println("AddressSelector.requestAddr");
        requestCount++;
        if (requestCount <= 3) {
            HttpUtils http = new HttpUtils();
            RequestParams Params = new RequestParams();
            Params.addBodyParameter("lan", LanguageUtil.getLanConfig(mContext));
            Params.addHeader("token", SharedPreferencesUtil.getToken(mContext));
            Params.addHeader("version", LazyUtil.getAppVersionName(mContext));
            // User number comes from the USER_NAME entry of the passwordfile preferences, or empty
            // if absent.
            Params.addBodyParameter("userNo", mContext.getSharedPreferences("passwordfile", Context.MODE_PRIVATE).getString("USER_NAME", ""));
            String path = "https://api.example/expressPlatform/express/basCity/queryAllCityList";
            http.send(HttpRequest.HttpMethod.POST, path, Params, new RequestCallBack() {
                @Override
                public void onSuccess(ResponseInfo responseInfo) {
                    System.out.println("responseInfo.result.toString() = " + responseInfo.result.toString());
                    Gson gson = new Gson();
                    // Gson parses the body into AddressEntity; its result holds the province tree
                    // with nested children.
                    AddressEntity addressEntity = gson.fromJson(responseInfo.result.toString(), new TypeToken<AddressEntity>() {
                    }.getType());
                    if (addressEntity.getResultCode() == 1) {
                        List<AddressEntity.ResultBean> resultBeanList = addressEntity.getResult();
                        // Caching runs on a worker thread, which also delivers the list to the
                        // handler.
                        addAddrCache(resultBeanList, fileName);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Retry; the count check at the top ends the chain after the third attempt.
                    requestAddr(fileName);

                }
            });
        }
    }

    private void updateProgressBarVisibility() {
        //if there's no item in lv_address, show progress bar
        ListAdapter adapter = lvAddress.getAdapter();
        // At construction the province list is empty, so the spinner shows until the first
        // WHAT_PROVINCE message fills it.
        int itemCount = adapter.getCount();
        progressBar.setVisibility(itemCount > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the cached address file if present and requests fresh data
     * when it is missing or older than a week.
     */
    private void updateAddr() {
        System.out.println("AddressSelector.updateAddr");
        String lang = LanguageUtil.getLanConfig(mContext);
        String fileName = "address";//if you change the file name,please remove the old file
        File file = new File(mContext.getFilesDir(), fileName);
        System.out.println("file = " + file.getPath());
        // An existing cache is shown even if stale, so the list appears without waiting for the
        // network.
        if (file.exists()) {
            readAddrCache(file);//watch the cache first
            long lastModify = file.lastModified();
            long current = System.currentTimeMillis();
            long timeOffSet = current - lastModify;
            // One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000, which fits in an
            // int. When a stale cache and a fresh reply both arrive, each WHAT_PROVINCE message
            // calls reset, so the later one clears any choice already made.
            int interval = 7 * 24 * 60 * 60 * 1000;
            if (timeOffSet > interval) {
                requestAddr(fileName);
            }
        } else {
            requestAddr(fileName);
        }


    }

    /**
     * A new thread keeps file reading and deserialization off the handler's thread.
     */
    private void readAddrCache(File file) {
        System.out.println("AddressSelector.readAddrCache");
        Thread thread = new Thread(new AddressSelectorRunnable(file, true, null));
        thread.start();

    }

    private void addAddrCache(Object object, String fileName) {
        Thread thread = new Thread(new AddressSelectorRunnable(object, false, fileName));
        thread.start();
    }

    /**
     * Runs on a worker thread. The list goes to the handler before writing, so display doesn't
     * wait on disk. The file is overwritten, which also updates its modification time and restarts
     * the one-week check in updateAddr. ObjectOutputStream needs every object reachable from the
     * list to be Serializable; otherwise the resulting IOException is only printed.
     */
    private void cacheAddr(Object object, String fileName) {
        System.out.println("AddressSelector.cacheAddr");
        List<AddressEntity.ResultBean> resultBeanList = (List<AddressEntity.ResultBean>) object;
        handler.sendMessage(Message.obtain(handler, WHAT_PROVINCE, resultBeanList));
        try {
            File file = new File(mContext.getFilesDir(), fileName);
            FileOutputStream fos = new FileOutputStream(file, false);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            fos.flush();
            oos.flush();
            oos.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on a worker thread and deserializes the list written by cacheAddr, sending it to the
     * handler as WHAT_PROVINCE. Any exception while opening or reading the file is caught below.
     */
    private void readAddr(File file) {
        System.out.println("AddressSelector.readAddr" + Thread.currentThread().getName());
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            Object object = ois.readObject();
            List<AddressEntity.ResultBean> resultBeanList = (List<AddressEntity.ResultBean>) object;
            handler.sendMessage(Message.obtain(handler, WHAT_PROVINCE, resultBeanList));
        } catch (Exception e) {
            e.printStackTrace();
            // The cache could not be used, so fetch the list from the network instead.
            final String fileName = file.getName();
            // Posted to the handler so requestAddr, and its requestCount update, run on the
            // handler's thread instead of this worker.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    requestAddr(fileName);
                }
            });
        } finally {
            // Streams are closed whether or not the read succeeded; the object stream first, since
            // it wraps the file stream.
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Carries one file job: with read true, object is the cache File to load; with read false,
     * object is the province list to store under fileName.
     */
    private class AddressSelectorRunnable implements Runnable {
        private Object object;
        private boolean read;
        private String fileName;
        private AddressSelectorRunnable(Object object, boolean read, String fileName) {
            this.object = object;
            this.read = read;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            if (read) {
                File file = (File) object;
                readAddr(file);
            } else {
                cacheAddr(object, fileName);
            }
        }
    }

    /**
     * Serves the province list; getCount treats a null list as empty, and getItem and getView read
     * whatever list the handler last stored.
     */
    private class ProvinceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return resultBeen == null ? 0 : resultBeen.size();
        }

        @Override
        public Object getItem(int position) {
            return resultBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled through the Holder tag, so findViewById runs only when a row is
            // first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addr, parent, false);
                holder = new Holder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_addr_name);
                holder.imageViewCheckMark = (ImageView) convertView.findViewById(R.id.imageViewCheckMark);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.textView.setText(resultBeen.get(position).getCity());

            // The chosen row gets disabled text and a visible check mark; every other row hides
            // the mark, which matters because a recycled row may carry an earlier row's state.
            boolean checked = provinceIndex!=INDEX_INVALID && provinceIndex == position;
            holder.textView.setEnabled(!checked);
            holder.imageViewCheckMark.setVisibility(checked?View.VISIBLE:View.GONE);

            return convertView;
        }

        class Holder {
            ImageView imageViewCheckMark;
            TextView textView;
        }
    }

    /**
     * Same row logic as ProvinceAdapter, applied to the city list and cityIndex.
     */
    private class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addr, parent, false);
                holder = new Holder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_addr_name);
                holder.imageViewCheckMark = (ImageView) convertView.findViewById(R.id.imageViewCheckMark);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.textView.setText(cities.get(position).getCity());

            boolean checked = cityIndex!=INDEX_INVALID && cityIndex == position;
            holder.textView.setEnabled(!checked);
            holder.imageViewCheckMark.setVisibility(checked?View.VISIBLE:View.GONE);

            return convertView;
        }

        class Holder {
            ImageView imageViewCheckMark;
            TextView textView;
        }
    }


    /**
     * Same row logic as ProvinceAdapter, applied to the county list and countyIndex.
     */
    private class CountyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return counties == null ? 0 : counties.size();

        }

        @Override
        public Object getItem(int position) {
            return counties.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addr, parent, false);
                holder = new Holder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_addr_name);
                holder.imageViewCheckMark = (ImageView) convertView.findViewById(R.id.imageViewCheckMark);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.textView.setText(counties.get(position).getCity());

            boolean checked = countyIndex!=INDEX_INVALID && countyIndex == position;
            holder.textView.setEnabled(!checked);
            holder.imageViewCheckMark.setVisibility(checked?View.VISIBLE:View.GONE);

            return convertView;
        }

        class Holder {
            ImageView imageViewCheckMark;
            TextView textView;
        }
    }




     /**
      * Same row logic as ProvinceAdapter, applied to the street list and streetIndex.
      */
     private class StreetAdapter extends BaseAdapter {

         @Override
         public int getCount() {
             return streets == null ? 0 : streets.size();

         }

         @Override
         public Object getItem(int position) {
             return streets.get(position);
         }

         @Override
         public long getItemId(int position) {
             return position;
         }

         @Override
         public View getView(int position, View convertView, ViewGroup parent) {
             Holder holder;
             if (convertView == null) {
                 convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addr, parent, false);
                 holder = new Holder();
                 holder.textView = (TextView) convertView.findViewById(R.id.tv_addr_name);
                 holder.imageViewCheckMark = (ImageView) convertView.findViewById(R.id.imageViewCheckMark);
                 convertView.setTag(holder);
             } else {
                 holder = (Holder) convertView.getTag();
             }
             holder.textView.setText(streets.get(position).getCity());

             boolean checked = streetIndex!=INDEX_INVALID && streetIndex == position;
             holder.textView.setEnabled(!checked);
             holder.imageViewCheckMark.setVisibility(checked?View.VISIBLE:View.GONE);

             return convertView;
         }

         class Holder {
             ImageView imageViewCheckMark;
             TextView textView;
         }
     }





}
