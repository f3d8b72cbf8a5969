/*
 * Draws a polygon overlay on the parent map and keeps it in step with the path and style props.
 * Each setter stores its value in a field, then hands a runnable to execAfterWidgetReady, so
 * values set before the polygon exists are queued and replayed by setWidget. Creation is posted
 * through the map's task queue and reads the same fields when it runs. The host view is only a
 * placeholder, and destroy removes the overlay from the map.
 */
package com.bridaria.app.baidumap;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;

import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的多边形. Props like the circle's: path ("[[lng,lat],...]"), fillColor, strokeColor,
 * strokeWidth. Works only under WXBaiDuMapViewComponent; contains tells whether a point lies
 * inside the polygon drawn.
 */
public class WXBaiDuMapPolygonComponent extends AbstractBaiDuMapWidgetComponent<Polygon> {

    /**
     * These fields hold the latest prop values, and both the creating task and the queued setter
     * runnables read them at run time rather than at call time.
     */
    private int mColor = Color.TRANSPARENT;
    private int mFillColor = Color.TRANSPARENT;
    private int mWeight = 1;
    private List<LatLng> mPath = new ArrayList<>();
    /** Fill and outline are applied together, from the fields as they are when it runs. */
    private final Runnable mApplyStyle = new Runnable() {
        // Sharing one runnable under the key "setStyle" means fillColor, strokeColor and
        // strokeWidth set before the polygon exists leave a single pending entry, which reads all
        // three fields when it runs.
        @Override
        public void run() {
            Polygon w = getWidget();
            if (w != null) {
                w.setFillColor(mFillColor);
                w.setStroke(new Stroke(mWeight, mColor));
            }
        }
    };

    public WXBaiDuMapPolygonComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * The task runs once the map has loaded and builds the polygon from whatever the fields hold
     * then.
     */
    private void initPolygon() {
        postMapOperationTask((WXBaiDuMapViewComponent) getParent(), new WXBaiDuMapViewComponent.MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                PolygonOptions option = new PolygonOptions();
                option.points(mPath);
                option.stroke(new Stroke(mWeight, mColor));
                option.fillColor(mFillColor);
                // setWidget then runs the queued prop actions, so values set earlier are applied
                // again to the new polygon.
                setWidget((Polygon) mapView.getMap().addOverlay(option));
            }
        });
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        // Under any other parent no polygon is made: setters only queue their actions, and
        // contains returns false.
        if (getParent() != null && getParent() instanceof WXBaiDuMapViewComponent) {
            initPolygon();
        }
        return new ViewStub(context);
    }

    /**
     * Even-odd rule on the drawn vertices, taken as plane coordinates; false when no polygon was
     * drawn.
     */
    public boolean contains(LatLng point) {
        Polygon polygon = getWidget();
        if (polygon == null) {
            return false;
        }
        List<LatLng> points = polygon.getPoints();
        boolean inside = false;
        // j starts at the last index, so the first edge closes the ring from the last vertex to
        // the first; j = i++ keeps j one vertex behind i. With no points the loop does not run and
        // the result is false.
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            // Only an edge that straddles the point's latitude is tested, so a.latitude never
            // equals b.latitude in the division. Example: a square with corners at latitude 0 and
            // 10 and longitude 0 and 10, and the point (5, 5): only the edges at longitude 0 and
            // 10 straddle latitude 5, only 10 lies beyond 5, so there is one flip and the point is
            // inside.
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    @WXComponentProp(name = "path")
    public void setPath(String path) {
        try {
            // Each entry is [lng, lat]; "[[116.4,39.9]]" gives LatLng(39.9, 116.4). On malformed
            // JSON the error is printed, mPath keeps its earlier value, and the action below still
            // reapplies that old path.
            JSONArray array = new JSONArray(path);
            List<LatLng> points = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONArray point = array.getJSONArray(i);
                points.add(new LatLng(point.getDouble(1), point.getDouble(0)));
            }
            mPath = points;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        execAfterWidgetReady("setPath", new Runnable() {
            @Override
            public void run() {
                Polygon w = getWidget();
                if (w != null) {
                    w.setPoints(mPath);
                }
            }
        });
    }

    @WXComponentProp(name = "fillColor")
    public void setFillColor(String fillColor) {
        // Color.parseColor takes "#RRGGBB", "#AARRGGBB" or a few color names and throws
        // IllegalArgumentException for anything else, leaving the field unchanged.
        mFillColor = Color.parseColor(fillColor);
        execAfterWidgetReady("setStyle", mApplyStyle);
    }

    @WXComponentProp(name = "strokeColor")
    public void setStrokeColor(String color) {
        mColor = Color.parseColor(color);
        execAfterWidgetReady("setStyle", mApplyStyle);
    }

    @WXComponentProp(name = "strokeWidth")
    public void setStrokeWeight(float value) {
        // The width is truncated to whole units: 2.9 becomes 2.
        mWeight = (int) value;
        execAfterWidgetReady("setStyle", mApplyStyle);
    }

    @Override
    public void destroy() {
        // The base destroy keeps the widget, so the overlay can still be taken off the map here.
        super.destroy();
        if (getWidget() != null) {
            getWidget().remove();
        }
    }
}
