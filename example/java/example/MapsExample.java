/*
 * Plays a map session against the Weex instance: first the location services module with granted
 * location permissions and a fixed last-known GPS fix, then a map component carrying a marker,
 * circle, polygon and info window, then the navigation map with its choice of installed navigation
 * apps. Components are created with attrs, which turns alternating key and value arguments into a
 * map, and children are attached by passing the map component as parent. Work posted to the main
 * looper runs only when settle or ExampleSupport.idle is called, so each check is preceded by one
 * of them. touch sends single motion events straight to the map view.
 */
package example;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bridaria.app.APPMainActivity;
import com.bridaria.app.baidumap.WXBaiDuMapMarkerComponent;
import com.bridaria.app.baidumap.WXBaiDuMapViewComponent;
import com.bridaria.app.module.WeexBDMapModule;
import com.jzzy.zlife.user.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import static example.ExampleSupport.printing;
import static org.robolectric.Shadows.shadowOf;

/** The map services module, the map with its overlays, the navigation map and its bottom dialog. */
public class MapsExample {

    public static void run(APPMainActivity main) {
        WXSDKInstance instance = main.getWXSDKInstance();
        Application app = RuntimeEnvironment.getApplication();
        // The user allows locating, and the device knows where it is (by Zhengzhou's 二七纪念塔).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.7541);
        fix.setLongitude(113.6660);
        // The fix is registered under the GPS provider, the same provider the Location was built
        // with.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // The map services module.
        WeexBDMapModule bdMap = (WeexBDMapModule) instance.getModule("bdMap");
        // Points are written as [longitude, latitude]: 113.x matches the longitude of the fix
        // above and 34.x its latitude.
        bdMap.getLineDistance("[113.66527,34.75348]", "[116.39748,39.90872]", printing("bdMap.getLineDistance"));
        bdMap.poiSearch("{\"latitude\":\"34.7541\",\"longitude\":\"113.6660\",\"keywords\":\"美食\",\"radius\":\"2000\"}",
                printing("bdMap.poiSearch"));
        bdMap.reGeoPositions("[[113.6653,34.7535],[116.3975,39.9087],[121.4726,31.2317]]", printing("bdMap.reGeoPositions"));
        bdMap.getUserLocation("gcj02", printing("bdMap.getUserLocation"));
        bdMap.getLocation(printing("bdMap.getLocation"));
        // settle runs main-looper work due within 300 ms, so replies posted there by the calls
        // above are delivered before the map part begins.
        settle();

        // The map with a marker, a circle, a polygon and an info window.
        WXBaiDuMapViewComponent map = (WXBaiDuMapViewComponent) instance.createComponent("bd-map", null, "map",
                attrs("center", "[113.6680,34.7560]", "zoom", 14, "scale", true, "zoomEnable", true, "geolocation", true),
                attrs("height", 700), "zoomchange", "dragend", "onReceiveLocation", "datePicked");
        // The marker, circle, polygon and info window all pass the map component as parent, so
        // they are created as its children.
        WXBaiDuMapMarkerComponent marker = (WXBaiDuMapMarkerComponent) instance.createComponent("bd-map-marker", map, "marker",
                attrs("position", "[113.6640,34.7585]", "icon", "file:///android_asset/location_selected.png"), attrs(), "click");
        instance.createComponent("bd-map-circle", map, "circle", attrs("center", "[113.6653,34.7535]", "radius", 300,
                "fillColor", "#403372E9", "strokeColor", "#3372E9", "strokeWidth", 3), attrs());
        instance.createComponent("bd-map-polygon", map, "polygon", attrs("fillColor", "#2043A047", "strokeColor", "#43A047",
                "path", "[[113.663,34.752],[113.672,34.752],[113.672,34.758],[113.663,34.758]]"), attrs());
        WXComponent window = instance.createComponent("bd-map-info-window", map, "window",
                attrs("open", true, "position", "[113.6720,34.7525]", "offset", "[0,-10]"), attrs());
        // The info window's host view is cast to ViewGroup so a TextView can be added to it as its
        // content.
        TextView content = new TextView(main);
        content.setText("老蔡记蒸饺");
        ((ViewGroup) window.getHostView()).addView(content);
        instance.onRenderFinish();
        settle();
        // Glide loads the icon on its own threads.
        for (int i = 0; i < 100 && marker.getMarker() == null; i++) {
            LockSupport.parkNanos(50_000_000);
            ExampleSupport.idle();
        }
        // The first point equals the location fix and lies inside the polygon's box of 113.663 to
        // 113.672 by 34.752 to 34.758; the second, at longitude 113.680, lies east of it.
        bdMap.polygonContainsMarker("[113.6660,34.7541]", "polygon", printing("bdMap.polygonContainsMarker, inside"));
        bdMap.polygonContainsMarker("[113.6800,34.7541]", "polygon", printing("bdMap.polygonContainsMarker, outside"));
        map.updateProperties(attrs("zoom", 15));
        // The map's host holds its children's views, then the map view and the confirm button.
        ViewGroup host = (ViewGroup) map.getHostView();
        // Indices are counted from the end, because the number of children before the map view
        // depends on how many children the map has: second-to-last is the map view, last is the
        // confirm button.
        TextureMapView mapView = (TextureMapView) host.getChildAt(host.getChildCount() - 2);
        // A press at (200, 300), a move to (180, 280) and a release there make a drag of 20 pixels
        // on each axis.
        touch(mapView, MotionEvent.ACTION_DOWN, 200, 300);
        touch(mapView, MotionEvent.ACTION_MOVE, 180, 280);
        touch(mapView, MotionEvent.ACTION_UP, 180, 280);
        // The marker's own coordinates are projected to screen pixels, and the tap lands 10 pixels
        // above that point.
        Point onMarker = mapView.getMap().getProjection().toScreenLocation(new LatLng(34.7585, 113.6640));
        touch(mapView, MotionEvent.ACTION_DOWN, onMarker.x, onMarker.y - 10);
        touch(mapView, MotionEvent.ACTION_UP, onMarker.x, onMarker.y - 10);
        map.getSelectLocation();
        settle();
        host.getChildAt(host.getChildCount() - 1).performClick();

        // The navigation map; Amap and Baidu Maps are installed, the user picks Amap.
        for (String packageName : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        WXComponent navi = instance.createComponent("bd-map-navi", null, "navi", attrs("endLatitude", "34.75348",
                "endLongitude", "113.66527", "merName", "二七纪念塔", "geolocation", true), attrs("height", 700),
                "zoomchange", "dragend", "onReceiveLocation");
        instance.onRenderFinish();
        settle();
        ((ViewGroup) navi.getHostView()).getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.lLayout_content);
        System.out.println("[bottom dialog] " + ((TextView) dialog.findViewById(R.id.txt_title)).getText() + ": "
                + ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText() + ", "
                + ((TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(0)).getText());
        ExampleSupport.png(dialog, "bottom_dialog");
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        System.out.println("[bottom dialog] showing after the choice: " + dialog.isShowing());
        System.out.println("[navigation] opened " + shadowOf(app).getNextStartedActivity().getData());
    }

    /** Runs what the main looper has due within the next 300 ms (layout, map load, replies). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static Map<String, Object> attrs(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Stepping by two pairs each key with the value after it; an odd number of arguments
        // throws ArrayIndexOutOfBoundsException on the last key, and a key that is not a String
        // throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The user's finger on the map. */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
