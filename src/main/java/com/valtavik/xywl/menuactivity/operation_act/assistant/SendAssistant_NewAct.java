/*
 * Shows the courier's pending deliveries for one work shift as numbered markers on an AMap map,
 * with an optional route line and a per-marker detail card. On creation the map and a continuous
 * location client are set up, and the first location fix triggers a POST query for the shift data.
 * Each response is stored in assistInfoResult, and addMarkers redraws everything from that field
 * and from the current lat/lng. Changing the shift, refreshing or toggling the route all go back
 * through queryAssistInfo or addMarkers. Opening a delivery's detail screen returns through
 * onActivityResult, which marks that delivery in the card's adapter.
 */
package com.valtavik.xywl.menuactivity.operation_act.assistant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.BaseActivity;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.menuactivity.operation_act.assistant.Bean.AssistInfoResult;
import com.valtavik.xywl.menuactivity.operation_act.assistant.Bean.DispachOrderInfo;
import com.valtavik.xywl.menuactivity.operation_act.assistant.Bean.DispatchAssist;
import com.valtavik.xywl.menuactivity.operation_act.assistant.Bean.WorkClassBean;
import com.valtavik.xywl.menuactivity.operation_act.assistant.adapter.SendAssistantAdapter;
import com.valtavik.xywl.menuactivity.operation_act.setpack_unpack.ReceiverAssistantActivity;
import com.valtavik.xywl.until.DisTanceUtils;
import com.valtavik.xywl.until.GsonNewUtils;
import com.valtavik.xywl.until.GsonUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.view.SpinerPopWindow;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 派送助手
 */
public class SendAssistant_NewAct extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, AMapLocationListener {
    /**
     * Bound by ButterKnife, then assigned again from findViewById in onCreate; both point at the
     * same layout view.
     */
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvDot)
    TextView tvDot;               //网点
    @BindView(R.id.tvSalesman)
    TextView tvSalesman;        //工号
    @BindView(R.id.ivPJZSImg)
    CircleImageView ivPJZSImg;  //派件员图像
    @BindView(R.id.tvPdDisTotal2)
    TextView tvPdDisTotal2;     //应派件数(当前班次)
    @BindView(R.id.tvPdDisTotal)
    TextView tvPdDisTotal;      //应派件数（今日）
    @BindView(R.id.tvDisPartsTotal)
    TextView tvDisPartsTotal;   //已派件数
    @BindView(R.id.ivClush)
    ImageView ivClush;            //刷新
    @BindView(R.id.tvSpinner)
    TextView tvSpinner;           //班次切换
    @BindView(R.id.tvShow)
    TextView tvShow;              //显示/隐藏路线

    /**
     * Taken from mapView in initView; event() and addMarkers need it to be non-null.
     */
    private AMap aMap;
    /**
     * Courier position from the last successful fix. Until then both stay 0.0, and compareData
     * measures distances from that point.
     */
    private double lat, lng;    //当前经纬度
    /**
     * Order group behind the info window most recently built. onActivityResult updates an entry in
     * it.
     */
    private DispachOrderInfo orderInfo;
    private LayoutInflater inflater;
    /**
     * Adapter of the most recently built info window, refreshed by onActivityResult after a detail
     * screen returns.
     */
    private SendAssistantAdapter rcyAdapter;
    /**
     * Screen width in pixels. Above 720 getMyBitmap uses the large marker image and font.
     */
    private int width;


    /**
     * The order here matters. Views must be bound before initView reads them, mapView.onCreate
     * must run before getMap, and aMap must exist before event() registers listeners on it.
     * initLocation runs last because its callback loads the data.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 21+ gets a transparent status bar with content drawn beneath it. API 19–20 only has
        // the translucent-status flag.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.argb(0, 0, 0, 0));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.act_sending_assistant);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        mapView = (MapView) findViewById(R.id.map);
        //必须要写
        mapView.onCreate(savedInstanceState);
        // initView assigns aMap, which event() then dereferences.
        initView();
        event();
        initLocation();
    }

    /**
     * Fills in the header from stored preferences and creates the shift dropdown before any data
     * arrives.
     */
    private void initView() {
        //初始化网点
        Display display = getWindowManager().getDefaultDisplay();
        System.out.println("width-display :" + display.getWidth());
        // Read once. Later size changes, such as rotation, are not picked up.
        width = display.getWidth();
        tvDot.setText("网点：" + SharedPreferencesUtil.getNdeName(this));
        //初始化工号
        tvSalesman.setText(SharedPreferencesUtil.getUserName(this));
        //初始化头像
        ivPJZSImg.setImageResource(R.drawable.deafult_mine_img);
        tvSpinner.setOnClickListener(this);

        // The popup is handed the infoList object itself. addMarkers refills that list in place,
        // so the dropdown shows the current shift names without a new popup.
        mSpinerPopWindow = new SpinerPopWindow<>(this, infoList, itemClickListener);
        mSpinerPopWindow.setOnDismissListener(dismissListener);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }


    /**
     * Route shown or hidden. It is also checked by getMyBitmap, so marker numbers are drawn only
     * while the route is shown.
     */
    private boolean isShow = true;
    /**
     * Whether the shift panel lvWorkCalss is currently expanded, toggled by ivDown.
     */
    private boolean isShowCourier = false;
    /**
     * Index within orderInfo's list of the delivery opened in ReceiverAssistantActivity, read back
     * in onActivityResult.
     */
    private int positions;

    /**
     * Rebuilds the map from assistInfoResult, so it must be non-null. It is only called after a
     * successful parse or from onLocationChanged once a result exists. isShowLine decides whether
     * the route polyline gets any points.
     */
    private void addMarkers(boolean isShowLine) {
        tvSpinner.setText(assistInfoResult.result.getCurClassName());
        classId = assistInfoResult.result.getCurClass();
        // When the response holds neither shift list nor order list, only a toast appears and the
        // old overlays stay on the map.
        if (assistInfoResult.result.getWorkClassInfoList() == null && assistInfoResult.result.getDispatchAssistOrderInfoList() == null) {
            ToastUtil.showToast(this, "当前班次无需派件");
        } else {
            // Clears every marker and polyline so that a redraw never stacks on top of the
            // previous one.
            aMap.clear();       //清空地图上的所有覆盖物
            if (assistInfoResult.result.getWorkClassInfoList() != null
                    && assistInfoResult.result.getWorkClassInfoList().size() > 0) {
                // workClassInfoList and infoList are kept index-aligned: dropdown position i names
                // shift i, which itemClickListener relies on.
                workClassInfoList.clear();
                workClassInfoList.addAll(assistInfoResult.result.getWorkClassInfoList());
                if (workClassInfoList.size() > 0) {
                    infoList.clear();
                }
                for (int i = 0; i < workClassInfoList.size(); i++) {
                    infoList.add(workClassInfoList.get(i).getClassName());
                }
                System.out.println("workClassInfoList=" + GsonUtils.toJson(workClassInfoList));
            }

            // Counts come straight from the response: today's total, the current shift's total,
            // and the number already dispatched.
            tvPdDisTotal.setText("" + assistInfoResult.result.getTodayToDispatchCount());
            tvPdDisTotal2.setText("" + assistInfoResult.result.getCurClassToDispatchCount());
            tvDisPartsTotal.setText("" + assistInfoResult.result.getDispatchedCount());
            // Without an order list the counters and shift names are still updated, but no markers
            // are added.
            if (assistInfoResult.result.getDispatchAssistOrderInfoList() == null) {
                ToastUtil.showToast(this, "当前班次无派件");
            } else {
                //设置marker的信息窗口
                aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                    // Builds the whole info window, so getInfoContents is not used. The marker's
                    // attached DispachOrderInfo (set after addMarkers) drives it. It overwrites
                    // the orderInfo and rcyAdapter fields, so later activity results apply to the
                    // last window opened.
                    @Override
                    public View getInfoWindow(final Marker marker) {
                        orderInfo = (DispachOrderInfo) marker.getObject();
                        System.out.println("station" + GsonUtils.toJson(orderInfo.getDispachOrderInfos()));
                        View view = inflater.inflate(R.layout.view_infowindow_recyview, null);
                        TextView tvTotal = view.findViewById(R.id.tvRcyTotal);
                        TextView tvMoreInfo = view.findViewById(R.id.tvMoreInfo);
                        TextView tvExpressName = view.findViewById(R.id.tvExpressName);
                        CardView cardExpress = view.findViewById(R.id.cardExpress);
                        RecyclerView rcy = view.findViewById(R.id.rcy);
                        CardView cardOrder = view.findViewById(R.id.cardOrder);

                        // The synthetic courier entry gets a name card. Every other marker gets
                        // the paged list of its orders.
                        if ("G5快递员".equals(orderInfo.getSendCont())) {
                            // 快递员
                            tvExpressName.setText("快递员:" + orderInfo.getSendCont());
                            cardExpress.setVisibility(View.VISIBLE);
                            cardOrder.setVisibility(View.GONE);
                        } else {
                            // 派件明细
                            cardExpress.setVisibility(View.GONE);
                            cardOrder.setVisibility(View.VISIBLE);
                        }

                        // "More" hint shows only when the group holds at least two orders. For
                        // example, with 3 orders the text reads 共3票 and the hint is visible.
                        tvTotal.setText("共" + orderInfo.getDispachOrderInfos().size() + "票");
                        tvMoreInfo.setVisibility(orderInfo.getDispachOrderInfos().size() > 1 ? View.VISIBLE : View.GONE);

                        // Tapping a card opens that bill's detail screen with request code 1000.
                        // The tapped index is kept in positions for onActivityResult.
                        rcyAdapter = new SendAssistantAdapter(SendAssistant_NewAct.this, orderInfo.getDispachOrderInfos(), orderInfo, new SendAssistantAdapter.ListClick() {
                            @Override
                            public void onClick(int position) {
                                Intent intent = new Intent(SendAssistant_NewAct.this, ReceiverAssistantActivity.class);
                                intent.putExtra("billNo", orderInfo.getDispachOrderInfos().get(position).getBillNo());
                                startActivityForResult(intent, 1000);
                                positions = position;
                            }
                        });
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SendAssistant_NewAct.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rcy.setLayoutManager(linearLayoutManager);
                        rcy.setAdapter(rcyAdapter);
                        // Horizontal list plus PagerSnapHelper makes each order card snap into
                        // place one page at a time.
                        PagerSnapHelper snapHelper = new PagerSnapHelper();
                        snapHelper.attachToRecyclerView(rcy);
                        rcyAdapter.notifyDataSetChanged();

                        return view;
                    }

                    // Returning null here is ignored because getInfoWindow already supplies the
                    // full view.
                    @Override
                    public View getInfoContents(Marker marker) {
                        return null;
                    }
                });
                // Tapping an open info window closes it.
                aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        marker.hideInfoWindow();
                    }
                });

                //TODO 处理数据
                List<DispachOrderInfo> ExpressBeans = compareData(assistInfoResult.result.getDispatchAssistOrderInfoList());
                // ExpressBeans is the order list sorted by distance from lat/lng, nearest first.
                System.out.println("infoList=" + GsonUtils.toJson(ExpressBeans));

                //TODO 先添加快递员坐标
                DispachOrderInfo bean = new DispachOrderInfo("G5快递员", lat, lng, 4);
                // The courier's own position is inserted at index 0, so it always becomes the
                // first marker, with its own icon.
                ExpressBeans.add(0, bean);

                // len is taken before the loop, so only the first len entries (courier plus sorted
                // orders) are numbered and later turned into markers.
                int len = ExpressBeans.size();
                int state = 0;
                for (int i = 0; i < len; i++) {
                    DispachOrderInfo station = ExpressBeans.get(i);
                    int tspState = station.getTspState();
                    //只给覆盖物的进行编号
                    if (tspState == 4) {
                        // Entries with tspState 4 are numbered in sorted order starting at 0. For
                        // example, states 4, 7, 4 give numbers 0 and 1 to the first and third
                        // entries, and the middle one keeps its old number.
                        state++;
                        station.setState(state - 1);
                    }
                    ExpressBeans.add(station);
                }

                // Icon choice: courier image for the courier, a numbered bitmap for state 4, a
                // blue pin for state 7, and a grey pin for anything else.
                ArrayList<MarkerOptions> markerOptionses = new ArrayList<>();
                List<LatLng> latLngs = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    DispachOrderInfo station = ExpressBeans.get(i);
                    MarkerOptions options = new MarkerOptions();
                    options.title(station.getSendCont());
                    int tspState = station.getTspState();
                    if ("G5快递员".equals(station.getSendCont())) {
                        options.icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.paijian_kdy)));
                    } else {
                        if (tspState == 4) {
                            options.icon(BitmapDescriptorFactory
                                    .fromBitmap(getMyBitmap("" + station.getState())));
                        } else if (tspState == 7) {
                            options.icon(BitmapDescriptorFactory
                                    .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blue_position)));
                        }else {
                            options.icon(BitmapDescriptorFactory
                                    .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.grey_position)));
                        }
                    }

                    options.position(new LatLng(station.getDestLat(), station.getDestLong()));
                    // Route points are collected only for state 4 and in distance order. When
                    // isShowLine is false the polyline is still added, but with no points.
                    if (isShowLine && tspState == 4) {
                        latLngs.add(new LatLng(station.getDestLat(), station.getDestLong()));
                    }
                    options.setFlat(false);       //生成的Marker覆盖物，不平贴在地图上
                    markerOptionses.add(options);
                }


                //一次添加多个覆盖物，提升覆盖物添加效率。
                aMap.addPolyline(new PolylineOptions().
                        addAll(latLngs).width(12).color(Color.parseColor("#6584f4")));

                // The second argument is true, asking the map to move the camera so that the added
                // markers fit the view.
                ArrayList<Marker> markers = aMap.addMarkers(markerOptionses, true);
                // Links marker i to ExpressBeans entry i. This works because markerOptionses was
                // built from the same first len entries in the same order.
                for (int i = 0; i < len; i++) {
                    markers.get(i).setObject(ExpressBeans.get(i));
                }
            }
        }
    }

    /**
     * Builds a marker image for a state number. The base image and font depend on width, and the
     * number is drawn only while isShow is true.
     */
    protected Bitmap getMyBitmap(String pm_val) {
        Bitmap b;
        // Above 720 px the large image is used with 40 px white text. Otherwise the small image is
        // used with 30 px black text.
        if (width > 720) {
            b = BitmapDescriptorFactory.fromResource(R.drawable.big_position).getBitmap();
        } else {
            b = BitmapDescriptorFactory.fromResource(R.drawable.position_paijian).getBitmap();
        }
        Bitmap bmp = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight());
        // pm_val comes from an int state, so it parses. num is only used to choose the x offset
        // for one or two digits.
        int num = Integer.parseInt(pm_val);
        if (isShow) {
            Canvas canvasTemp = new Canvas(bmp);
            TextPaint p = new TextPaint();
            p.setAntiAlias(true);
            // 设置字体
            p.setTextSize(width > 720 ? 40 : 30F);
            if (width > 720) {
                p.setColor(getResources().getColor(R.color.white));
                // Two-digit numbers start further left so they stay centred. For example, on a
                // wide screen "12" is drawn at x=1 and "3" at x=16, both on baseline y=40.
                canvasTemp.drawText(pm_val, num > 9 ? 1 : 16, 40.0f, p);
            } else {
                p.setColor(getResources().getColor(R.color.black));
                canvasTemp.drawText(pm_val, num > 9 ? 7 : 12, 30.0f, p);
            }
        }

        return bmp;
    }

    // 按与当前位置的距离排序
    private List<DispachOrderInfo> compareData(List<DispachOrderInfo> list) {
        // Returns a new list of the same objects ordered by straight-line distance from lat/lng.
        // The input list itself is not reordered.
        List<DispachOrderInfo> ExpressBeans = new ArrayList<>();
        ExpressBeans = list;
        // TreeMap keeps its keys ascending, so values() comes out nearest first.
        Map<Double, DispachOrderInfo> addressMap = new TreeMap<>();

        for (DispachOrderInfo address : ExpressBeans) {
            double latitude = address.getDestLat();
            double longitude = address.getDestLong();
            double distance = DisTanceUtils.Distance(lat, lng, latitude, longitude);
            // Equal distances would overwrite each other in the map. Each tie gets the next larger
            // double instead. For example, two orders both 120.0 m away become keys 120.0 and
            // nextUp(120.0), and both are kept in input order.
            while (addressMap.containsKey(distance)) {
                distance = Math.nextUp(distance);
            }
            addressMap.put(distance, address);
        }

        // Copied into an ArrayList so that addMarkers can insert and append entries.
        Collection<DispachOrderInfo> valueCollection = addressMap.values();
        List<DispachOrderInfo> valueList = new ArrayList<>(valueCollection);
        return valueList;
    }


    /**
     * ==========
     * 方法必须重写
     */
    protected void onResume() {
        // MapView follows the activity lifecycle. onResume, onPause, onSaveInstanceState and
        // onDestroy each forward to it.
        super.onResume();
        mapView.onResume();
    }

    ;

    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    ;

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    ;

    /**
     * Every click goes to onClick here. Marker clicks go to onMarkerClick, which returns false so
     * the default info window still opens.
     */
    private void event() {
        aMap.setOnMarkerClickListener(this);// 地图上的相应标记中的监听事件
        tvBack.setOnClickListener(this);
        tvShow.setOnClickListener(this);
        ivClush.setOnClickListener(this);
        ivDown.setOnClickListener(this);
    }

    @Override
    public void onMapLoaded() {//地图加载完成后的回调
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Refresh re-queries the current classId. Empty means no classId parameter is sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClush:      //点击刷新
                queryAssistInfo(classId);
                break;
            // Collapses or expands the shift panel, swapping the arrow image to match the new
            // state.
            case R.id.ivDown:      //隐藏班次
                if(isShowCourier) {
                    lvWorkCalss.setVisibility(View.GONE);
                    ivDown.setImageResource(R.drawable.arrow_up_icon_555);
                    isShowCourier = false;
                }else{
                    lvWorkCalss.setVisibility(View.VISIBLE);
                    ivDown.setImageResource(R.drawable.arrow_up_icon_444);
                    isShowCourier = true;
                }
                break;
            case R.id.tvBack:      //返回
                finish();
                break;
            case R.id.tvShow:      //地图路线
                // Toggling the route redraws every marker, because isShow also decides whether
                // numbers are painted. It needs assistInfoResult to be loaded.
                if (isShow) {
                    isShow = false;
                    tvShow.setText("显示路线");
                    addMarkers(false);
                } else {
                    isShow = true;
                    tvShow.setText("隐藏路线");
                    addMarkers(true);
                }
                break;

            // The dropdown matches the label's width, and the arrow flips while it is open.
            // dismissListener restores it.
            case R.id.tvSpinner:    //班次切换
                mSpinerPopWindow.setWidth(tvSpinner.getWidth());
                mSpinerPopWindow.showAsDropDown(tvSpinner);
                setTextImage(R.drawable.triangle_down_top);
                break;

            default:
                break;
        }
    }

    @BindView(R.id.ivDown)
    ImageView ivDown;

    @BindView(R.id.lvWorkCalss)
    LinearLayout lvWorkCalss;

    // 自定义布局
    private SpinerPopWindow<String> mSpinerPopWindow;
    /**
     * Shift being shown. addMarkers sets it from the response's current class and the dropdown
     * sets it from the chosen shift.
     */
    private String classId = "";
    /**
     * Shift list from the last response, index-aligned with infoList.
     */
    private ArrayList<WorkClassBean> workClassInfoList = new ArrayList<>();

    private List<String> infoList = new ArrayList<>();

    /**
     * Restores the downward arrow whenever the dropdown closes, whether by a selection or by
     * tapping outside it.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            setTextImage(R.drawable.triangle_down);
        }
    };

    /**
     * Sets the label and classId from the same position in both lists, then loads that shift. The
     * label is overwritten again by the response's current class name in addMarkers.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            mSpinerPopWindow.dismiss();
            tvSpinner.setText(infoList.get(position));  //班次名称
            classId = workClassInfoList.get(position).getClassId();
            //查询对应班次
            queryAssistInfo(classId);
        }
    };

    /**
     * Last parsed response and the only data source for addMarkers. A failed or rejected query
     * leaves the previous value in place.
     */
    private AssistInfoResult assistInfoResult;

    /**
     * Shows the loading view and posts userNo, plus classId when it is non-empty, with the token
     * and app version as headers. Every path of the callback hides the loading view again.
     */
    private void queryAssistInfo(String classId) {
        showLoadView();
        System.out.println("classId" + classId);
        // HttpUtils is created with a 15000 ms timeout.
        HttpUtils httpUtils = new HttpUtils(15000);
        RequestParams params = new RequestParams();
        String url = "http://cdroom.example/expressPlatform/express/order/queryAssistInfo";
        params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        params.addHeader("token", SharedPreferencesUtil.getToken(this));
        params.addHeader("version", LazyUtil.getAppVersionName(this));
        if (!TextUtils.isEmpty(classId)) {
            params.addBodyParameter("classId", classId);
        }
        // The work that touches views runs through runOnUiThread.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                final String responseStr = responseInfo.result.toString();
                LogUtil.w("查询派件", responseStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadView();
                        // Only tag "1" is treated as success. Any other tag shows the message
                        // extracted from the response body.
                        String tag = Utils.cheke(responseStr);
                        if ("1".equals(tag)) {
                            assistInfoResult = GsonNewUtils.toObj(responseStr, AssistInfoResult.class);
                            // A response that does not parse leaves the map and tvShow unchanged.
                            if (!(assistInfoResult == null)) {
                                addMarkers(true);

                                tvShow.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showToast(SendAssistant_NewAct.this, Utils.getReturnMsg(responseStr));
                        }
                    }
                });

            }

            // Network failure shows the generic net_fail string and leaves the current map as it
            // is.
            @Override
            public void onFailure(HttpException e, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadView();
                        ToastUtil.showToast(SendAssistant_NewAct.this, getString(R.string.net_fail));
                    }
                });

            }
        });
    }


    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption locationOption = getDefaultOption();
        // Location runs continuously, as set in getDefaultOption, until onLocationChanged stops it
        // after the first successful fix.
        locationClient.setLocationOption(locationOption);
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Continuous mode with a 3000 ms request timeout, address lookup, Wi-Fi scanning, cached
     * locations allowed and sensors off.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setHttpTimeOut(3000);  //设置定位超时时间为3000毫秒
        mOption.setNeedAddress(true);   //返回地址信息
        mOption.setOnceLocation(false);  //设置是否单次定位
        mOption.setOnceLocationLatest(false);   //若设置为单次定位模式下，这个开关来控制是否获取3s内精度最高的一次定位结果
        mOption.setSensorEnable(false); //设置是否开启传感器
        mOption.setWifiScan(true);   //设置是否开启Wifi扫描
        //设置定位缓存
        mOption.setLocationCacheEnable(true);
        return mOption;
    }

    /**
     * Null results and results with a non-zero error code are ignored, so location keeps running
     * until a fix succeeds.
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {//定位回调函数
        if (loc != null) {
            int code = loc.getErrorCode();
            System.out.println("code" + code);
            if (code == 0) {
                lat = loc.getLatitude();
                lng = loc.getLongitude();
                System.out.println("lat=" + lat + "lng" + lng);
                //定位成功，停止定位
                locationClient.stopLocation();

                // If data already arrived, the map is redrawn around the new position. Otherwise
                // the first query is sent with an empty classId, so no shift is specified.
                if (assistInfoResult != null) {
                    addMarkers(true);
                    tvShow.setVisibility(View.VISIBLE);
                } else {
                    queryAssistInfo("");
                }

            }
        }
    }

    /**
     * Stops the location client if it is still running, then releases it and clears the field so
     * it is not used again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    // 显示下拉箭头
    private void setTextImage(int resId) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic minimum size first.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSpinner.setCompoundDrawables(null, null, drawable, null); // 设置在右侧显示

    }

    /**
     * Only results with RESULT_OK (-1) count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            switch (requestCode) {
                case 1000:
                    // Request 1000 marks the delivery at positions in the last opened group with
                    // tspState 8 and refreshes its card. The marker icons are not redrawn.
                    orderInfo.getDispachOrderInfos().get(positions).setTspState(8);
                    rcyAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

}
