/*
 * Hosts a Baidu TextureMapView inside a Weex container so a page can show a destination and hand
 * it off to an installed navigation app. initComponentHostView reads the start and end coordinate
 * attributes, initializes the SDK and a LocationClient, and returns an empty FrameLayout; the
 * first setHostLayoutParams then adds the map view and a bottom button and calls initMap, which
 * wires the listeners and runs setUpMap. Property setters wrap their work in MapTask objects and
 * pass them to postTask, which holds them in a queue until onMapLoaded drains it. Location fixes
 * from LocationReceiver update the location layer, move the camera once and fire
 * "onReceiveLocation". Finished map changes redraw the target marker and fire "zoomchange", and
 * the button opens a dialog of installed navigation apps.
 */
package com.bridaria.app.baidumap;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.alibaba.fastjson.JSON;
import com.jzzy.zlife.user.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.bridaria.app.dialog.BottomDialog;
import com.bridaria.app.util.NaviAppHelper;
import com.bridaria.app.util.log.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.madp.core.permission.AndPermission;
import tech.madp.core.permission.PermissionListener;
import tech.madp.core.permission.Rationale;
import tech.madp.core.permission.RationaleListener;
import tech.madp.core.utils.MADPLogger;

/**
 * Reacts to map callbacks, Weex property setters and JS methods on one shared set of fields. The
 * reverse-geocode callback at the end only stores its result.
 */
public class WXBaiDuMapNaviViewComponent extends WXVContainer<FrameLayout> implements OnGetGeoCoderResultListener {
    private static final String TAG = "WXBDMapViewComponent";
    private static final int sDefaultRGCRadius = 500;
    /**
     * startLatitude through address stay null unless the matching attribute is set in
     * initComponentHostView. creatmark parses endLatitude and endLongitude with
     * Double.parseDouble, so both must hold numeric text before the first map change finishes.
     */
    String startLatitude;
    String startLongitude;
    String endLatitude;
    String endLongitude;
    String merName;
    String address;
    /**
     * These flags hold the last value a setter applied; setUpMap and onMapLoaded read them to
     * apply the setting again on the live map.
     */
    private boolean isScaleEnable = false;
    private boolean isZoomEnable = false;
    private boolean isCompassEnable = true;
    private boolean isMyLocationEnable = false;
    /**
     * Gesture bitmask read by updateGestureSetting: bit 0 is scroll, bit 1 zoom, bit 2 tilt
     * (overlooking) and bit 3 rotate. The default 0b01111 is 15, and 15 & 0xF == 0xF, so every
     * gesture starts enabled.
     */
    private int mGesture = 0b01111; 
    private BaiduMap mAMap;
    private UiSettings mUiSettings;
    private FrameLayout mapContainer;
    private TextureMapView mMapView;
    /**
     * Zoom seen at the last status callback. The zoomchange listener compares each new status
     * against it to tell a zoom from a pan.
     */
    private float mZoomLevel;
    private boolean isIndoorSwitchEnable = false;

    private HashMap<String, WXBaiDuMapInfoWindowComponent> mInfoWindowHashMap = new HashMap<>();

    /**
     * isMapLoaded is set only by onMapLoaded, and postTask queues work until it is set. isInited
     * makes setHostLayoutParams build the map view just once, even though layout runs many times.
     */
    private AtomicBoolean isMapLoaded = new AtomicBoolean(false);
    private AtomicBoolean isInited = new AtomicBoolean(false);
    /**
     * FIFO of MapTasks posted before the map was ready; execPaddingTasks runs them in arrival
     * order.
     */
    private Queue<MapTask> paddingTasks = new LinkedList<>();
    /**
     * Painted on the container until the map view is added over it.
     */
    private int fakeBackgroundColor = Color.rgb(242, 238, 232);
    /**
     * Created in initComponentHostView. setUpMap, the lifecycle methods and setMyLocationStatus
     * call it without a null check, so they rely on that method having run.
     */
    private LocationClient mLocationClient = null;
    private Context context;
    /**
     * True selects bd09ll coordinates and false gcj02, both for the LocationClient option in
     * setUpMap and for the SDK coordinate type; only the coordType property changes it.
     */
    private boolean isBdType = true;
    /**
     * Stays false until the first fix that has real coordinates. While it is false, every finished
     * map change calls creatmark.
     */
    private boolean isMoved = false;
    /**
     * Holds the last target marker so that creatmark can remove it before adding a new one; this
     * keeps a single target icon on the map.
     */
    private Marker mTargetMarker;

    public WXBaiDuMapNaviViewComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Decodes the stream into a Bitmap, closes the stream and wraps the bitmap in a drawable. It
     * closes the stream it is given, so callers must not use that stream again.
     */
    private Drawable InputStream2Drawable(InputStream is) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        return new BitmapDrawable(bitmap);
    }

    /**
     * Builds the {"latitude", "longitude"} map used for each corner of visibleRegion in the
     * zoomchange event.
     */
    private Map<String, Object> convertLatLng(LatLng c) {
        Map<String, Object> ret = new HashMap<>(2);
        ret.put("latitude", c.latitude);
        ret.put("longitude", c.longitude);
        return ret;
    }

    private void createCenterMarker() {
        final Projection projection = mAMap.getProjection();
        if (projection == null) return;
        final LatLng mapCenter = mAMap.getMapStatus().target;
        final Point screenPosition = projection.toScreenLocation(mapCenter);
        final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_point_red);
        if (bitmapDescriptor == null) return;
        final MarkerOptions markerOptions = new MarkerOptions()
                .position(mapCenter)
                .icon(bitmapDescriptor)
                .flat(false)
                .fixedScreenPosition(screenPosition);
        mAMap.addOverlay(markerOptions);
        bitmapDescriptor.recycle();
    }

    /**
     * Each polled task runs against the current mMapView. A task polled while mMapView is null is
     * dropped, not queued again, so the loop always ends with the queue empty.
     */
    private void execPaddingTasks() {
        MapTask task;
        while (!paddingTasks.isEmpty()) {
            task = paddingTasks.poll();
            if (task == null) continue;
            if (mMapView == null) {
                continue;
            }
            MADPLogger.d(TAG, "Exec padding task " + task.toString());
            task.execute(mMapView);
        }
    }

    /**
     * Runtime permissions for requestAmapPermission. From Android Q (API 29) on, background
     * location must be requested separately, so only that branch lists ACCESS_BACKGROUND_LOCATION.
     */
    private String[] getPermissions() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            return new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
        } else {
            return new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
        }
    }

    /**
     * Runs only while mAMap is null, so the listeners are registered and setUpMap runs once per
     * map. Resetting isMapLoaded first makes postTask queue tasks until the new map reports
     * loaded.
     */
    private void initMap() {
        isMapLoaded.set(false);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            // Turns the location layer on and starts the client here, before setUpMap sets the
            // client's options and before the geolocation property is read.
            setMyLocationStatus(true);
            mAMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    MADPLogger.d(TAG, "Map loaded");
                    isMapLoaded.set(true);
                    // Seeds mZoomLevel with the loaded zoom, so the first status change is
                    // compared against a real value.
                    mZoomLevel = mAMap.getMapStatus().zoom;
                    // mUiSettings was set by setUpMap, which ran synchronously inside initMap
                    // before this load callback, so it is not null here.
                    mUiSettings.setCompassEnabled(isCompassEnable);
                    // Queued tasks run 16 ms after load. Because postTask queues whenever the
                    // queue is not empty, any task posted during that delay waits behind the
                    // earlier ones, so arrival order holds.
                    mMapView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            execPaddingTasks();
                        }
                    }, 16);
                }
            });

            // Passes a map marker tap to every child WXBaiDuMapMarkerComponent whose marker has
            // the same id. Children of other types and markers without a component are skipped.
            mAMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (marker != null) {
                        for (int i = 0; i < getChildCount(); i++) {
                            if (getChild(i) instanceof WXBaiDuMapMarkerComponent) {
                                WXBaiDuMapMarkerComponent markerComponent = (WXBaiDuMapMarkerComponent) getChild(i);
                                if (markerComponent.getMarker() != null && markerComponent.getMarker().getId() == marker.getId()) {
                                    markerComponent.onClick();
                                }
                            }
                        }
                    }
                    // Returning false leaves the click unconsumed, so the SDK's own marker
                    // handling still runs.
                    return false;

                }
            });

            mAMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                // Keeps its value across the status callbacks of one gesture, so a zoom partway
                // through a pan still counts once the gesture finishes.
                private boolean zoomChanged;

                @Override
                public void onMapStatusChange(MapStatus status) {
                    // Any step of the change that alters the zoom makes "zoomchange" fire at the
                    // finish. A pan that keeps the zoom leaves this false.
                    zoomChanged = zoomChanged || mZoomLevel != status.zoom;
                    mZoomLevel = status.zoom;
                }

                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus) {

                }

                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

                }

                @Override
                public void onMapStatusChangeFinish(MapStatus status) {
                    LatLng latLng = status.target;

                    // isMoved only becomes true on the first location fix. Until then the target
                    // marker is placed again, replacing the last one, on every finished map change.
                    if (!isMoved) {
                        // 创建大头针
                       creatmark();
                    }
                    // Pans and other changes that keep the zoom end here, after the marker step,
                    // and fire no event.
                    if (!zoomChanged) {
                        return;
                    }
                    // Cleared before the event is built, so the next change starts from false.
                    zoomChanged = false;
                    // Payload: visibleRegion from the status bounds, the target as text, the zoom,
                    // the tilt taken from overlook, and the fixed values bearing 0, isAbroad false
                    // and scalePerPixel -1.
                    Map<String, Object> result = new HashMap<>();

                    Map<String, Object> regionDetail = new HashMap<>();
                    LatLngBounds bounds = status.bound;
                    regionDetail.put("northeast", convertLatLng(bounds.northeast));
                    regionDetail.put("southwest", convertLatLng(bounds.southwest));
                    result.put("visibleRegion", regionDetail);

                   LatLng geo = status.target;
                    // For a target of 39.9, 116.4 the value is "lat/lng: (39.9,116.4)", a string
                    // and not a number pair.
                    result.put("targetCoordinate", "lat/lng: (" + geo.latitude + "," + geo.longitude + ")");
                    result.put("zoom", status.zoom);
                    result.put("tilt", status.overlook);
                    result.put("bearing", 0);
                    result.put("isAbroad", false);
                    result.put("scalePerPixel", -1);
                    getInstance().fireEvent(getRef(), "zoomchange", result);

                }
            });

            mAMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
                // Set by any ACTION_MOVE. The next ACTION_UP fires "dragend" only when a move came
                // first, so a plain tap fires nothing, and then it clears the flag for the next
                // touch.
                boolean dragging = false;

                @Override
                public void onTouch(MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            dragging = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            if (dragging) {
                                getInstance().fireEvent(getRef(), "dragend");
                            }
                            dragging = false;
                            break;
                    }
                }
            });

            // Needs mAMap, which is assigned at the top of this block.
            setUpMap();
        }
    }

    /**
     * Asks for the permissions in getPermissions with request code 100. When they are granted,
     * location follows isMyLocationEnable, which defaults to false, so a grant that arrives before
     * the geolocation property is applied stops the client that initMap started. A denial shows
     * the settings dialog only when AndPermission reports a permission as always denied.
     */
    private void requestAmapPermission() {
        AndPermission.with(getContext())
                .requestCode(100)
                .permission(getPermissions())
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        setMyLocationStatus(isMyLocationEnable);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(getContext(), deniedPermissions)) {
                            AndPermission.defaultSettingDialog(getContext()).show();
                        }
                    }
                })
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(getContext(), rationale).show();
                    }
                })
                .start();
    }

    /**
     * Returns a three-state drawable for the locate button, or null if any asset fails to open,
     * and both callers check for null. StateListDrawable uses the first state set that matches, so
     * the empty set is added last as the fallback after the pressed and selected states.
     */
    private StateListDrawable setBackground() {
        StateListDrawable stateListDrawable = null;
        try {
            stateListDrawable = new StateListDrawable();
            Drawable on = InputStream2Drawable(getContext().getAssets().open("location_unselected.png"));
            Drawable un = InputStream2Drawable(getContext().getAssets().open("location_selected.png"));
            Drawable down = InputStream2Drawable(getContext().getAssets().open("location_pressed.png"));
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, down);
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, on);
            stateListDrawable.addState(new int[]{}, un);
        } catch (Exception e) {
            e.printStackTrace();
            stateListDrawable = null;
        }
        return stateListDrawable;
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // The client's coordinate type comes from isBdType at the moment setUpMap runs. Setting
        // coordType later changes the SDK type but not this option.
        LocationClientOption option = new LocationClientOption();
        MADPLogger.d("百度地图当前使用类型：" + option.getCoorType());
        if (isBdType) {
            option.setCoorType("bd09ll");
        } else {
            option.setCoorType("gcj02");
        }
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // A scan span of 1000 ms asks for a fix about once a second, and each fix reaches
        // LocationReceiver and fires an "onReceiveLocation" event.
        option.setScanSpan(1000);
        option.SetIgnoreCacheException(false);
        option.setNeedDeviceDirect(true);
        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要周边POI信息
        option.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(option);
        // The listener is registered once, because setUpMap only runs from the guarded block in
        // initMap.
        mLocationClient.registerLocationListener(new LocationReceiver());
        // NORMAL mode keeps the camera where it is on each fix, false turns off the direction
        // arrow, and the dot uses the app's mylocation icon.
        mAMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, false, BitmapDescriptorFactory
                .fromResource(R.mipmap.mylocation)));
        // mUiSettings is first set here. updateGestureSetting, setGestures and the compass code in
        // onMapLoaded all depend on it.
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setCompassEnabled(isCompassEnable);
        mAMap.setCompassEnable(isCompassEnable);
        mMapView.showScaleControl(isScaleEnable);
        mMapView.showZoomControls(isZoomEnable);
        mAMap.setIndoorEnable(isIndoorSwitchEnable);
        mAMap.showMapIndoorPoi(isIndoorSwitchEnable);
        
        // Runs after the map is set up, and its grant callback may switch location on or off, as
        // described at requestAmapPermission.
        requestAmapPermission();
        //通过设置mGesture的值来设置手势
        updateGestureSetting();
    }

    /**
     * Checks three navigation apps by package name. With none installed it shows a toast;
     * otherwise the bottom dialog lists only the installed ones. A tap is routed by comparing the
     * item's text, so each addItem label must exactly match its case label. Only the end
     * coordinates and merName are passed on, and the dialog closes after any tap.
     */
    private void showMapNaviDialog() {
        boolean amapInstalled = NaviAppHelper.isInstalled(context, "com.autonavi.minimap");
        boolean baiduInstalled = NaviAppHelper.isInstalled(context, "com.baidu.BaiduMap");
        boolean tencentInstalled = NaviAppHelper.isInstalled(context, "com.tencent.map");
        if (!baiduInstalled && !amapInstalled && !tencentInstalled){
            Toast.makeText(context,"未检测到相关地图软件，请下载安装！",Toast.LENGTH_SHORT).show();
        }else {
            final BottomDialog bt = new BottomDialog(context);
            if (amapInstalled) {
                bt.addItem("高德地图");
            }
            if (baiduInstalled) {
                bt.addItem("百度地图");
            }
            if (tencentInstalled) {
                bt.addItem("腾讯地图");
            }
            bt.setTitle("请选择");
            bt.show();
            bt.setItemClickListener(new BottomDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position, BottomDialog.OptionItem item) {
                    switch (item.text){
                        case "腾讯地图":
                            NaviAppHelper.openTencentNavi(context,endLatitude,endLongitude,merName);
                            break;
                        case "高德地图":
                            NaviAppHelper.openAmapNavi(context,endLatitude,endLongitude,merName);
                            break;
                        case "百度地图":
                            NaviAppHelper.openBaiduNavi(context,endLatitude,endLongitude,merName);
                            break;
                        default:
                            break;
                    }
                    bt.dismiss();
                }
            });
        }
    }

    /**
     * With all four low bits set, every gesture is enabled in one call; otherwise each bit is
     * applied on its own. For example, mGesture 5 (0b0101) turns on scroll and tilt and turns off
     * zoom and rotate. Bits above 0xF have no effect.
     */
    private void updateGestureSetting() {
        if ((mGesture & 0xF) == 0xF) { 
            mUiSettings.setAllGesturesEnabled(true);
        } else {
            if ((mGesture & 0x1) == 0x1) { 
                mUiSettings.setScrollGesturesEnabled(true);
            } else {
                mUiSettings.setScrollGesturesEnabled(false);
            }
            if ((mGesture & 0x2) == 0x2) { 
                mUiSettings.setZoomGesturesEnabled(true);
            } else {
                mUiSettings.setZoomGesturesEnabled(false);
            }
            if ((mGesture & 0x4) == 0x4) { 
                mUiSettings.setOverlookingGesturesEnabled(true);
            } else {
                mUiSettings.setOverlookingGesturesEnabled(false);
            }
            if ((mGesture & 0x8) == 0x8) {
                mUiSettings.setRotateGesturesEnabled(true);
            } else {
                mUiSettings.setRotateGesturesEnabled(false);
            }
        }
        MADPLogger.d(TAG, "init map end ");
    }


    @Override
    public void onActivityCreate() {
        MADPLogger.d(TAG, "onActivityCreate");
    }

    /**
     * Setting mMapView to null makes the pause and resume hooks skip the map, and makes postTask
     * queue any later task instead of running it.
     */
    @Override
    public void onActivityDestroy() {
        if (mMapView != null) {
            mAMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        MADPLogger.d(TAG, "onActivityDestroy");
    }

    @Override
    public void onActivityPause() {
        // Location updates stop on pause; onActivityResume starts them again when geolocation is on.
        if (mMapView != null) {
            mMapView.onPause();
            mLocationClient.stop();
        }
        MADPLogger.d(TAG, "onActivityPause");
    }

    /**
     * Location restarts only when the geolocation property last set isMyLocationEnable to true.
     */
    @Override
    public void onActivityResume() {
        if (mMapView != null) {
            mMapView.onResume();
            if (isMyLocationEnable) mLocationClient.start();
        }
        MADPLogger.d(TAG, "onActivityResume");
    }

    /**
     * Each present attribute is cast to String, so a value of any other type throws
     * ClassCastException. The SDK is initialized with the application context before the
     * LocationClient is created; the map view itself is built later, in setHostLayoutParams.
     */
    @NonNull
    @Override
    protected FrameLayout initComponentHostView(@NonNull Context context) {
        if (getAttrs().get("startLatitude") != null) {
            startLatitude = (String) getAttrs().get("startLatitude");
            MADPLogger.d("===startLatitude="+startLatitude);
        }
        if (getAttrs().get("startLongitude")!=null){
            startLongitude = (String) getAttrs().get("startLongitude");
            MADPLogger.d("===startLongitude="+startLongitude);
        }
        if (getAttrs().get("endLatitude")!=null){
            endLatitude = (String) getAttrs().get("endLatitude");
        }
        if (getAttrs().get("endLongitude")!=null){
            endLongitude = (String) getAttrs().get("endLongitude");
        }
        if (getAttrs().get("merName")!=null){
            merName = (String) getAttrs().get("merName");
        }
        if (getAttrs().get("address")!=null){
            address = (String) getAttrs().get("address");
        }
        this.context = context;
        com.baidu.mapapi.SDKInitializer.initialize(context.getApplicationContext());
        mLocationClient = new LocationClient(context.getApplicationContext());

        mapContainer = new FrameLayout(context);
        mapContainer.setBackgroundColor(fakeBackgroundColor);
        return mapContainer;
    }

    /**
     * On the first layout both flags are false, so the map view is built once; isInited is set
     * before posting so that later layouts skip this block. The 0 ms post runs the setup on a
     * later pass of the view's message loop, after this layout call returns.
     */
    @Override
    protected void setHostLayoutParams(FrameLayout host, int width, int height, int left, int right, int top, int bottom) {
        super.setHostLayoutParams(host, width, height, left, right, top, bottom);
        if (!isMapLoaded.get() && !isInited.get()) {
            isInited.set(true);
            mapContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMapView = new TextureMapView(getContext());
                    // Added first so that the button added next is drawn above the map.
                    mapContainer.addView(mMapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    MADPLogger.d(TAG, "Create MapView " + mMapView.toString());
                    Button btn = new Button(context);
                    btn.setBackgroundResource(R.drawable.shape_blue_bg);
                    btn.setText("到这里去");
                    btn.setTextColor(Color.parseColor("#ffffff"));
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Puts the button at the bottom center of the container; tapping it opens
                    // showMapNaviDialog.
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    mapContainer.addView(btn,layoutParams);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showMapNaviDialog();
                        }
                    });
                    // Applies the gcj02 choice again right before the map is created, in case
                    // coordType was set before the SDK was ready.
                    if (!isBdType) {
                        SDKInitializer.setCoordType(CoordType.GCJ02);
                    }
                    initMap();
                }
            }, 0);
        }
    }

    /**
     * 获取缓存的infowindow
     */
    public HashMap<String, WXBaiDuMapInfoWindowComponent> getCachedInfoWindow() {
        return mInfoWindowHashMap;
    }

    /**
     * Work from property setters is queued until the map view exists and the map has reported
     * loaded. Once the map is loaded and no queued task waits, it runs at once, on the caller's
     * thread. Queued tasks run in arrival order 16 ms after onMapLoaded.
     */
    public void postTask(MapTask task) {
        // A task runs at once only when the view exists, the map is loaded and nothing is queued.
        // For example, if task A is still queued and B arrives, B is queued behind A, so A always
        // runs first.
        if (mMapView == null || !isMapLoaded.get() || !paddingTasks.isEmpty()) {
            MADPLogger.d(TAG, "Padding task " + task.toString());
            paddingTasks.offer(task);
        } else {
            MADPLogger.d(TAG, "Exec task " + task.toString());
            task.execute(mMapView);
        }
    }

    /*-----------------------------------------WeiexExposedComponent Property and Method---------------------------------*/

    @WXComponentProp(name = "sdkKey")
    public void setApiKey(String key) {
        // The key passed from JS is not used, because the SDK reads its key from the manifest.
        // This setter only checks for the com.baidu.lbsapi.API_KEY meta-data entry and logs setup
        // instructions when it is missing. If metaData is null, the exception is caught and
        // printed.
        try {
            ApplicationInfo ai = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (!ai.metaData.containsKey("com.baidu.lbsapi.API_KEY")) {
                MADPLogger.d(TAG,
                        "因百度地图无法灵活动态配置APIKey,只能再AndroidManifest.xml,故在JS里设定Android对于百度的地图KEY无效," +
                                "请在应用层AndroidManifest.xml里作如下KEY配置:\n" +
                                "<application>  \n" +
                                "    <meta-data  \n" +
                                "        android:name=\"com.baidu.lbsapi.API_KEY\"  \n" +
                                "        android:value=\"开发者 key\" />  \n" +
                                "</application>\n" +
                                "否则地图功能无法使用,备注:一定要在<application>节点下配置<meta-data>");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON array in [longitude, latitude] order: "[116.4, 39.9]" becomes LatLng(39.9,
     * 116.4). Text that is not a JSON array is logged and leaves the map where it is.
     */
    @WXComponentProp(name = "center")
    public void setCenter(final String center) {
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                JSONArray mcenter = null;
                try {
                    mcenter = new JSONArray(center);
                    MADPLogger.d("======center src====="+mcenter.toString());
                    LatLng newCenter = new LatLng(mcenter.optDouble(1), mcenter.optDouble(0));
                    MADPLogger.d("======center====="+newCenter.toString());
                    mAMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(newCenter));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @WXComponentProp(name = "compass")
    public void setCompass(final boolean enabled) {
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                MADPLogger.d("========js启用指南针==="+enabled);
                // Storing the flag lets onMapLoaded apply it again after a reload.
                isCompassEnable = enabled;
                m.getMap().getUiSettings().setCompassEnabled(enabled);
                mAMap.setCompassEnable(enabled);
            }
        });
    }

    /**
     * Runs at once rather than through postTask, so it affects the LocationClient only if it is
     * set before setUpMap runs. Values other than "bd09ll" and "gcj02" are ignored, and a null
     * type throws NullPointerException.
     */
    @WXComponentProp(name = "coordType")
    public void setCoordType(String type) {
        if (type.equals("bd09ll")) {
            SDKInitializer.setCoordType(CoordType.BD09LL);
            isBdType = true;
        }
        if (type.equals("gcj02")) {
            SDKInitializer.setCoordType(CoordType.GCJ02);
            isBdType = false;
        }
    }

    @WXComponentProp(name = "customEnabled")
    public void setCustomEnabled(final boolean isCustom) {
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                MADPLogger.d(TAG, "setMapCustomEnable: " + isCustom);
                // Calls a static SDK switch, so it affects custom styling for every map view in
                // the process, not only this one.
                TextureMapView.setMapCustomEnable(isCustom);
            }
        });
    }

    /**
     * Expects a JSON object whose "android" key holds the style path. An empty or missing path
     * leaves styling unchanged, and invalid JSON is logged.
     */
    @WXComponentProp(name = "customStylePath")
    public void setCustomStylePath(final String stylePoth) {
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                try {
                    JSONObject json = new JSONObject(stylePoth);
                    String path = json.optString("android");
                    if (!TextUtils.isEmpty(path)) {
                        MADPLogger.d(TAG, "setCustomMapStylePath: " + path);
                        MapView.setMapCustomEnable(true);
                        MapView.setCustomMapStylePath(path);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Deprecated
    @WXComponentProp(name = "gesture")
    public void setGesture(final int gesture) {
        // Stores the bitmask first, because updateGestureSetting reads mGesture rather than a
        // parameter.
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                mGesture = gesture;
                updateGestureSetting();
            }
        });
    }

    /**
     * Expects a JSON array of gesture names, compared without regard to case. Every gesture is
     * turned off first, so only the listed ones end up on: ["zoom","SCROLL"] enables zoom and
     * scroll and leaves rotate and tilt off. Unknown names are logged. This path does not update
     * mGesture.
     */
    @WXComponentProp(name = "gestures")
    public void setGestures(final String gestures) {
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                try {
                    MADPLogger.d(TAG, "setGestures: " + gestures);
                    JSONArray jsonArray = new JSONArray(gestures);
                    mUiSettings.setAllGesturesEnabled(false);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String gestureType = jsonArray.getString(i);
                        if ("zoom".equalsIgnoreCase(gestureType)) {
                            mUiSettings.setZoomGesturesEnabled(true);
                        } else if ("rotate".equalsIgnoreCase(gestureType)) {
                            mUiSettings.setRotateGesturesEnabled(true);
                        } else if ("tilt".equalsIgnoreCase(gestureType)) {
                            mUiSettings.setOverlookingGesturesEnabled(true);
                        } else if ("scroll".equalsIgnoreCase(gestureType)) {
                            mUiSettings.setScrollGesturesEnabled(true);
                        } else {
                            MADPLogger.w(TAG, "Wrong gesture: " + gestureType);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @WXComponentProp(name = "indoorswitch")
    public void setIndoorSwitchEnable(final boolean indoorSwitchEnable) {
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                isIndoorSwitchEnable = indoorSwitchEnable;
                mAMap.setIndoorEnable(indoorSwitchEnable);
                mAMap.showMapIndoorPoi(indoorSwitchEnable);
            }
        });
    }

    /**
     * The flag is stored even when permissions are missing. In that case it is applied later by
     * requestAmapPermission's onSucceed, which reads the same flag. On Android Q and later,
     * background location must also be granted.
     */
    @WXComponentProp(name = "geolocation")
    public void setMyLocationEnable(final boolean myLocationEnable) {
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                isMyLocationEnable = myLocationEnable;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                    if (AndPermission.hasPermission(getContext(),
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                        setMyLocationStatus(isMyLocationEnable);
                    }
                } else {
                    if (AndPermission.hasPermission(getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                        setMyLocationStatus(isMyLocationEnable);
                    }
                }
            }
        });
    }

    /**
     * Keeps the map's location layer and the LocationClient in step, turning both on or both off.
     */
    public void setMyLocationStatus(boolean isEnable) {
        if (isEnable) {
            mAMap.setMyLocationEnabled(true);
            mLocationClient.start();
        } else {
            mAMap.setMyLocationEnabled(false);
            mLocationClient.stop();
        }
    }

    /**
     * On true, adds an ImageView locate button sized like the map view's child at index 2 and
     * placed at x = map width − w + 0.3w and y = map height / 5. For a 1080×1920 map and w = 100,
     * that is (1010, 384). Each true call adds another button; false adds nothing and removes
     * nothing. If the assets fail to load or there is no child at index 2, nothing is added.
     */
    @WXComponentProp(name = "myLocationEnabled")
    public void setMyLocationEnabled(final boolean locationEnabled) {
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                MADPLogger.d(TAG, "setMyLocationButtonEnabled: " + locationEnabled);
                if (locationEnabled) {
                    StateListDrawable sd = setBackground();
                    View v = mMapView.getChildAt(2);
                    MADPLogger.d("========drawable==null==="+sd);
                    if (sd != null && v!=null) {
                        ImageView image = new ImageView(getContext());
                        image.setLayoutParams(new LinearLayout.LayoutParams(v.getMeasuredWidth(), v.getMeasuredHeight()));
                        image.setImageDrawable(sd);
                        image.setClickable(true);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                                    if (AndPermission.hasPermission(getContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                                        MADPLogger.d("点击定位按钮开始定位");
                                        mAMap.setMyLocationEnabled(true);
                                        mLocationClient.start();
                                        if (mAMap.getLocationData() == null) return;
                                        MapStatus.Builder builder = new MapStatus.Builder();
                                        builder.target(new LatLng(mAMap.getLocationData().latitude, mAMap.getLocationData().longitude));
                                        mAMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                                    }
                                } else {
                                    if (AndPermission.hasPermission(getContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                                        MADPLogger.d("点击定位按钮开始定位");
                                        mAMap.setMyLocationEnabled(true);
                                        mLocationClient.start();
                                        if (mAMap.getLocationData() == null) return;
                                        MapStatus.Builder builder = new MapStatus.Builder();
                                        builder.target(new LatLng(mAMap.getLocationData().latitude, mAMap.getLocationData().longitude));
                                        mAMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                                    }
                                }
                            }
                        });
                        
                        // absoluteMode positions the button in pixels relative to the map view,
                        // using the measured sizes at the time the task runs.
                        MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
                        MapViewLayoutParams params = builder.layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode)
                                .point(new Point(mMapView.getMeasuredWidth() - v.getMeasuredWidth()+(int)(v.getMeasuredWidth()*0.3), mMapView.getMeasuredHeight() / 5))
                                .width(v.getMeasuredWidth())
                                .height(v.getMeasuredHeight())
                                .build();
                        mMapView.addView(image,params);


                    }
                }
            }
        });
    }

    @WXComponentProp(name = "scale")
    public void setScaleEnable(final boolean enabled) {
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                isScaleEnable = enabled;
                mMapView.showScaleControl(enabled);
            }
        });
    }

    /**
     * Adds the same locate button, with the same sizing, placement and tap handling as the
     * myLocationEnabled property.
     */
    @WXComponentProp(name="showMyLocation")
    public void setShowMyLocation(final boolean enabled) {
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                MADPLogger.d(TAG, "setShowMyLocation: " + enabled);
                if (enabled) {
                    StateListDrawable sd = setBackground();
                    View v = mMapView.getChildAt(2);
                    MADPLogger.d("========drawable==null==="+sd);
                    if (sd != null && v!=null) {
                        ImageView image = new ImageView(getContext());
                        image.setLayoutParams(new LinearLayout.LayoutParams(v.getMeasuredWidth(), v.getMeasuredHeight()));
                        image.setImageDrawable(sd);
                        image.setClickable(true);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                                    if (AndPermission.hasPermission(getContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                                        MADPLogger.d("点击定位按钮开始定位");
                                        mAMap.setMyLocationEnabled(true);
                                        mLocationClient.start();
                                        if (mAMap.getLocationData() == null) return;
                                        MapStatus.Builder builder = new MapStatus.Builder();
                                        builder.target(new LatLng(mAMap.getLocationData().latitude, mAMap.getLocationData().longitude));
                                        mAMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                                    }
                                } else {
                                    if (AndPermission.hasPermission(getContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                                        MADPLogger.d("点击定位按钮开始定位");
                                        mAMap.setMyLocationEnabled(true);
                                        mLocationClient.start();
                                        if (mAMap.getLocationData() == null) return;
                                        MapStatus.Builder builder = new MapStatus.Builder();
                                        builder.target(new LatLng(mAMap.getLocationData().latitude, mAMap.getLocationData().longitude));
                                        mAMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                                    }
                                }
                            }
                        });

                        MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
                        MapViewLayoutParams params = builder.layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode)
                                .point(new Point(mMapView.getMeasuredWidth() - v.getMeasuredWidth()+(int)(v.getMeasuredWidth()*0.3), mMapView.getMeasuredHeight() / 5))
                                .width(v.getMeasuredWidth())
                                .height(v.getMeasuredHeight())
                                .build();
                        mMapView.addView(image,params);

                    }
                }
            }
        });
    }

    /**
     * Clamps the zoom to the range 3..19 before animating: 25 becomes 19, 1 becomes 3, and 12
     * stays 12.
     */
    @WXComponentProp(name = "zoom")
    public void setZoom(final int zoom) {
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                if (zoom < 3) {
                    mAMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(3));
                } else if (zoom > 19) {
                    mAMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(19));
                } else {
                    mAMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
                }
            }
        });
    }

    @WXComponentProp(name = "zoomEnable")
    public void setZoomEnable(final boolean enabled) {
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                isZoomEnable = enabled;
                mMapView.showZoomControls(isZoomEnable);
            }
        });
    }

    /**
     * "bottom" keeps the default placement. "center" moves the zoom controls to x = width − w −
     * 0.2w and y = height/2 − h/2, using the child at index 2: for a 1080×1920 map with w = 100
     * and h = 200, that is (960, 860). Other values are logged. Nothing happens before setUpMap
     * has set mUiSettings.
     */
    @WXComponentProp(name = "zoomPosition")
    public void setZoomPosition(final String position) {
        postTask(new MapTask() {
            @Override
            public void execute(TextureMapView m) {
                if (mUiSettings != null) {
                    if ("bottom".equalsIgnoreCase(position)) {
                        // 底部为默认位置，无需调整
                    } else if ("center".equalsIgnoreCase(position)) {
                        View v = mMapView.getChildAt(2);
                        mMapView.setZoomControlsPosition(new Point(mMapView.getMeasuredWidth() - v.getMeasuredWidth() - (int)(v.getMeasuredWidth()*0.2),
                                mMapView.getMeasuredHeight() / 2 - v.getMeasuredHeight() / 2));
                    } else {
                        MADPLogger.d(TAG, "Illegal zoom position value: " + position);
                    }
                }
            }
        });
    }

    /**
     * Places the target icon at the end coordinates and removes the previous marker first, so only
     * one target marker exists. Both coordinates must parse as doubles. The descriptor is recycled
     * after addOverlay has used it.
     */
    public void creatmark(){
        final Projection projection = mAMap.getProjection();
        if (projection == null) return;
        final LatLng mapCenter = new LatLng(Double.parseDouble(endLatitude),Double.parseDouble(endLongitude));
        final Point screenPosition = projection.toScreenLocation(mapCenter);
        final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_target);
        if (bitmapDescriptor == null) return;
        final MarkerOptions markerOptions = new MarkerOptions()
                .position(mapCenter)
                .icon(bitmapDescriptor);
        if (mTargetMarker != null) mTargetMarker.remove();
        mTargetMarker = (Marker) mAMap.addOverlay(markerOptions);
        bitmapDescriptor.recycle();
    }

    /**
     * Fires "datePicked" with the current map center and an empty address. Before initMap has set
     * mAMap, it returns without firing anything.
     */
    @JSMethod
    public void getSelectLocation(){
        if (mAMap == null) {
            return;
        }
        LatLng target = mAMap.getMapStatus().target;
        Map<String, Object> param = new HashMap<>();
        param.put("longitude",target.longitude);
        param.put("latitude",target.latitude);
        param.put("address","");
        (WXBaiDuMapNaviViewComponent.this).fireEvent("datePicked", param);

    }

    /**
     * Handles each location fix from the LocationClient. It feeds the fix to the location layer,
     * moves the camera on the first good fix, and fires "onReceiveLocation" even when the fix
     * failed.
     */
    public class LocationReceiver extends BDAbstractLocationListener{
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The accuracy radius and direction drive how the SDK draws the location dot.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            mAMap.setMyLocationData(locData);
            // A failed fix carries the SDK's sentinel 4.9E-324 (Double.MIN_VALUE) as coordinates.
            boolean located = bdLocation.getLatitude() != Double.MIN_VALUE && bdLocation.getLongitude() != Double.MIN_VALUE;
            if (!isMoved && located) {
               
                // Only the first successful fix moves the camera, to zoom 18. Setting isMoved also
                // stops creatmark from being called on map status changes.
                mAMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude()), 18.0f));
                isMoved = true;
            }
            // Event shape: {"data": {position, address, country, province, city, district,
            // street}, "result": "success" | "failed"}.
            Map response = new HashMap(2);
            Map location = new HashMap(1);
            List<Double> position = new ArrayList<Double>();
            // Longitude comes first, the same [lng, lat] order the center property expects: a fix
            // at 39.9, 116.4 gives [116.4, 39.9].
            position.add(bdLocation.getLongitude());
            position.add(bdLocation.getLatitude());
            location.put("position", position);
            location.put("address",bdLocation.getAddrStr());
            location.put("country", bdLocation.getCountry());
            location.put("province", bdLocation.getProvince());
            location.put("city", bdLocation.getCity());
            location.put("district", bdLocation.getDistrict());
            location.put("street", bdLocation.getStreet());
            response.put("data", location);
            response.put("result", located ? "success" : "failed");
            fireEvent("onReceiveLocation", response);
            
        }
    }
    private GeoCoder mGeoCoder = null;
    private ReverseGeoCodeResult mReverseGeoCodeResult = null;

    /**
     * Reads optional fields from the JSON text and runs a nearby POI search. Empty input returns
     * without invoking the callback. On a result, the callback gets {"result": [...POIs]}
     * serialized by fastjson.
     */
    @JSMethod
    public void poiSearch(String json,final JSCallback callback){
        AppLogger.info("poiSearch:传参是："+json);
        if (TextUtils.isEmpty(json)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String latitude;
            String longitude;
            String keywords;
            String radius;
            String tag;
            if (jsonObject.has("latitude")){
                latitude = jsonObject.getString("latitude");
            }else {
                latitude = "";
            }
            if (jsonObject.has("longitude")){
                longitude = jsonObject.getString("longitude");
            }else {
                longitude = "";
            }
            if (jsonObject.has("keywords")){
                keywords = jsonObject.getString("keywords");
            }else {
                keywords = "";
            }
            if (jsonObject.has("radius")) {
                radius = jsonObject.getString("radius");
            }else {
                radius = "";
            }
            if (jsonObject.has("tags")){
                tag = jsonObject.getString("tags");
            }else {
                tag = "";
            }
            // Each call gets its own PoiSearch and listener, so overlapping searches do not share
            // a callback.
            final PoiSearch mPoiSearch = com.baidu.mapapi.search.poi.PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult poiResult) {
                    // The search object is destroyed after its first result, so each PoiSearch
                    // answers once.
                    callback.invoke(JSON.toJSONString(Collections.singletonMap("result", poiResult.getAllPoi())));
                    mPoiSearch.destroy();
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                    
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                }
            });
            // Missing latitude, longitude or radius default to "". Double.parseDouble and
            // Integer.parseInt reject "" with NumberFormatException, caught below like a JSON
            // error: the callback is not invoked.
            LatLng search = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            mPoiSearch.searchNearby(
                    new PoiNearbySearchOption()
                            .keyword(keywords)
                            .location(search)
                            .tag(tag)
                            .radius(Integer.parseInt(radius))

            );
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    /**
     * A null result is ignored and the last stored result is kept.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null) {
            return;
        }
        mReverseGeoCodeResult = result;
    }

    /**
     * A unit of deferred map work. It receives the current mMapView, although most tasks reach the
     * map through the mAMap field instead.
     */
    interface MapTask {
        void execute(TextureMapView map);
    }
}
