/*
 * Drives the map component under Robolectric. Each test builds a map on the main screen's Weex
 * instance, may add marker, circle, info-window or polygon children, and then calls showMap so the
 * render finishes and the map view can be taken from the host. Events the component fires are read
 * back as text printed to MapTestSupport.OUT, and tearDown sets System.out back to
 * MapTestSupport.CONSOLE. Calls that answer through a callback collect their answers in an Answers
 * list. Coordinates are written as [longitude, latitude]: the centre [113.6680,34.7560] is checked
 * below as latitude 34.7560.
 */
package com.bridaria.app.baidumap;

import android.content.Context;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.bridaria.app.baidumap.MapTestSupport.Answers;
import com.bridaria.app.module.WeexBDMapModule;
import com.taobao.weex.WXSDKInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.locks.LockSupport;

import static com.bridaria.app.baidumap.MapTestSupport.OUT;
import static com.bridaria.app.baidumap.MapTestSupport.attrs;
import static com.bridaria.app.baidumap.MapTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map view and its children, created in the page on the main screen's instance. */
@RunWith(RobolectricTestRunner.class)
public class WXBaiDuMapViewComponentTest {
    private WXSDKInstance instance;
    private WXBaiDuMapViewComponent map;
    /**
     * Set only by showMap and null until then, so touch and any map assertion must come after it.
     */
    private TextureMapView mapView;

    @Before
    public void setUp() {
        instance = MapTestSupport.mainScreen(true).getWXSDKInstance();
        // The three trailing names are the events registered for the map; the tests later look for
        // their firings in the printed output.
        map = (WXBaiDuMapViewComponent) instance.createComponent("bd-map", null, "map",
                attrs("center", "[113.6680,34.7560]", "zoom", 14, "geolocation", true), attrs("height", 600),
                "zoomchange", "dragend", "onReceiveLocation");
    }

    @After
    public void tearDown() {
        System.setOut(MapTestSupport.CONSOLE);
    }

    private void showMap() {
        // The render has to finish before the map view is in the host, and settle is called so the
        // work after the render has run before the host's children are read.
        instance.onRenderFinish();
        settle();
        // The host holds the children's views, then the map view and its confirm button.
        mapView = (TextureMapView) map.getHostView().getChildAt(map.getHostView().getChildCount() - 2);
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0, so only the action and the point differ
        // between calls.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void showsItsChildrenAndFiresItsEvents() {
        WXBaiDuMapMarkerComponent marker = (WXBaiDuMapMarkerComponent) instance.createComponent("bd-map-marker", map,
                "marker", attrs("position", "[113.6640,34.7585]", "icon", "file:///android_asset/missing.png"), attrs());
        WXBaiDuMapCircleComponent circle = (WXBaiDuMapCircleComponent) instance.createComponent("bd-map-circle", map,
                "circle", attrs("center", "[113.6653,34.7535]", "radius", 300), attrs());
        WXBaiDuMapInfoWindowComponent window = (WXBaiDuMapInfoWindowComponent) instance.createComponent(
                "bd-map-info-window", map, "window", attrs("open", true, "position", "[113.6720,34.7525]"), attrs());
        // Gives the window a view to show, added before showMap so it is in place when the map
        // renders.
        window.getHostView().addView(new TextView(window.getContext()));
        showMap();
        BaiduMap baiduMap = mapView.getMap();
        assertEquals(34.7560, baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals(14, baiduMap.getMapStatus().zoom, 0);
        assertNotNull(circle.getWidget());
        // Once the map is shown, the window is held in the map's info-window cache.
        assertTrue(map.getCachedInfoWindow().containsValue(window));
        // The icon does not load (Glide fails on its own threads): the default icon serves.
        for (int i = 0; i < 100 && marker.getMarker() == null; i++) {
            // Waits up to 100 rounds of 50 ms, about five seconds, settling each round, for the
            // marker to appear after the icon load fails.
            LockSupport.parkNanos(50_000_000);
            settle();
        }
        assertNotNull(marker.getMarker());

        // Clears earlier output, so the event checks below see only what follows.
        OUT.reset();
        map.updateProperties(attrs("zoom", 25));
        // A zoom beyond the map's range is clamped: 25 is asked for, 19 is set, and the zoomchange
        // event reports zoom=19.0.
        assertEquals(19, baiduMap.getMapStatus().zoom, 0);
        // A drag of 20 px left and 20 px up from (100, 300), then a tap at the same point with no
        // movement.
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        touch(MotionEvent.ACTION_MOVE, 80, 280);
        touch(MotionEvent.ACTION_UP, 80, 280);
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        touch(MotionEvent.ACTION_UP, 100, 300);
        // The location client reports every second.
        for (int i = 0; i < 4; i++) {
            settle();
        }
        String events = OUT.toString();
        assertTrue(events, events.contains("[weex event] map zoomchange {"));
        assertTrue(events.contains("zoom=19.0"));
        // split gives one more piece than there are matches, so taking one away counts the dragend
        // lines: one for the drag, none for the tap.
        assertEquals(1, events.split("map dragend").length - 1);
        assertTrue(events.contains("[weex event] map onReceiveLocation {data={"));
        // The location event carries its fix as [longitude, latitude] inside data, next to
        // result=success.
        assertTrue(events.contains("position=[113.666, 34.7541]}, result=success}"));
    }

    @Test
    public void infoWindowOpenedAsTextClosesWithItsComponent() throws Exception {
        WXBaiDuMapInfoWindowComponent window = (WXBaiDuMapInfoWindowComponent) instance.createComponent(
                "bd-map-info-window", map, "window", attrs("open", "true", "position", "[113.6720,34.7525]"), attrs());
        window.getHostView().addView(new TextView(window.getContext()));
        showMap();
        // Reads the map's private infoWindow field by reflection; a non-null value means a window
        // is shown.
        Field shown = BaiduMap.class.getDeclaredField("infoWindow");
        shown.setAccessible(true);
        assertNotNull(shown.get(mapView.getMap()));
        // Destroying the window component takes its window off the map.
        window.destroy();
        assertNull(shown.get(mapView.getMap()));
    }

    @Test
    public void locateButtonBeforeTheFirstFixKeepsTheMapWhereItIs() {
        // With no last known GPS location, the locate button has no fix to move to.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // myLocationEnabled is set before showMap, so the locate button is among the map view's
        // children when it is looked up.
        map.updateProperties(attrs("myLocationEnabled", true));
        showMap();
        // The map view's own three controls, then the locate button.
        mapView.getChildAt(3).performClick();
        // The target latitude is still the starting centre's 34.7560, so the click without a fix
        // did not move the map.
        assertEquals(34.7560, mapView.getMap().getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void poiSearchAnswersWithThePlacesFound() {
        showMap();
        Answers answers = new Answers();
        // Keywords go in as a JSON string; the answer reaches answers only after settle has run.
        map.poiSearch("{\"keywords\":\"美食\"}", answers);
        settle();
        // The answer is a JSON object whose result is an array of place objects, each with a name.
        assertTrue(answers.list.toString(), answers.list.get(0).toString().startsWith("{\"result\":[{"));
        assertTrue(answers.list.get(0).toString().contains("\"name\":\"合记烩面\""));
    }

    @Test
    public void polygonTellsInsideFromOutside() {
        // An L: the notch at the top right is outside.
        instance.createComponent("bd-map-polygon", map, "polygon",
                attrs("path", "[[113.0,34.0],[113.2,34.0],[113.2,34.1],[113.1,34.1],[113.1,34.2],[113.0,34.2]]"), attrs());
        showMap();
        // The check runs through the bdMap module, which is handed the polygon's ref.
        WeexBDMapModule module = (WeexBDMapModule) instance.getModule("bdMap");
        // 113.05,34.15 lies in the left column and 113.15,34.05 in the bottom bar, so both are
        // inside; 113.15,34.15 sits in the notch and 112.9 is west of 113.0, so both are outside.
        String[] points = {"[113.05,34.15]", "[113.15,34.05]", "[113.15,34.15]", "[112.9,34.05]"};
        boolean[] inside = {true, true, false, false};
        for (int i = 0; i < points.length; i++) {
            Answers answers = new Answers();
            module.polygonContainsMarker(points[i], "polygon", answers);
            // Each point serves as the assertion message, so a failure names the point that was
            // misjudged.
            assertEquals(points[i], "{\"data\":" + inside[i] + ",\"result\":\"success\"}", answers.list.get(0));
        }
    }
}
