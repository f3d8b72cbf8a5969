/*
 * Robolectric tests of the Baidu map navigation component. Each test builds the main screen with
 * location allowed and a known fix, creates the component with a destination, reports rendering
 * finished and runs the looper before acting. They check the app chooser and the intent it starts,
 * the locate button waiting for a first fix, location events after a resume, the POI search
 * answer, and the toast when no map app is installed.
 */
package com.bridaria.app.baidumap;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.jzzy.zlife.user.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.bridaria.app.baidumap.MapTestSupport.OUT;
import static com.bridaria.app.baidumap.MapTestSupport.attrs;
import static com.bridaria.app.baidumap.MapTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The navigation map offers the installed map apps and opens the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class WXBaiDuMapNaviViewComponentTest {

    @After
    public void tearDown() {
        // mainScreen redirected System.out, so each test puts the console back.
        System.setOut(MapTestSupport.CONSOLE);
    }

    private void goHere(String... installed) {
        WXSDKInstance instance = MapTestSupport.mainScreen(true).getWXSDKInstance();
        Application app = RuntimeEnvironment.getApplication();
        for (String packageName : installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Arguments: type, no parent, ref navi, attributes, a style 600 high, and the event the
        // component fires with each location.
        WXComponent navi = instance.createComponent("bd-map-navi", null, "navi", attrs("endLatitude", "34.75348",
                "endLongitude", "113.66527", "merName", "二七纪念塔", "geolocation", true), attrs("height", 600), "onReceiveLocation");
        instance.onRenderFinish();
        // settle runs what creation and render posted, so the fix can be reported before the tap.
        settle();
        // The host holds the map view, then the go-here button.
        ((ViewGroup) navi.getHostView()).getChildAt(1).performClick();
    }

    @Test
    public void opensTheChosenMapApp() {
        goHere("com.autonavi.minimap", "com.tencent.map");
        // The printed event shows the location reached the page before the chooser opened.
        assertTrue(OUT.toString().contains("[weex event] navi onReceiveLocation {data={"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.lLayout_content);
        // Two rows, one per installed package.
        assertEquals(2, rows.getChildCount());
        assertEquals("高德地图", ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText().toString());
        ((ViewGroup) rows.getChildAt(1)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        // The started intent carries the chosen app's URI: from 34.75348 and 113.66527,
        // subtracting 0.006 and 0.0065 gives 34.74748 and 113.65877, and the sine and cosine terms
        // move later digits by well under 0.001, hence the expected prefixes.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.map", started.getPackage());
        // Tencent Maps takes gcj02: the Baidu point moves about 0.006 degrees south-west.
        assertTrue(started.getData().toString().matches(
                "qqmap://map/routeplan\\?type=drive&to=%E4%BA%8C%E4%B8%83%E7%BA%AA%E5%BF%B5%E5%A1%94&tocoord=34\\.747.*,113\\.658.*"));
    }

    private WXComponent navi(WXSDKInstance instance, Object... attrs) {
        WXComponent navi = instance.createComponent("bd-map-navi", null, "navi", attrs(attrs), attrs("height", 600),
                "onReceiveLocation");
        instance.onRenderFinish();
        settle();
        return navi;
    }

    /**
     * Sets or, with null, clears the last known GPS fix the component can read.
     */
    private static void deviceAt(Location fix) {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void locateButtonBeforeTheFirstFixWaitsForIt() {
        WXSDKInstance instance = MapTestSupport.mainScreen(true).getWXSDKInstance();
        deviceAt(null);
        TextureMapView mapView = (TextureMapView) ((ViewGroup) navi(instance, "endLatitude", "34.75348",
                "endLongitude", "113.66527", "myLocationEnabled", true).getHostView()).getChildAt(0);
        // The map view's own three controls, then the locate button.
        mapView.getChildAt(3).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.7541);
        fix.setLongitude(113.6660);
        // The fix appears only after the tap, so the centre can only come from a fix delivered
        // later.
        deviceAt(fix);
        settle();
        // The exact latitude, within 1e-9, shows the map centres on the fix as reported.
        assertEquals(34.7541, mapView.getMap().getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void reportsFixesAnywhereAndAgainAfterAResume() {
        WXSDKInstance instance = MapTestSupport.mainScreen(true).getWXSDKInstance();
        Location sydney = new Location(LocationManager.GPS_PROVIDER);
        sydney.setLatitude(-33.8568);
        sydney.setLongitude(151.2153);
        deviceAt(sydney);
        TextureMapView mapView = (TextureMapView) ((ViewGroup) navi(instance, "endLatitude", "-33.8523",
                "endLongitude", "151.2108", "geolocation", true).getHostView()).getChildAt(0);
        // Passing OUT as the message prints the captured output if the check fails; the position
        // lists longitude before latitude.
        assertTrue(OUT.toString(), OUT.toString().contains("position=[151.2153, -33.8568]}, result=success}"));
        assertEquals(-33.8568, mapView.getMap().getMapStatus().target.latitude, 1e-9);
        // A pause and resume cycle, then the cleared output must show a new event, so reporting
        // restarts after the resume.
        instance.onActivityPause();
        instance.onActivityResume();
        OUT.reset();
        settle();
        assertTrue(OUT.toString().contains("[weex event] navi onReceiveLocation"));
    }

    @Test
    public void poiSearchAnswersWithThePlacesFound() {
        WXSDKInstance instance = MapTestSupport.mainScreen(true).getWXSDKInstance();
        WXBaiDuMapNaviViewComponent navi = (WXBaiDuMapNaviViewComponent) navi(instance, "endLatitude", "34.75348",
                "endLongitude", "113.66527");
        MapTestSupport.Answers answers = new MapTestSupport.Answers();
        // Coordinates and radius go as strings in one JSON text, with the callback that collects
        // answers.
        navi.poiSearch("{\"latitude\":\"34.7541\",\"longitude\":\"113.6660\",\"keywords\":\"美食\",\"radius\":\"2000\"}", answers);
        settle();
        assertEquals(1, answers.list.size());
        // One answer, whose JSON starts with a result array; the name check shows places were
        // found.
        assertTrue(answers.list.get(0).toString(), answers.list.get(0).toString().startsWith("{\"result\":[{"));
        assertTrue(answers.list.get(0).toString().contains("\"name\":\"合记烩面\""));
    }

    @Test
    public void withoutMapAppsOnlySaysSo() {
        goHere();
        assertEquals("未检测到相关地图软件，请下载安装！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
