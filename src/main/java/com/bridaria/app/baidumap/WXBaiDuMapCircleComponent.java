/*
 * Shows a circle overlay on a parent map component and keeps it in step with the circle properties
 * the UI framework sets. When the host view is created, a task is posted to the parent map; it
 * builds the overlay from the current field values and stores it as the widget. Each property
 * setter first updates its field and then queues a runnable through execAfterWidgetReady that
 * pushes the new value to the widget if one exists. Because both paths read the shared fields, a
 * value set before the overlay exists is still used when the overlay is built.
 */
package com.bridaria.app.baidumap;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;

import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import org.json.JSONArray;
import org.json.JSONException;

public class WXBaiDuMapCircleComponent extends AbstractBaiDuMapWidgetComponent<Circle> {

    /**
     * Defaults used for any property not yet set when the overlay is built: transparent stroke and
     * fill, 1-pixel stroke, radius 1.
     */
    private int mColor = Color.TRANSPARENT;
    private int mFillColor = Color.TRANSPARENT;
    private int mWeight = 1;
    private LatLng mPosition;
    private int mRadius = 1;

    public WXBaiDuMapCircleComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    private void initCircle() {
        postMapOperationTask((WXBaiDuMapViewComponent) getParent(), new WXBaiDuMapViewComponent.MapViewTask() {
            @Override
            public void apply(TextureMapView mapView) {
                CircleOptions option = new CircleOptions();
                option.center(mPosition);
                option.stroke(new Stroke(mWeight, mColor));
                option.radius(mRadius);
                option.fillColor(mFillColor);
                // addOverlay returns a generic overlay, so it is cast to Circle before being
                // stored as the widget the setters' runnables read.
                setWidget((Circle) mapView.getMap().addOverlay(option));
            }
        });
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        // The overlay is only requested when the parent is a map component, since the task is
        // posted to that parent; under any other parent no circle is built and getWidget stays
        // empty for the setters.
        if (getParent() != null && getParent() instanceof WXBaiDuMapViewComponent) {
            initCircle();
        }
        // The circle is drawn by the map itself, so the host view is only an invisible ViewStub
        // placeholder.
        return new ViewStub(context);
    }


    @WXComponentProp(name = "fillColor")
    public void setFillColor(String fillColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and in
        // that case no update is queued.
        mFillColor = Color.parseColor(fillColor);
        execAfterWidgetReady("setFillColor", new Runnable() {
            @Override
            public void run() {
                Circle w = getWidget();
                if (w != null) {
                    w.setFillColor(mFillColor);
                }
            }
        });

    }

    @WXComponentProp(name = "center")
    public void setCenter(String center) {
        try {
            // The array is read as [longitude, latitude]; for example "[116.4, 39.9]" becomes
            // LatLng(39.9, 116.4).
            JSONArray centerPoint = new JSONArray(center);
            if (centerPoint.length() == 2) {
                mPosition = new LatLng(centerPoint.getDouble(1), centerPoint.getDouble(0));
            }
        } catch (JSONException e) {
            // On malformed JSON, or an array whose length is not 2, mPosition keeps its previous
            // value, and the update below still runs with that value.
            e.printStackTrace();
        }

        execAfterWidgetReady("setCenter", new Runnable() {
            @Override
            public void run() {
                Circle w = getWidget();
                if (w != null) {
                    w.setCenter(mPosition);
                }
            }
        });
    }

    @WXComponentProp(name = "radius")
    public void setRadius(float value) {
        // The float is truncated toward zero, so a radius of 10.7 becomes 10.
        mRadius = (int) value;
        execAfterWidgetReady("setRadius", new Runnable() {
            @Override
            public void run() {
                Circle w = getWidget();
                if (w != null) {
                    w.setRadius(mRadius);
                }
            }
        });
    }

    @WXComponentProp(name = "strokeColor")
    public void setStrokeColor(String color) {
        mColor = Color.parseColor(color);
        execAfterWidgetReady("setStrokeColor", new Runnable() {
            @Override
            public void run() {
                Circle w = getWidget();
                if (w != null) {
                    // A Stroke carries width and colour together, so it is rebuilt from both
                    // fields, keeping the last strokeWidth.
                    w.setStroke(new Stroke(mWeight, mColor));
                }
            }
        });
    }


    @WXComponentProp(name = "strokeWidth")
    public void setStrokeWeight(float value) {
        mWeight = (int) value;
        execAfterWidgetReady("setStrokeWeight", new Runnable() {
            @Override
            public void run() {
                Circle w = getWidget();
                if (w != null) {
                    // Rebuilt the same way, keeping the last strokeColor.
                    w.setStroke(new Stroke(mWeight, mColor));
                }
            }
        });
    }
}
