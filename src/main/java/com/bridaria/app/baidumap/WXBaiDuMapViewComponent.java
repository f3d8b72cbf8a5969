/*
 * Embeds a Baidu TextureMapView in a Weex FrameLayout and reports map positions back to the page.
 * The host container is created first. The first layout pass then posts a runnable that adds the
 * map view and a confirm button, after which initMap registers listeners and setUpMap configures
 * the location client, UI settings and permission request. Property setters wrap their work in
 * MapViewTask objects, which postTask either runs at once or parks in paddingTasks until
 * onMapLoaded drains them. Each settled camera move re-pins the centre marker and reverse-geocodes
 * the new target, and the confirm button sends the latest result. Location fixes feed the location
 * layer and fire the same onReceiveLocation event name with a different payload.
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
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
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

import com.bridaria.app.util.log.AppLogger;

import tech.madp.core.permission.AndPermission;
import tech.madp.core.permission.PermissionListener;
import tech.madp.core.permission.Rationale;
import tech.madp.core.permission.RationaleListener;
import tech.madp.core.utils.MADPLogger;

/**
 * Weex container whose host view is a FrameLayout holding the map and a confirm button. It also
 * listens to its own GeoCoder, so every reverse-geocode answer lands in onGetReverseGeoCodeResult.
 * Child WXBaiDuMapMarkerComponent instances are matched to clicked map markers by marker id.
 */
public class WXBaiDuMapViewComponent extends WXVContainer<FrameLayout> implements OnGetGeoCoderResultListener {

    private static final String TAG = "WXBDMapViewComponent";
    /**
     * Set in initComponentHostView and used later inside the posted setup runnable to build the
     * confirm button.
     */
    private Context context;
    /**
     * Fetched once from the map view in initMap. Listeners and queued tasks dereference it
     * directly, so they rely on initMap having run before they execute.
     */
    private BaiduMap mAMap;
    private TextureMapView mMapView;
    /**
     * Last zoom level seen. It is set when the map loads and on every status-change step, which
     * lets the status listener tell a zoom from a pure pan.
     */
    private float mZoomLevel;
    /**
     * Taken from the map in setUpMap. Gesture and compass tasks only run after load through
     * postTask, by which time this is already set.
     */
    private UiSettings mUiSettings;
    /**
     * The flags from here down hold the last requested state. setUpMap and onMapLoaded apply them
     * at startup, and each matching setter updates its flag when its task runs.
     */
    private boolean isScaleEnable = false;
    private boolean isZoomEnable = false;
    private boolean isCompassEnable = true;
    private boolean isMyLocationEnable = false;
    /**
     * Gesture bitmask read by updateGestureSetting: 1 is scroll, 2 zoom, 4 overlook and 8 rotate,
     * so the default 15 enables all four.
     */
    private int mGesture = 15;
    private boolean isIndoorSwitchEnable = false;

    /**
     * Info window components keyed by string. getCachedInfoWindow hands the map out by reference.
     */
    private HashMap<String, WXBaiDuMapInfoWindowComponent> mInfoWindowHashMap = new HashMap<>();


    // JS ---方法--> JAVA 时, 地图还没有加载完成时, JSM 方法会放入该队列里, 等地图 on loaded
    private AtomicBoolean isMapLoaded = new AtomicBoolean(false);
    /**
     * Set on the first setHostLayoutParams call so that the map view and button are built once,
     * even though layout passes repeat.
     */
    private AtomicBoolean isInited = new AtomicBoolean(false);
    /**
     * Tasks waiting for the map. The LinkedList queue is FIFO, so property updates apply in the
     * order they were posted.
     */
    private Queue<MapViewTask> paddingTasks = new LinkedList<MapViewTask>();
    /**
     * Host view returned by initComponentHostView. The map view and confirm button are added to it
     * later by the setup runnable.
     */
    private FrameLayout mapContainer;
    /**
     * Background of the container, shown until the full-size map view is added over it.
     */
    private int fakeBackgroundColor = Color.rgb(242, 238, 232);


    /**
     * Created in initComponentHostView before any map setup, because setUpMap configures it and
     * the lifecycle hooks start and stop it.
     */
    private LocationClient mLocationClient = null;
    /**
     * True selects bd09ll coordinates and false selects gcj02. setCoordType sets it, and setUpMap
     * and the setup runnable read it.
     */
    private boolean isBdType = true;

    /**
     * Created lazily by the first reverse-geocode request and destroyed in onActivityDestroy.
     */
    private GeoCoder mGeoCoder = null;

    /**
     * Radius sent with every reverse-geocode request, from both overloads of reverseRequest.
     */
    private static final int sDefaultRGCRadius = 500;
    /**
     * Most recent non-null reverse-geocode result. A newer answer replaces it, and the confirm
     * button reads it at click time.
     */
    private ReverseGeoCodeResult mReverseGeoCodeResult = null;
    /**
     * Marker pinned at the map centre. createCenterMarker removes the old one and stores the
     * replacement on every call.
     */
    private Marker mCenterMarker;
    /**
     * Created together with the component and released in onActivityDestroy. poiSearch registers a
     * new listener on it for each call.
     */
    private final PoiSearch poiSearch = PoiSearch.newInstance();

    public WXBaiDuMapViewComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Decodes the stream into a bitmap and closes the stream before wrapping it. Callers must
     * therefore pass a freshly opened asset stream and must not reuse it.
     */
    private Drawable InputStream2Drawable(InputStream is) throws IOException {

        //使用InputStream is 创建一个Bitmap对象
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        return new BitmapDrawable(bitmap);

    }

    /**
     * Builds the two-key latitude/longitude map used for the northeast and southwest corners of
     * visibleRegion in the zoomchange event.
     */
    private Map<String, Object> convertLatLng(LatLng latLng) {
        Map<String, Object> result = new HashMap<>(2);
        result.put("latitude", latLng.latitude);
        result.put("longitude", latLng.longitude);
        return result;
    }

    /**
     * Pins a marker at the current map centre and fixes it to that centre's screen point, so it
     * stays on the same spot on screen while the map moves beneath it. It returns without change
     * while the map has no projection or the icon cannot be loaded. It is called on load and at
     * the end of every camera move.
     */
    private void createCenterMarker() {
        Projection proj = mAMap.getProjection();
        if (proj == null) {
            return;
        }
        LatLng mapCenter = mAMap.getMapStatus().target;
        // Screen pixel of the centre. It is passed to fixedScreenPosition so the marker is
        // anchored in screen space rather than geographic space.
        Point centerPoint = proj.toScreenLocation(mapCenter);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_point_red);

        if (bd == null) {
            return;
        }
        OverlayOptions option = new MarkerOptions()
                .position(mapCenter)
                .icon(bd)
                .flat(false)
                .fixedScreenPosition(centerPoint);
        // The new marker replaces the one placed before.
        if (mCenterMarker != null) mCenterMarker.remove();
        mCenterMarker = (Marker) mAMap.addOverlay(option);
        // The descriptor is recycled only after addOverlay has used it to build the marker.
        bd.recycle();
    }

    /**
     * Drains the queue in FIFO order. A task polled while mMapView is null is dropped without
     * running and is not put back.
     */
    private void execPaddingTasks() {
        while (!paddingTasks.isEmpty()) {
            MapViewTask task = paddingTasks.poll();
            if (task != null && mMapView != null) {
                MADPLogger.d(TAG, "Exec padding task " + task.toString());
                task.apply(mMapView);
            }
        }
    }

    /**
     * Permissions asked for by requestAmapPermission. On Android 10 (API 29) and later the list
     * adds background location, giving six entries instead of five.
     */
    private String[] getPermissions(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            return new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
            };
        }else{
            return new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
            };
        }
    }

    /**
     * Resets the loaded flag so postTask queues work until the map reports loaded. When mAMap is
     * still null, it fetches the map and registers the load, marker-click, status-change and touch
     * listeners, then calls setUpMap. mMapView must already exist, because the map is read from
     * it.
     */
    private void initMap() {
        isMapLoaded.set(false);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            mAMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                // Runs once the map has drawn. It records the starting zoom for change detection,
                // reapplies the compass flag and pins the centre marker. It also starts a
                // reverse-geocode of the centre so the confirm button has data, then schedules the
                // queued tasks.
                @Override
                public void onMapLoaded() {
                    MADPLogger.d(TAG, "Map loaded");
                    // The flag is set before the queued tasks are drained, about one frame (16 ms)
                    // later. Tasks posted in between still queue behind them, so they keep their
                    // order.
                    isMapLoaded.set(true);
                    mZoomLevel = mAMap.getMapStatus().zoom;
                    mUiSettings.setCompassEnabled(isCompassEnable);
                    createCenterMarker();
                    WXBaiDuMapViewComponent.this.reverseRequest();
                    mMapView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            execPaddingTasks();
                        }
                    }, 16);
                }
            });
            mAMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                // Scans the direct children for marker components whose marker id equals the
                // clicked marker's id and calls onClick on each match. Children without a created
                // marker are skipped.
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (marker != null) {
                        for (int i = 0; i < getChildCount(); i++) {
                            if (getChild(i) instanceof WXBaiDuMapMarkerComponent) {
                                WXBaiDuMapMarkerComponent component = (WXBaiDuMapMarkerComponent) getChild(i);
                                if (component.getMarker() != null) {
                                    if (component.getMarker().getId() == marker.getId()) {
                                        component.onClick();
                                    }
                                }
                            }
                        }
                    }
                    return false;
                }
            });
            mAMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                // Collects zoom changes across all steps of one camera move. It stays false for
                // pure pans, so those moves finish without a zoomchange event.
                private boolean zoomChanged;

                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus) {

                }

                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

                }

                @Override
                public void onMapStatusChange(MapStatus mapStatus) {
                    // Any step of the status change that alters the zoom sets the flag, and
                    // onMapStatusChangeFinish clears it after reading it.
                    zoomChanged = zoomChanged || mZoomLevel != mapStatus.zoom;
                    mZoomLevel = mapStatus.zoom;
                }

                // Runs when a camera move settles. It re-pins the centre marker, reverse-geocodes
                // the new target for the confirm button and, if the zoom changed, fires
                // zoomchange. bearing, isAbroad and scalePerPixel are always sent as 0, false and
                // -1, and tilt carries the overlook angle.
                @Override
                public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    LatLng latLng = mapStatus.target;
                    createCenterMarker();

                    reverseRequest(latLng);

                    if (zoomChanged) {
                        // Cleared before the event is built, so the next move is judged only on
                        // its own steps.
                        zoomChanged = false;
                        Map<String, Object> params = new HashMap<>();
                        Map<String, Object> visibleRegion = new HashMap<>();
                        LatLngBounds area = mapStatus.bound;
                        visibleRegion.put("northeast", WXBaiDuMapViewComponent.this.convertLatLng(area.northeast));
                        visibleRegion.put("southwest", WXBaiDuMapViewComponent.this.convertLatLng(area.southwest));
                        params.put("visibleRegion", visibleRegion);
                        LatLng targetCoordinate = mapStatus.target;
                        // The target is sent as text; for example, latitude 34.7 and longitude
                        // 113.6 give "lat/lng: (34.7,113.6)".
                        params.put("targetCoordinate", "lat/lng: (" + targetCoordinate.latitude + "," + targetCoordinate.longitude + ")");
                        params.put("zoom", mapStatus.zoom);
                        params.put("tilt", mapStatus.overlook);
                        params.put("bearing", 0);
                        params.put("isAbroad", false);
                        params.put("scalePerPixel", -1);
                        WXBaiDuMapViewComponent.this.getInstance().fireEvent(WXBaiDuMapViewComponent.this.getRef(), "zoomchange", params);
                    }
                }
            });
            mAMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
                // Becomes true once any move event arrives. A plain tap, which is a down followed
                // by an up with no move, fires no dragend.
                boolean dragging = false;

                @Override
                public void onTouch(MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            if (dragging) {
                                WXBaiDuMapViewComponent.this.getInstance().fireEvent(WXBaiDuMapViewComponent.this.getRef(), "dragend");
                            }
                            // Reset on every up, so each drag fires dragend once, at its end.
                            dragging = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            dragging = true;
                            break;
                    }
                }
            });
            this.setUpMap();
        }
    }

    /**
     * Requests the getPermissions list with request code 100. On success it applies the current
     * isMyLocationEnable through setMyLocationStatus, so location starts only if geolocation was
     * asked for by then. On failure, the library's settings dialog appears only when some
     * permission was denied with no further prompting allowed.
     */
    private void requestAmapPermission() {
        AndPermission.with(getContext()).requestCode(100).permission(
                getPermissions()).callback(new PermissionListener() {
            @Override
            public void onFailed(int requestCode, @NonNull List<String> grantedPermissions) {
                // 是否有不再提示并拒绝的权限。
                if (AndPermission.hasAlwaysDeniedPermission(getContext(), grantedPermissions)) {
                    // 用默认的提示语。
                    AndPermission.defaultSettingDialog(getContext()).show();
                }
            }

            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                setMyLocationStatus(isMyLocationEnable);
            }
        }).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                AndPermission.rationaleDialog(getContext(), rationale).show();
            }
        }).start();
    }

    /**
     * Reverse-geocodes the current map centre, and returns early when the map has no target yet.
     * The answer arrives asynchronously in onGetReverseGeoCodeResult, because this component is
     * set as the listener before each request. It is called on map load and on every location fix.
     */
    private void reverseRequest() {
        LatLng mapCenter = mAMap.getMapStatus().target;

        if (mapCenter == null) {
            return; // invalid center, maybe the mapView has not done layout
        }
        ReverseGeoCodeOption rgcOption = new ReverseGeoCodeOption().location(mapCenter)
                .newVersion(1)
                .radius(sDefaultRGCRadius);

        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
        }
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        mGeoCoder.reverseGeoCode(rgcOption);
    }

    /**
     * Loads three PNG assets into a StateListDrawable for the location button. States match in the
     * order they are added, so the pressed state must come first and the empty catch-all state
     * last. Any failure, such as a missing asset, prints the trace and returns null, and callers
     * then add no button.
     */
    private StateListDrawable setBackground() {

        try {
            StateListDrawable bg = new StateListDrawable();
            Drawable unselector = InputStream2Drawable(this.getContext().getAssets().open("location_unselected.png"));
            Drawable selector = InputStream2Drawable(this.getContext().getAssets().open("location_selected.png"));
            Drawable pressed = InputStream2Drawable(this.getContext().getAssets().open("location_pressed.png"));

            bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
            bg.addState(new int[]{android.R.attr.state_selected}, unselector);
            bg.addState(new int[]{}, selector);
            return bg;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Configures the location client and the map UI, and is called once from initMap. The client's
     * coordinate type follows isBdType at this moment, so a coordType value applied later does not
     * change it. With a scan span of 1000 ms, a started client delivers a fix about once per
     * second to MyLocationListener.
     */
    private void setUpMap() {

        LocationClientOption option = new LocationClientOption();
        MADPLogger.d("百度地图当前使用类型：" + option.getCoorType());
        if (isBdType) {
            option.setCoorType("bd09ll");
        } else {
            option.setCoorType("gcj02");
        }
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setOpenGps(true); // 设置是否使用gps
        option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms
        option.SetIgnoreCacheException(false);
        option.setNeedDeviceDirect(true);//设置是否需要设备方向结果
        option.setIsNeedAddress(true); // 是否需要地址信息
        option.setIsNeedLocationDescribe(true);//是否需要位置描述信息
        option.setIsNeedLocationPoiList(true);//是否需要POI结果
        // The option must be set, and the listener registered, before any start call. Permission
        // success and the geolocation task can start the client right after this.
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new MyLocationListener());

        //设置定位图层
        mAMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setCompassEnabled(isCompassEnable);
        mAMap.setCompassEnable(isCompassEnable);
        mMapView.showScaleControl(isScaleEnable);
        mMapView.showZoomControls(isZoomEnable);

        mAMap.setIndoorEnable(isIndoorSwitchEnable);
        mAMap.showMapIndoorPoi(isIndoorSwitchEnable);
        // The permission result arrives later, and its success handler starts or stops location
        // according to the flag at that time.
        this.requestAmapPermission();

        updateGestureSetting();
    }

    /**
     * Applies the mGesture bitmask. When the low four bits are all set, one call enables every
     * gesture; otherwise each bit switches its own gesture on or off. For example, 5 (binary 0101)
     * enables scroll and overlook and disables zoom and rotate. 31 also counts as all-on, because
     * bits above the fourth are masked off.
     */
    private void updateGestureSetting() {
        if ((this.mGesture & 0xf) == 15) {
            mUiSettings.setAllGesturesEnabled(true);
        } else {
            if ((this.mGesture & 1) == 1) {
                mUiSettings.setScrollGesturesEnabled(true);
            } else {
                mUiSettings.setScrollGesturesEnabled(false);
            }
            if ((this.mGesture & 2) == 2) {
                mUiSettings.setZoomGesturesEnabled(true);
            } else {
                mUiSettings.setZoomGesturesEnabled(false);
            }
            if ((this.mGesture & 4) == 4) {
                mUiSettings.setOverlookingGesturesEnabled(true);
            } else {
                mUiSettings.setOverlookingGesturesEnabled(false);
            }
            if ((this.mGesture & 8) == 8) {
                mUiSettings.setRotateGesturesEnabled(true);
            } else {
                mUiSettings.setRotateGesturesEnabled(false);
            }
        }

        MADPLogger.d(TAG, "init map end ");
    }

    /**
     * Returns the field itself rather than a copy, so changes made by callers show up in this
     * component.
     */
    public HashMap<String, WXBaiDuMapInfoWindowComponent> getCachedInfoWindow() {
        return mInfoWindowHashMap;
    }

    /**
     * Fires datePicked with the current map centre and an empty address. It does nothing before
     * initMap has set mAMap, and unlike the confirm button it does not use reverse-geocoding.
     */
    @JSMethod
    public void getSelectLocation() {
        LatLng mapCenter = null;

        if (mAMap == null) {
            return;
        }

        mapCenter = mAMap.getMapStatus().target;

        Map<String, Object> params = new HashMap<>();
        params.put("longitude", mapCenter.longitude);
        params.put("latitude", mapCenter.latitude);
        params.put("address", "");

        this.fireEvent("datePicked", params);
    }

    @Override
    public void onActivityCreate() {
        MADPLogger.d(TAG, "onActivityCreate");
    }

    /**
     * Clearing mMapView makes later postTask calls queue and makes execPaddingTasks drop what it
     * polls. The geocoder is destroyed only if one was created. The POI search is destroyed in
     * every case.
     */
    @Override
    public void onActivityDestroy() {
        // The location layer is turned off before the view is destroyed.
        if (mMapView != null) {
            mAMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            mMapView = null;
        }

        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        poiSearch.destroy();

        MADPLogger.d(TAG, "onActivityDestroy");
    }

    @Override
    public void onActivityPause() {
        // The location client stops on pause; onActivityResume starts it again when geolocation is on.
        if (mMapView != null) {
            mMapView.onPause();
            mLocationClient.stop();
        }
        MADPLogger.d(TAG, "onActivityPause");
    }

    /**
     * Restarts location updates only when geolocation is on. A client started only by a
     * location-button click is not restarted, because the button does not set isMyLocationEnable.
     */
    @Override
    public void onActivityResume() {
        if (mMapView != null) {
            mMapView.onResume();
            if (isMyLocationEnable) mLocationClient.start();
        }
        MADPLogger.d(TAG, "onActivityResume");
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        //do nothing
    }

    /**
     * Keeps the latest answer for the confirm button. A null answer is ignored, so the previous
     * result stays in place.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null) {
            return;
        }

        mReverseGeoCodeResult = reverseGeoCodeResult;
    }

    /**
     * Runs a city POI search and hands the found places to the JS callback. Empty args return
     * without calling the callback. Malformed JSON throws before the search is issued, so it only
     * prints a trace.
     */
    @JSMethod
    public void poiSearch(String args,final JSCallback callback) {
        AppLogger.info("poiSearch:传参是："+args);

        if (TextUtils.isEmpty(args)) {
            return;
        }

        try {
            JSONObject argObj = new JSONObject(args);
            if(argObj.has("latitude")) {
                argObj.getString("latitude");
            }
            if(argObj.has("longitude")) {
                argObj.getString("longitude");
            }
            if(argObj.has("keywords")) {
                argObj.getString("keywords");
            }
            if(argObj.has("radius")) {
                argObj.getString("radius");
            }

            if(argObj.has("tags")) {
                argObj.getString("tags");
            }


            // Only the city-search result reaches the callback; the detail and indoor callbacks do
            // nothing.
            OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
                //获取POI检索结果
                public void onGetPoiResult(PoiResult result){
                    // The callback receives {"result":[...places]}.
                    callback.invoke(JSON.toJSONString(Collections.singletonMap("result", result.getAllPoi())));
                }
                //获取Place详情页检索结果
                public void onGetPoiDetailResult(PoiDetailResult result){

                }
                public void onGetPoiDetailResult(PoiDetailSearchResult result) {
                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult result) {

                }
            };
            // Replaces the listener of any earlier call, so the latest poiSearch callback receives
            // every result that arrives after this point.
            poiSearch.setOnGetPoiSearchResultListener(listener);
            //PoiCitySearchOption 设置检索属性
            poiSearch.searchInCity(new PoiCitySearchOption()
                    .city("郑州")
                    .keyword("美食")
                    .pageNum(0));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tasks run at once only when the view exists, the map has loaded and no earlier task waits;
     * otherwise they are queued in arrival order.
     */
    public void postTask(MapViewTask task) {
        // A task that passes this check runs synchronously inside the caller. A queued task runs
        // later, inside the drain runnable that onMapLoaded posts on the map view.
        if (mMapView != null && isMapLoaded.get() && paddingTasks.isEmpty()) {
            // 如果mapView已经创建, 就直接应用设置
            MADPLogger.d(TAG, "Exec task " + task.toString());
            task.apply(mMapView);
        } else {
            // MapView未创建或未加载完成,放到队列里
            MADPLogger.d(TAG, "Padding task " + task.toString());
            paddingTasks.offer(task);
        }
    }

    /**
     * Checks whether the manifest's application meta-data already holds the Baidu API key, and
     * returns if it does. Otherwise it logs how to add the key there. A missing meta-data bundle
     * throws inside the try, and the catch only prints the trace.
     */
    @WXComponentProp(name = "sdkKey")
    public void setApiKey(String key) {
        try {
            ApplicationInfo appInfo = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            boolean hasConfiged = appInfo.metaData.containsKey("com.baidu.lbsapi.API_KEY");
            if (hasConfiged) {
                return;
            }
            MADPLogger.d(TAG,
                    "因百度地图无法灵活动态配置APIKey,只能再AndroidManifest.xml,故在JS里设定Android对于百度的地图KEY无效" +
                            ",请在应用层AndroidManifest.xml里作如下KEY配置:\n" +
                            "<application>  \n" +
                            "    <meta-data  \n" +
                            "        android:name=\"com.baidu.lbsapi.API_KEY\"  \n" +
                            "        android:value=\"开发者 key\" />  \n" +
                            "</application>\n" +
                            "否则地图功能无法使用,备注:一定要在<application>节点下配置<meta-data>");
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Expects a JSON array in longitude, latitude order and animates the camera to that point. For
     * example, "[113.6,34.7]" becomes LatLng(34.7, 113.6). optDouble yields NaN for a missing or
     * non-numeric entry, and a string that is not an array only prints a trace.
     */
    @WXComponentProp(name = "center")
    public void setCenter(final String center) {
        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                try {
                    JSONArray jsonArray = new JSONArray(center);
                    MADPLogger.d("======center src=====" + jsonArray.toString());
                    LatLng centerLatLng = new LatLng(jsonArray.optDouble(1), jsonArray.optDouble(0));
                    MADPLogger.d("======center=====" + centerLatLng.toString());
                    mAMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(centerLatLng));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the flag so that onMapLoaded reapplies it, then sets it both through the map's UI
     * settings and on the map object.
     */
    @WXComponentProp(name = "compass")
    public void setCompass(final boolean compass) {
        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                MADPLogger.d("========js启用指南针===" + compass);
                isCompassEnable = compass;
                mapView.getMap().getUiSettings().setCompassEnabled(compass);
                mAMap.setCompassEnable(compass);
            }
        });
    }

    /**
     * Applied at once rather than queued, because it sets the SDK-wide coordinate type. Values
     * other than bd09ll and gcj02 leave both the SDK setting and isBdType unchanged.
     */
    @WXComponentProp(name = "coordType")
    public void setCoordType(String coordType) {
        if (coordType.equals("bd09ll")) {
            SDKInitializer.setCoordType(CoordType.BD09LL);
            isBdType = true;
        }
        if (coordType.equals("gcj02")) {
            SDKInitializer.setCoordType(CoordType.GCJ02);
            isBdType = false;
        }
    }

    /**
     * The call is static on TextureMapView, so it is not tied to the view passed to apply.
     */
    @WXComponentProp(name = "customEnabled")
    public void setCustomEnabled(final boolean enabled) {
        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                MADPLogger.d(TAG, "setMapCustomEnable: " + enabled);
                TextureMapView.setMapCustomEnable(enabled);
            }
        });
    }

    /**
     * Expects a JSON object whose android key holds the style path, as in the example below. A
     * non-empty path also switches custom styling on through static MapView calls. An empty or
     * missing path changes nothing.
     */
    @WXComponentProp(name = "customStylePath")
    public void setCustomStylePath(final String customStylePath) {
        // {"android":"./local/map/style/map_home_custom_content.data"}
        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                try {
                    JSONObject stylePathObj = new JSONObject(customStylePath);
                    String stylePath = stylePathObj.optString("android");
                    if (!TextUtils.isEmpty(stylePath)) {
                        MADPLogger.d(TAG, "setCustomMapStylePath: " + stylePath);
                        MapView.setMapCustomEnable(true);
                        MapView.setCustomMapStylePath(stylePath);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the bitmask and reapplies it through updateGestureSetting once the map is ready; that
     * method documents the bit meanings.
     */
    @Deprecated
    @WXComponentProp(name = "gesture")
    public void setGesture(final int gesture) {
        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                mGesture = gesture;
                updateGestureSetting();
            }
        });
    }

    /**
     * Takes a JSON array of gesture names. It disables every gesture, then enables each listed
     * name, ignoring case. For example, ["zoom","Scroll"] leaves zoom and scroll on and rotate and
     * tilt off, and an empty array turns all gestures off. Malformed JSON fails before anything is
     * disabled.
     */
    @WXComponentProp(name = "gestures")
    public void setGestures(final String gestures) {
        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                try {
                    MADPLogger.d(TAG, "setGestures: " + gestures);
                    JSONArray array = new JSONArray(gestures);
                    mUiSettings.setAllGesturesEnabled(false);
                    for (int i = 0; i < array.length(); i++) {
                        final String g = array.getString(i);
                        if ("zoom".equalsIgnoreCase(g)) {
                            mUiSettings.setZoomGesturesEnabled(true);
                        } else if ("rotate".equalsIgnoreCase(g)) {
                            mUiSettings.setRotateGesturesEnabled(true);
                        } else if ("tilt".equalsIgnoreCase(g)) {
                            mUiSettings.setOverlookingGesturesEnabled(true);
                        } else if ("scroll".equalsIgnoreCase(g)) {
                            mUiSettings.setScrollGesturesEnabled(true);
                        } else {
                            MADPLogger.w(TAG, "Wrong gesture: " + g);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the flag and switches both indoor map display and indoor POIs together.
     */
    @WXComponentProp(name = "indoorswitch")
    public void setIndoorSwitchEnable(final boolean enable) {
        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                isIndoorSwitchEnable = enable;
                mAMap.setIndoorEnable(enable);
                mAMap.showMapIndoorPoi(enable);
            }
        });
    }

    /**
     * Records the request, then starts or stops location only when the location permissions are
     * held; on Android 10 and later this includes background location. Without those permissions
     * only the flag changes. The flag takes effect if the permission request from setUpMap later
     * succeeds, or in onActivityResume.
     */
    @WXComponentProp(name = "geolocation")
    public void setMyLocationEnable(final boolean enable) {
        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                isMyLocationEnable = enable;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    if (AndPermission.hasPermission(
                            getContext(),
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                    )
                    ) {
                        setMyLocationStatus(isMyLocationEnable);
                    }
                } else {
                    if (AndPermission.hasPermission(
                            getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                    )
                    ) {
                        setMyLocationStatus(isMyLocationEnable);
                    }
                }

            }
        });
    }

    /**
     * When true, lays a clickable ImageView with the state drawable over the map, sized like the
     * map view's child at index 2. Its absolute position is x = map width minus the child's width
     * plus 30% of it, and y = a fifth of the map height. For example, a 1080x1920 map and a
     * 100x100 child give (1010, 384). Each true call adds another overlay, and false removes none.
     */
    @WXComponentProp(name = "myLocationEnabled")
    public void setMyLocationEnabled(final boolean enabled) {
        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                MADPLogger.d(TAG, "setMyLocationButtonEnabled: " + enabled);
                if (enabled) {
                    StateListDrawable backGroud = setBackground();
                    View myLocationButton = mMapView.getChildAt(2);
                    MADPLogger.d("========drawable==null===" + backGroud);
                    if (backGroud != null && myLocationButton != null) {
                        ImageView iv = new ImageView(getContext());
                        iv.setLayoutParams(new LinearLayout.LayoutParams(myLocationButton.getMeasuredWidth(), myLocationButton.getMeasuredHeight()));
                        iv.setImageDrawable(backGroud);
                        iv.setClickable(true);

                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With the permissions held, a click turns on the location layer,
                                // starts the client and animates the camera to the current
                                // location data. Before the first fix there is no location data,
                                // so the handler returns after starting the client and the camera
                                // does not move until a later click.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                    if (AndPermission.hasPermission(getContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                                            )) {
                                        MADPLogger.d("点击定位按钮开始定位");
                                        mAMap.setMyLocationEnabled(true);
                                        mLocationClient.start();
                                        if (mAMap.getLocationData() == null) return;
                                        MapStatus.Builder builder = new MapStatus.Builder();
                                        builder.target(new LatLng(mAMap.getLocationData().latitude,
                                                mAMap.getLocationData().longitude));
                                        mAMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                                    }
                                } else {
                                    if (AndPermission.hasPermission(getContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                                            )) {
                                        MADPLogger.d("点击定位按钮开始定位");
                                        mAMap.setMyLocationEnabled(true);
                                        mLocationClient.start();
                                        if (mAMap.getLocationData() == null) return;
                                        MapStatus.Builder builder = new MapStatus.Builder();
                                        builder.target(new LatLng(mAMap.getLocationData().latitude,
                                                mAMap.getLocationData().longitude));
                                        mAMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                                    }
                                }

                            }
                        });

                        // Absolute mode positions the button in map-view pixels, using measured
                        // sizes, so both views must already be laid out for the numbers to be
                        // meaningful.
                        MapViewLayoutParams lp = new MapViewLayoutParams.Builder()
                                .layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode)
                                .point(new Point(
                                        mMapView.getMeasuredWidth() - myLocationButton.getMeasuredWidth() + (int) (myLocationButton.getMeasuredWidth() * 0.30),
                                        mMapView.getMeasuredHeight() / 5)).width(myLocationButton.getMeasuredWidth()).height(myLocationButton.getMeasuredHeight()).build();
                        mMapView.addView(iv, lp);
                    }

                }

            }
        });
    }

    /**
     * Switches the location layer and the location client together, so both are in the same on or
     * off state after any call.
     */
    public void setMyLocationStatus(boolean isMyLocationEnable) {
        if (isMyLocationEnable) {
            mAMap.setMyLocationEnabled(true);
            mLocationClient.start();
        } else {
            mAMap.setMyLocationEnabled(false);
            mLocationClient.stop();

        }
    }

    /**
     * Stores the flag and shows or hides the scale control on the view.
     */
    @WXComponentProp(name = "scale")
    public void setScaleEnable(final boolean enable) {
        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                isScaleEnable = enable;
                mMapView.showScaleControl(enable);
            }
        });
    }

    /**
     * Builds the same overlay button as the myLocationEnabled property, with identical size,
     * position and click handling.
     */
    @WXComponentProp(name = "showMyLocation")
    public void setShowMyLocation(final boolean show) {
        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                MADPLogger.d(TAG, "setShowMyLocation: " + show);
                if (show) {
                    StateListDrawable backGroud = setBackground();
                    View myLocationButton = mMapView.getChildAt(2);
                    MADPLogger.d("========drawable==null===" + backGroud);
                    if (backGroud != null && myLocationButton != null) {
                        ImageView iv = new ImageView(getContext());
                        iv.setLayoutParams(new LinearLayout.LayoutParams(myLocationButton.getMeasuredWidth(), myLocationButton.getMeasuredHeight()));
                        iv.setImageDrawable(backGroud);
                        iv.setClickable(true);

                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Requires the same permission set as the other location button
                                // before it enables the layer, starts the client and recentres on
                                // a known fix.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                    if (AndPermission.hasPermission(getContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                                    )) {
                                        MADPLogger.d("点击定位按钮开始定位");
                                        mAMap.setMyLocationEnabled(true);
                                        mLocationClient.start();
                                        if (mAMap.getLocationData() == null) return;
                                        MapStatus.Builder builder = new MapStatus.Builder();
                                        builder.target(new LatLng(mAMap.getLocationData().latitude,
                                                mAMap.getLocationData().longitude));
                                        mAMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                                    }
                                } else {
                                    if (AndPermission.hasPermission(getContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                                    )) {
                                        MADPLogger.d("点击定位按钮开始定位");
                                        mAMap.setMyLocationEnabled(true);
                                        mLocationClient.start();
                                        if (mAMap.getLocationData() == null) return;
                                        MapStatus.Builder builder = new MapStatus.Builder();
                                        builder.target(new LatLng(mAMap.getLocationData().latitude,
                                                mAMap.getLocationData().longitude));
                                        mAMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                                    }
                                }

                            }
                        });

                        MapViewLayoutParams lp = new MapViewLayoutParams.Builder()
                                .layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode)
                                .point(new Point(
                                        mMapView.getMeasuredWidth() - myLocationButton.getMeasuredWidth() + (int) (myLocationButton.getMeasuredWidth() * 0.30),
                                        mMapView.getMeasuredHeight() / 5)).width(myLocationButton.getMeasuredWidth()).height(myLocationButton.getMeasuredHeight()).build();
                        mMapView.addView(iv, lp);
                    }

                }

            }
        });
    }

    /**
     * Clamps the requested zoom to the range 3 to 19 before animating. For example, 2 becomes 3,
     * 25 becomes 19 and 12 stays 12.
     */
    @WXComponentProp(name = "zoom")
    public void setZoom(final int zoom) {
        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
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

    /**
     * Stores the flag and shows or hides the view's zoom buttons.
     */
    @WXComponentProp(name = "zoomEnable")
    public void setZoomEnable(final boolean enable) {
        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                isZoomEnable = enable;
                mMapView.showZoomControls(isZoomEnable);
            }
        });
    }

    /**
     * Only the value center moves the zoom controls. The value bottom, or a missing mUiSettings,
     * leaves them where they are, and any other value is logged.
     */
    @WXComponentProp(name = "zoomPosition")
    public void setZoomPosition(final String position) {

        postTask(new MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                if (mUiSettings == null) {
                } else if ("bottom".equalsIgnoreCase(position)) {
                } else if ("center".equalsIgnoreCase(position)) {
                    // Right edge, vertically centred: x = map width minus the child's width minus
                    // 20% of it, and y = half the map height minus half the child's height. For
                    // example, 1080x1920 with a 100x100 child gives (960, 910).
                    View amapButton = mMapView.getChildAt(2);
                    // 缩放控件放在右侧垂直居中
                    mMapView.setZoomControlsPosition(new Point(
                            mMapView.getMeasuredWidth() - amapButton.getMeasuredWidth() - (int) (amapButton.getMeasuredWidth() * 0.2),
                            mMapView.getMeasuredHeight() / 2 - amapButton.getMeasuredHeight() / 2));
                } else {
                    MADPLogger.d(TAG, "Illegal zoom position value: " + position);
                }
            }
        });
    }

    /**
     * Initializes the SDK with the application context and creates the LocationClient before any
     * map work. It then returns an empty coloured container; the map view itself is built later in
     * setHostLayoutParams.
     */
    @Override
    protected FrameLayout initComponentHostView(@NonNull Context context) {
        this.context = context;
        SDKInitializer.initialize(context.getApplicationContext());
        mLocationClient = new LocationClient(context.getApplicationContext());
        mapContainer = new FrameLayout(context);
        mapContainer.setBackgroundColor(fakeBackgroundColor);
        return mapContainer;
    }

    /**
     * On the first call it marks the component initialized and posts, with zero delay, a runnable
     * that builds the map view, the confirm button and the map. Later layout passes only update
     * the host parameters. Posting defers the build until after this layout call has returned.
     */
    @Override
    protected void setHostLayoutParams(FrameLayout host,
                                       int width,
                                       int height,
                                       int left,
                                       int right,
                                       int top,
                                       int bottom) {
        super.setHostLayoutParams(host, width, height, left, right, top, bottom);
        if (!isMapLoaded.get() && !isInited.get()) {
            isInited.set(true);
            mapContainer.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The map view fills the container and is added before the button, so the
                    // button is drawn on top of it.
                    mMapView = new TextureMapView(getContext());
                    mapContainer.addView(mMapView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                    ));
                    MADPLogger.d(TAG, "Create MapView " + mMapView.toString());

                    // 定义参数


                    FrameLayout.LayoutParams mLayoutParams4ButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Places the button at the top right with a 110 px top margin and a 40 px
                    // right margin. setWidth and setHeight make it 180 by 90 px.
                    mLayoutParams4ButtonParams.gravity = Gravity.RIGHT | Gravity.TOP;
                    mLayoutParams4ButtonParams.setMargins(0, 110, 40, 0);

                    TextView mButton = new TextView(context);
                    mButton.setWidth(180);
                    mButton.setHeight(90);
                    mButton.setText("确定");
                    mButton.setTextSize(16);
                    mButton.setTextColor(Color.parseColor("#FFFFFF"));
                    mButton.setBackgroundColor(Color.parseColor("#3372e9"));
                    mButton.setGravity(Gravity.CENTER);


                    mButton.setLayoutParams(mLayoutParams4ButtonParams);
                    mapContainer.addView(mButton);

                    mButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the location of the latest reverse-geocode result, its
                            // address, and address2, which is the street number followed by the
                            // semantic description. Until the first result arrives, a toast asks
                            // the user to wait.
                            if (mReverseGeoCodeResult != null) {
                                LatLng mapCenter = mReverseGeoCodeResult.getLocation();
                                Map<String, Object> params = new HashMap<>();
                                params.put("longitude", mapCenter.longitude);
                                params.put("latitude", mapCenter.latitude);
                                params.put("address", mReverseGeoCodeResult.getAddress());
                                params.put("address2",
                                        mReverseGeoCodeResult.getAddressDetail().streetNumber + mReverseGeoCodeResult.getSematicDescription());
                                WXBaiDuMapViewComponent.this.fireEvent("onReceiveLocation", params);
                            } else {
                                Toast.makeText(getContext(), "地图数据获取中...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                    // Reapplies gcj02 to the SDK just before the map is fetched when isBdType is
                    // false.
                    if (!isBdType) {
                        SDKInitializer.setCoordType(CoordType.GCJ02);
                    }
                    // Must come after mMapView is added, because initMap reads the map from it.
                    initMap();
                }
            }, 0);

        }

    }

    /**
     * 对指定坐标发起逆地理编码请求
     */
    private void reverseRequest(LatLng markerCoordinate) {

        // A null point returns without a request. Otherwise it uses the same radius, listener and
        // result path as the centre-based overload.
        if (markerCoordinate == null) {
            return; // invalid center, maybe the mapView has not done layout
        }
        ReverseGeoCodeOption rgcOption = new ReverseGeoCodeOption().location(markerCoordinate).newVersion(1).radius(sDefaultRGCRadius);

        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
        }
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        mGeoCoder.reverseGeoCode(rgcOption);
    }

    /**
     * Deferred action on the map view. The setters' implementations also reach mAMap and
     * mUiSettings through the enclosing component, not only through the argument.
     */
    interface MapViewTask {
        public void apply(TextureMapView mapView);
    }

    /**
     * 实现定位回调
     **/
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * For each fix, it pushes accuracy, direction and position into the map's location layer.
         * It then reverse-geocodes the map centre, not the fix, and fires onReceiveLocation.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mAMap.setMyLocationData(locData);
            // The event payload is {data, result}, where data carries position plus address,
            // country, province, city, district and street.
            Map<String, Object> params = new HashMap<String, Object>(2);
            Map<String, Object> data = new HashMap<>(1);
            List<Double> position = new ArrayList<>();
            // The position list puts longitude first, the reverse of the latitude-first order used
            // elsewhere.
            position.add(location.getLongitude());
            position.add(location.getLatitude());
            data.put("position", position);
            data.put("address", location.getAddrStr());
            data.put("country", location.getCountry());
            data.put("province", location.getProvince());
            data.put("city", location.getCity());
            data.put("district", location.getDistrict());
            data.put("street", location.getStreet());
            params.put("data", data);
            // A failed fix carries the SDK's sentinel 4.9E-324 (Double.MIN_VALUE) as coordinates.
            if (location.getLongitude() != Double.MIN_VALUE && location.getLatitude() != Double.MIN_VALUE) {
                params.put("result", "success");
            } else {
                params.put("result", "failed");
            }

            // With the 1000 ms scan span, this refreshes the confirm button's result for the
            // current centre about once per second while the client runs.
            WXBaiDuMapViewComponent.this.reverseRequest();
            WXBaiDuMapViewComponent.this.fireEvent("onReceiveLocation", params);
        }
    }
}
