/*
 * Tests the "bdMap" module taken from the main screen's Weex instance, which MapTestSupport builds
 * with or without the location permission. Each call gets its own Answers collector; only checks
 * that exactly one answer arrived and parses it as JSON. Searches, reverse geocoding and location
 * answer later, so the tests call settle() before reading them, and tearDown restores System.out
 * to MapTestSupport.CONSOLE after every test.
 */
package com.bridaria.app.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridaria.app.baidumap.MapTestSupport;
import com.bridaria.app.baidumap.MapTestSupport.Answers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bridaria.app.baidumap.MapTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map services module, called by its registered name on the main screen's instance. */
@RunWith(RobolectricTestRunner.class)
public class WeexBDMapModuleTest {

    @After
    public void tearDown() {
        System.setOut(MapTestSupport.CONSOLE);
    }

    private static WeexBDMapModule module(boolean locationAllowed) {
        // The permission test passes false here and grants the permission later.
        return (WeexBDMapModule) MapTestSupport.mainScreen(locationAllowed).getWXSDKInstance().getModule("bdMap");
    }

    private static JSONObject only(Answers answers) {
        // Fails on no answer and on a second answer alike.
        assertEquals(1, answers.list.size());
        return JSON.parseObject((String) answers.list.get(0));
    }

    @Test
    public void answersDistancePlacesAddressesAndLocation() {
        WeexBDMapModule module = module(true);
        Answers distance = new Answers();
        Answers places = new Answers();
        Answers addresses = new Answers();
        Answers location = new Answers();
        module.getLineDistance("[113.0,34.0]", "[113.0,35.0]", distance);
        // Latitude 34 to 35 at the same longitude is one degree of latitude, about 111,195 m; the
        // check allows 1 m either way.
        assertEquals(111195, only(distance).getJSONObject("data").getDoubleValue("distance"), 1);
        assertEquals("success", only(distance).getString("result"));

        module.poiSearch("{\"latitude\":\"34.7541\",\"longitude\":\"113.6660\",\"keywords\":\"美食\",\"radius\":\"1230\"}", places);
        module.reGeoPositions("[[121.4726,31.2317],[113.6653,34.7535],[116.3975,39.9087]]", addresses);
        module.getLocation(location);
        // They answer later, on the main loop; the batch only once every point has its address.
        assertTrue(places.list.isEmpty() && addresses.list.isEmpty() && location.list.isEmpty());
        settle();
        // Two places lie within 1230 m of the point, in this order.
        JSONArray pois = only(places).getJSONArray("result");
        assertEquals(2, pois.size());
        assertEquals("合记烩面", pois.getJSONObject(0).getString("name"));
        assertEquals("老蔡记蒸饺", pois.getJSONObject(1).getString("name"));
        // Addresses come back in the order of the points: Shanghai, Zhengzhou, Beijing.
        JSONArray batch = only(addresses).getJSONArray("data");
        String[] cities = {"上海市", "郑州市", "北京市"};
        for (int i = 0; i < 3; i++) {
            assertEquals(cities[i], batch.getJSONObject(i).getJSONObject("addressComponent").getString("city"));
        }
        assertEquals("河南省郑州市二七区解放路1号", batch.getJSONObject(1).getString("formattedAddress"));
        // The position is written as [longitude,latitude], with 113.6660 printed as 113.666.
        assertEquals("[113.666,34.7541]", only(location).getJSONObject("data").getString("position"));
        assertEquals("中国河南省郑州市二七区解放路1号", only(location).getJSONObject("data").getString("address"));
    }

    @Test
    public void aLaterBatchWithARepeatedPointIsAnswered() {
        WeexBDMapModule module = module(true);
        Answers addresses = new Answers();
        // This first batch's collector is discarded; only the later batch is checked.
        module.reGeoPositions("[[121.4726,31.2317]]", new Answers());
        // Asked again before the first batch's reply, with one point twice.
        module.reGeoPositions("[[113.6653,34.7535],[116.3975,39.9087],[113.6653,34.7535]]", addresses);
        settle();
        // Every input point gets its own entry, so the repeated point appears at positions 0 and
        // 2.
        JSONArray batch = only(addresses).getJSONArray("data");
        String[] cities = {"郑州市", "北京市", "郑州市"};
        for (int i = 0; i < 3; i++) {
            assertEquals(cities[i], batch.getJSONObject(i).getJSONObject("addressComponent").getString("city"));
        }
    }

    @Test
    public void poiSearchWithoutRadiusOrPoint() {
        WeexBDMapModule module = module(true);
        Answers places = new Answers();
        // Without a radius the search keeps to 200 m around the point; without a point there is none.
        module.poiSearch("{\"latitude\":\"34.7590\",\"longitude\":\"113.6700\",\"keywords\":\"美食\"}", places);
        // Its collector is discarded; the call must only leave the first search's single answer
        // intact.
        module.poiSearch("{\"keywords\":\"美食\"}", new Answers());
        settle();
        JSONArray pois = only(places).getJSONArray("result");
        assertEquals(1, pois.size());
        assertEquals("合记烩面", pois.getJSONObject(0).getString("name"));
    }

    @Test
    public void reportsFailedForBadPointsAndUnknownPolygons() {
        WeexBDMapModule module = module(true);
        // An unclosed array and a one-number array both fail as the start point.
        for (String start : new String[]{"[113.0,34.0", "[113.0]"}) {
            Answers answers = new Answers();
            module.getLineDistance(start, "[113.0,35.0]", answers);
            assertEquals("failed", only(answers).getString("result"));
        }
        // A valid point still fails because no polygon is named "nothing"; "113.0" is no array at
        // all; both give the same exact JSON.
        for (String point : new String[]{"[113.0,34.0]", "113.0"}) {
            Answers answers = new Answers();
            module.polygonContainsMarker(point, "nothing", answers);
            assertEquals("{\"data\":false,\"result\":\"failed\"}", answers.list.get(0));
        }
    }

    @Test
    public void userLocationNeedsThePermission() {
        WeexBDMapModule module = module(false);
        Answers answers = new Answers();
        module.getUserLocation("gcj02", answers);
        settle();
        // Without the permission nothing answers, not even after settle.
        assertTrue(answers.list.isEmpty());
        // Granting the permission on the application shadow lets the same module answer the next
        // call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MapTestSupport.LOCATION);
        module.getUserLocation("gcj02", answers);
        settle();
        assertEquals("[113.666,34.7541]", only(answers).getJSONObject("data").getString("position"));
    }
}
