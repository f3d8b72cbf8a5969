/*
 * Exposes Baidu map services to Weex JavaScript: nearby POI search, straight-line distance, a
 * point-in-polygon test against a map polygon component, batch reverse geocoding, and one-shot
 * device location after a runtime permission request. Results go back through the caller's
 * JSCallback, mostly as a JSON string whose "result" is "success" or "failed" and whose "data"
 * holds the payload. The constructor starts the map SDK and one GeoCoder that reports to this
 * module. reGeoPositions resets queryMap, resultAddr, geoCodeCount and regeoCallback, and
 * onGetReverseGeoCodeResult fills them in, so a new batch replaces one still in flight.
 * onActivityDestroy releases the GeoCoder and the latest PoiSearch.
 */
package com.bridaria.app.module;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import com.bridaria.app.baidumap.WXBaiDuMapPolygonComponent;
import com.bridaria.app.util.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tech.madp.core.permission.AndPermission;
import tech.madp.core.permission.PermissionListener;
import tech.madp.core.permission.Rationale;
import tech.madp.core.permission.RationaleListener;
import tech.madp.core.utils.MADPLogger;

public class WeexBDMapModule extends WXModule implements OnGetGeoCoderResultListener {
    /**
     * Values of the "result" key in replies to JavaScript; DATA and RESULT are the key names
     * shared by getLineDistance, polygonContainsMarker, reGeoPositions and both location methods.
     */
    private static final String RESULT_OK = "success";
    private static final String RESULT_FAILED = "failed";
    private static final String DATA = "data";
    private static final String RESULT = "result";
    /**
     * Reset to 0 by each reGeoPositions call; counts the slots filled and is compared with the
     * batch size to detect when every point has its address.
     */
    private int geoCodeCount = 0; //反地理编码异步调用次数
    private static final int GEO_SEARCH_SUCCESS= 1000;//反地理编码成功
    /**
     * Derived from the success code, so it is 1000 + 200 = 1200.
     */
    private static final int GEO_SEARCH_IN_ERROR = GEO_SEARCH_SUCCESS+200;//反地理编码失败
    /**
     * Radius for nearby POI search when the request gives none or gives an empty string.
     */
    private static final int RANGE_MILES = 200; // default range miles

    //genGeocoder实例
    private GeoCoder geoCoder;
    //反地理编码返回给js的字符串对象
    private List<HashMap<String, Object>> resultAddr;
    //根据POI查找返回最后的结果
    private PoiSearch poiSearch;

    /**
     * Callback of the latest reGeoPositions call; onGetReverseGeoCodeResult invokes it once the
     * batch is complete, so a newer call takes over the reply of an older unfinished one.
     */
    private JSCallback regeoCallback;

    /**
     * Maps a LatLng's toString() to its indices in the current batch, so each asynchronous reply can
     * be written back to its own slots in resultAddr.
     */
    private HashMap<String, List<Integer>> queryMap;
    /**
     * The SDK is initialized with the application context before the GeoCoder is created.
     * Registering this module as the GeoCoder's listener routes every reverse-geocode reply to
     * onGetReverseGeoCodeResult, where queryMap, created here, is read.
     */
    public WeexBDMapModule() {
        SDKInitializer.initialize(WXEnvironment.getApplication().getApplicationContext());
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        queryMap = new HashMap<>();
    }


    /**
     * Builds the runtime permission list for both location methods. On Android 10 (API level Q)
     * and above it has six entries, adding ACCESS_BACKGROUND_LOCATION, a permission that only
     * exists from that level; older devices get the other five.
     */
    private String[] getPermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            };
        }
        return permissions;
    }
    //POI查详细查询函数
    private void poiStartSearch(String poiSearchParams,final JSCallback callback){
        // Reads latitude, longitude, keywords, radius and tags from a JSON string. latitude,
        // longitude and radius must be numeric strings; a missing radius is RANGE_MILES, and a
        // missing or non-numeric value otherwise ends in the catch below.
        try {
            JSONObject jsonObject = new JSONObject(poiSearchParams);
            String latitude="";
            if(jsonObject.has("latitude")){
                latitude = jsonObject.getString("latitude");
            }
            String longitude="";
            if(jsonObject.has("longitude")){
                longitude = jsonObject.getString("longitude");
            }
            String keywords="";
            if(jsonObject.has("keywords")){
                keywords = jsonObject.getString("keywords");
            }
            String radius="";
            if(jsonObject.has("radius")){
                radius = jsonObject.getString("radius");
            }
            String tags="";
            if(jsonObject.has("tags")){
                tags = jsonObject.getString("tags");
            }

            //poi检索结果监听
            final OnGetPoiSearchResultListener resultListener = new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult poiResult) {
                    // Converts the whole POI list with fastjson and sends it under "result";
                    // unlike the other methods, this reply carries no "success" or "failed"
                    // status.
                    JSONArray object=(JSONArray) JSON.toJSON(poiResult.getAllPoi());

                    com.alibaba.fastjson.JSONObject jsonObject=new com.alibaba.fastjson.JSONObject();
                    jsonObject.put("result",object);
                    AppLogger.log("====poiStartSearch=========="+jsonObject.toJSONString());
                    callback.invoke(jsonObject.toJSONString());
                }
                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                    // Detail and indoor results are only logged; searchNearby replies through
                    // onGetPoiResult.
                    AppLogger.log("poi:::onGetPoiDetailResult"+poiDetailResult.toString());
                }
                @Override
                public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                    AppLogger.log("poi:::onGetPoiDetailResult"+poiDetailSearchResult.toString());
                }
                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                    AppLogger.log("poi:::onGetPoiIndoorResult"+poiIndoorResult.toString());
                }
            };
            // A new PoiSearch is made for every request and stored in the field, replacing the
            // previous reference; onActivityDestroy releases whichever one the field holds last.
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(resultListener);
            // 要附近检索的点
            LatLng pt = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
            // Example: {"latitude":"39.9","longitude":"116.4","radius":"500"} searches a radius of
            // 500 around that point with empty tag and keyword. A missing or empty radius gives
            // RANGE_MILES (200). A non-numeric radius throws NumberFormatException here, before
            // searchNearby runs.
            PoiNearbySearchOption poiNearbySearchOption=new PoiNearbySearchOption().location(pt).tag(tags).keyword(keywords).radius(TextUtils.isEmpty(radius) ? RANGE_MILES : Integer.parseInt(radius));
            //附近检索
            poiSearch.searchNearby(poiNearbySearchOption);

        } catch (JSONException | NumberFormatException e) {
            // A parse failure is only printed; JavaScript gets no reply in that case.
            e.printStackTrace();
        }
    }

    @JSMethod
    public void poiSearch(final String poiSearchParams, final JSCallback callback){
        // An empty parameter string returns without invoking the callback.
        if(TextUtils.isEmpty(poiSearchParams)){
            return;
        }
        // The search is started on the Weex instance's UI thread; its result arrives later in the
        // listener built by poiStartSearch.
        mWXSDKInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                poiStartSearch(poiSearchParams,callback);
            }
        });
    }

    /**
     * 计算定位坐标之间的直线距离
     *
     * @param start   起点 定位经纬度，格式为 JSONArray 字符串，如：[116.391459,39.897364]
     * @param end     终点 定位经纬度，格式为 JSONArray 字符串，如：[116.391459,39.897364]
     * @param success 回调到js层的函数，返回包含距离的结果
     */
    @JSMethod
    public void getLineDistance(String start, String end, @Nullable JSCallback success) {
        MADPLogger.v("getDistance", start + ", " + end);
        // -1 marks failure. It stays if either string is not a JSON array, and the reply then
        // reads "failed".
        double distance = -1;
        try {
            org.json.JSONArray startArray = new org.json.JSONArray(start);
            // Input order is [longitude, latitude], so index 1 becomes the LatLng latitude:
            // [116.391459,39.897364] gives LatLng(39.897364, 116.391459).
            LatLng startLatLng = new LatLng(startArray.optDouble(1), startArray.optDouble(0));
            org.json.JSONArray endArray = new org.json.JSONArray(end);
            LatLng endLatLng = new LatLng(endArray.optDouble(1), endArray.optDouble(0));
            distance = DistanceUtil.getDistance(startLatLng, endLatLng);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (success != null) {
            Map<String, Object> valueMap = new HashMap<>(2);
            Map<String, Object> dataMap = new HashMap<>(1);
            dataMap.put("distance", distance);
            valueMap.put(DATA, dataMap);
            // Any distance of 0 or more counts as success, so two identical points give 0 with
            // "success".
            valueMap.put(RESULT, distance >= 0 ? RESULT_OK : RESULT_FAILED);

            success.invoke(JSON.toJSONString(valueMap));
        }
    }

    @JSMethod
    public void polygonContainsMarker(final String pointArrayStr, final String componentId, @Nullable JSCallback success) {
        // The reply is "failed" when the point string is not a JSON array or when componentId does
        // not name a WXBaiDuMapPolygonComponent; in both cases data is false.
        boolean isContains = false;
        boolean isPointFormatError = false;

        try {
            org.json.JSONArray pointArray = new org.json.JSONArray(pointArrayStr);
            // Same [longitude, latitude] order as getLineDistance.
            LatLng point = new LatLng(pointArray.optDouble(1), pointArray.optDouble(0));

            // The component is looked up by id within this Weex instance; contains() decides
            // whether the point lies inside its polygon.
            WXComponent component = findComponent(componentId);
            if (component != null && (component instanceof WXBaiDuMapPolygonComponent)) {
                WXBaiDuMapPolygonComponent polygonComponent = (WXBaiDuMapPolygonComponent) component;
                isContains = polygonComponent.contains(point);
            } else {
                // 未查找到组件
                isPointFormatError = true;
            }
        } catch (JSONException e) {
            isPointFormatError = true;
            e.printStackTrace();
            MADPLogger.d("polygonContainsMarker", e);
        }

        if (success != null) {
            Map<String, Object> valueMap = new HashMap<>(2);
            valueMap.put(DATA, isContains);
            valueMap.put(RESULT, !isPointFormatError ? RESULT_OK : RESULT_FAILED);

            success.invoke(JSON.toJSONString(valueMap));
        }
    }

    /**
     * Releases the GeoCoder made in the constructor and the last PoiSearch; poiSearch is null when
     * no search has run.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (geoCoder != null){
            geoCoder.destroy();
        }
        if (poiSearch != null){
            poiSearch.destroy();
        }

    }

    /**
     * The key argument is not read. The Baidu key comes from the application's manifest meta-data,
     * and this method only logs setup instructions when "com.baidu.lbsapi.API_KEY" is absent
     * there. Any exception, such as an application with no meta-data bundle, is caught and logged.
     */
    @JSMethod
    public void setKey(String key) {
        //定义meta-data对象，用于获取AndroidManifext.xml下application节点下配置的meta-data对象
        ApplicationInfo appInfo = null;
        try {
            appInfo = mWXSDKInstance.getContext().getPackageManager().getApplicationInfo(mWXSDKInstance.getContext().getPackageName(), PackageManager.GET_META_DATA);
            if(!appInfo.metaData.containsKey("com.baidu.lbsapi.API_KEY")){
                MADPLogger.d(WeexBDMapModule.class.getSimpleName(),"因百度地图无法灵活动态配置APIKey,只能再AndroidManifest.xml,故在JS里设定Android对于百度的地图KEY无效,请在应用层AndroidManifest.xml里作如下KEY配置:\n" +
                        "<application>  \n" +
                        "    <meta-data  \n" +
                        "        android:name=\"com.baidu.lbsapi.API_KEY\"  \n" +
                        "        android:value=\"开发者 key\" />  \n" +
                        "</application>\n" +
                        "否则地图功能无法使用,备注:一定要在<application>节点下配置<meta-data>");
            }
        } catch (Exception e) {
            MADPLogger.d(WeexBDMapModule.class.getSimpleName(), e);
        }
    }

    @Override
    public void onActivityCreate(){
        super.onActivityCreate();

    }

    /**
     * The module sends only reverse-geocode requests, so this listener method has nothing to
     * handle.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Builds one address entry and stores it at the indices recorded in queryMap for this
        // location. The reply's location must stringify exactly as the requested LatLng did, or no
        // index is found.
        HashMap<String, Object> tmpResult = new HashMap<>();
        // Runs once per reply from the shared GeoCoder, in whatever order the replies arrive.
        ReverseGeoCodeResult.AddressComponent addrComp = result.getAddressDetail();
        if (addrComp == null) {
            // A failed lookup has no address detail; its entry keeps the address fields empty.
            addrComp = new ReverseGeoCodeResult.AddressComponent();
        }
        tmpResult.put("formattedAddress", result.getAddress());
        Map<String, Object> tmpAddrComp = new HashMap<>();
        tmpAddrComp.put("city", addrComp.city);
        tmpAddrComp.put("country", addrComp.countryName);
        tmpAddrComp.put("district", addrComp.district);
        Map<String, String> tmpSteetNumber = new HashMap<>();
        tmpSteetNumber.put("street", addrComp.street);
        tmpSteetNumber.put("number", addrComp.streetNumber);
        tmpAddrComp.put("streetNumber", tmpSteetNumber);
        tmpResult.put("addressComponent", tmpAddrComp);
        // The first reply for a location fills all its slots; a later one for it, or a reply for a
        // point outside the current batch, e.g. from an earlier call, is dropped.
        List<Integer> indices = queryMap.remove(result.getLocation().toString());
        if (indices == null) {
            return;
        }
        for (Integer index : indices) {
            resultAddr.set(index, tmpResult);
        }
        // Duplicate points count once per index. For example, with points [A, B, A], A's reply
        // adds 2 and B's adds 1, which reaches 3 = resultAddr.size().
        geoCodeCount += indices.size();
        // The batch is delivered once, when every slot is filled.
        if (geoCodeCount == resultAddr.size()) {
            Map<String, Object> ret = new HashMap<>();
            ret.put(RESULT, RESULT_OK);
            ret.put(DATA, resultAddr);
            if (regeoCallback != null) {
                regeoCallback.invoke(JSON.toJSONString(ret));
            }
        }
    }

    /**
     * Takes a JSON array of [longitude, latitude] pairs, such as [[116.39,39.89],[121.47,31.23]].
     * It sends one reverse-geocode request per point, and the addresses come back asynchronously;
     * onGetReverseGeoCodeResult returns them in input order.
     */
    @JSMethod
    public void reGeoPositions(String geoPoints, JSCallback callback) {
        // Clearing the shared state starts a new batch; from here on, regeoCallback points at this
        // caller.
        queryMap.clear();
        regeoCallback = callback;
        geoCodeCount = 0;
        try {
            org.json.JSONArray array = new org.json.JSONArray(geoPoints);
            resultAddr = new ArrayList<>();
            // Pre-sizes the list to the number of points so replies can be stored by index with
            // set(). Every slot starts as the same empty map until a reply replaces it.
            resultAddr.addAll(Collections.nCopies(array.length(), new HashMap<String, Object>(1)));
            for (int i = 0; i < array.length(); ++i) {
                // An element that is not itself an array throws JSONException, which the catch
                // below turns into a "failed" reply.
                org.json.JSONArray point = array.getJSONArray(i);
                ReverseGeoCodeOption option = new ReverseGeoCodeOption();
                LatLng latlng = new LatLng(point.optDouble(1), point.optDouble(0));
                option.location(latlng);
                geoCoder.reverseGeoCode(option);
                // Points that stringify the same share one key, so a repeated coordinate collects
                // several indices and a single reply fills them all.
                if (!queryMap.containsKey(latlng.toString())) {
                    queryMap.put(latlng.toString(), new ArrayList<Integer>());
                }
                queryMap.get(latlng.toString()).add(i);
            }
        } catch (Exception e) {
            // A parse failure is logged and answered with "failed".
            MADPLogger.d("reGeoPositions", e);
            if (callback != null) {
                callback.invoke(JSON.toJSONString(Collections.singletonMap(RESULT, RESULT_FAILED)));
            }
        }
    }

    /**
     * After the permissions are granted, this starts a Baidu LocationClient in gcj02 coordinates
     * and answers with the first fix only. If permission is denied, the callback is not invoked.
     * positionType is not read.
     */
    @JSMethod
    public void getUserLocation(final String positionType, @Nullable final JSCallback callback) {
        AndPermission.with(mWXSDKInstance.getContext())
                .requestCode(10092)
                .permission(getPermissions())
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        final LocationClient client = new LocationClient(WXEnvironment.getApplication().getApplicationContext());
                        LocationClientOption option = new LocationClientOption();
                        option.setCoorType("gcj02");
                        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                        option.setOpenGps(true);//设置是否使用gps
                        option.setScanSpan(1000);//设置发起定位请求的间隔，int类型，单位ms
                        option.setIsNeedAddress(true);
                        option.setIsNeedLocationDescribe(true);
                        option.SetIgnoreCacheException(false);
                        option.setIsNeedLocationPoiList(true);
                        client.setLocOption(option);
                        client.registerLocationListener(new BDAbstractLocationListener() {
                            @Override
                            public void onReceiveLocation(BDLocation location) {
                                MADPLogger.d("========onReceiveLocation:" + location.toString() + " ,callback:" + String.valueOf(callback));
                                if (callback != null) {
                                    Map<String, Object> valueMap = new HashMap<>(2);
                                    Map<String, Object> dataMap = new HashMap<>(1);
                                    List<Double> latlng = new ArrayList<>();
                                    // position is [longitude, latitude], the same order the other
                                    // methods accept as input.
                                    latlng.add(location.getLongitude());
                                    latlng.add(location.getLatitude());
                                    dataMap.put("position", latlng);
                                    dataMap.put("address", location.getAddrStr());
                                    dataMap.put("country", location.getCountry());
                                    dataMap.put("province", location.getProvince());
                                    dataMap.put("city", location.getCity());
                                    dataMap.put("district", location.getDistrict());
                                    dataMap.put("street", location.getStreet());
                                    valueMap.put(DATA, dataMap);
                                    // Success needs both coordinates above zero. So 0/0, or any
                                    // negative longitude or latitude (western or southern
                                    // hemisphere), reports "failed", although the data is still
                                    // sent.
                                    valueMap.put(RESULT, (location.getLongitude() > 0 && location.getLatitude() > 0) ? RESULT_OK : RESULT_FAILED);

                                    MADPLogger.d("=========result map src:" + valueMap.toString());
                                    callback.invoke(JSON.toJSONString(valueMap));
                                }
                                // Stopping the client and removing this listener after the first
                                // fix means the repeating scan span yields one reply per call.
                                if (client != null) {
                                    client.stop();
                                    client.unRegisterLocationListener(this);
                                }
                            }
                        });
                        client.start();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // The settings dialog appears only when a denied permission is marked
                        // never-ask-again; otherwise the denial passes silently.
                        if (AndPermission.hasAlwaysDeniedPermission(mWXSDKInstance.getContext(), deniedPermissions)) {
                            // 用AndPermission默认的提示语。
                            AndPermission.defaultSettingDialog(mWXSDKInstance.getContext()).show();
                        }
                    }
                })

                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // Shows AndPermission's rationale dialog, which lets the user resume or
                        // cancel the request.
                        AndPermission.rationaleDialog(mWXSDKInstance.getContext(), rationale).show();
                    }
                })
                .start();
    }

    /**
     * Same flow as getUserLocation, but coordinates are bd09ll, Baidu's own coordinate system,
     * instead of gcj02, and the fix is not logged.
     */
    @JSMethod
    public void getLocation(@Nullable final JSCallback callback) {
        AndPermission.with(mWXSDKInstance.getContext())
                .requestCode(10093)
                .permission(getPermissions())
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        final LocationClient client = new LocationClient(WXEnvironment.getApplication().getApplicationContext());
                        LocationClientOption option = new LocationClientOption();
                        option.setCoorType("bd09ll");
                        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                        option.setOpenGps(true);//设置是否使用gps
                        option.setScanSpan(1000);//设置发起定位请求的间隔，int类型，单位ms
                        option.setIsNeedAddress(true);
                        option.setIsNeedLocationDescribe(true);
                        option.SetIgnoreCacheException(false);
                        option.setIsNeedLocationPoiList(true);
                        client.setLocOption(option);
                        client.registerLocationListener(new BDAbstractLocationListener() {
                            @Override
                            public void onReceiveLocation(BDLocation location) {
                                if (callback != null) {
                                    Map<String, Object> valueMap = new HashMap<>(2);
                                    Map<String, Object> dataMap = new HashMap<>(1);
                                    List<Double> latlng = new ArrayList<>();
                                    latlng.add(location.getLongitude());
                                    latlng.add(location.getLatitude());
                                    dataMap.put("position", latlng);
                                    dataMap.put("address", location.getAddrStr());
                                    dataMap.put("country", location.getCountry());
                                    dataMap.put("province", location.getProvince());
                                    dataMap.put("city", location.getCity());
                                    dataMap.put("district", location.getDistrict());
                                    dataMap.put("street", location.getStreet());
                                    valueMap.put(DATA, dataMap);
                                    valueMap.put(RESULT, (location.getLongitude() > 0 && location.getLatitude() > 0) ? RESULT_OK : RESULT_FAILED);
                                    callback.invoke(JSON.toJSONString(valueMap));
                                }
                                // Same one-shot stop as in getUserLocation: the client is stopped
                                // and the listener removed after the first fix.
                                if (client != null) {
                                    client.stop();
                                    client.unRegisterLocationListener(this);
                                }
                            }
                        });
                        client.start();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(mWXSDKInstance.getContext(), deniedPermissions)) {
                            // 用AndPermission默认的提示语。
                            AndPermission.defaultSettingDialog(mWXSDKInstance.getContext()).show();
                        }
                    }
                })

                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mWXSDKInstance.getContext(), rationale).show();
                    }
                })
                .start();
    }
}
