/*
 * Stand-in for the Baidu map SDK's map view (a renderer): a plain view group that keeps its map
 * and draws nothing of it. Built-in children: the logo (0), the scale (1) and the zoom control
 * (2); a child with MapViewLayoutParams sits at its point. The map counts as loaded once the
 * view has a size. A drag pans the map; a tap clicks a marker.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class MapView extends android.view.ViewGroup {
    private final BaiduMap map = new BaiduMap(this);
    private final TextView logo;
    private final TextView scale;
    private final TextView zoomControls;
    private Point zoomControlsPosition;
    private boolean loaded;
    private boolean dragging;
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        super(context);
        logo = label(context, "Baidu");
        scale = label(context, "");
        zoomControls = label(context, "+   -");
        zoomControls.setPadding(24, 8, 24, 8);
        zoomControls.setBackgroundColor(Color.WHITE);
        addView(logo);
        addView(scale);
        addView(zoomControls);
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.DKGRAY);
        return label;
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Custom styles change nothing kept here. */
    public static void setMapCustomEnable(boolean enabled) {
    }

    public static void setCustomMapStylePath(String path) {
    }

    public void showScaleControl(boolean show) {
        scale.setVisibility(show ? VISIBLE : GONE);
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** The top left of the zoom control. */
    public void setZoomControlsPosition(Point position) {
        zoomControlsPosition = position;
        requestLayout();
    }

    /** Nothing renders in the background here, so the lifecycle has nothing to hold or free. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void mapChanged() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        // Hidden children are measured too: callers take the zoom control's size as a reference.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(spec(child.getLayoutParams().width), spec(child.getLayoutParams().height));
        }
    }

    private static int spec(int size) {
        return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            Point at = new Point(0, 0);
            if (child.getLayoutParams() instanceof MapViewLayoutParams) {
                at = ((MapViewLayoutParams) child.getLayoutParams()).point;
            } else if (child == logo) {
                at = new Point(8, height - h - 8);
            } else if (child == scale) {
                at = new Point(8, height - logo.getMeasuredHeight() - h - 16);
            } else if (child == zoomControls) {
                at = zoomControlsPosition != null ? zoomControlsPosition : new Point(width - w - 8, height - h - 8);
            }
            child.layout(at.x, at.y, at.x + w, at.y + h);
        }
        if (!loaded && width > 0) {
            loaded = true;
            mapChanged();
            post(new Runnable() {
                @Override
                public void run() {
                    if (map.loadedCallback != null) {
                        map.loadedCallback.onMapLoaded();
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (map.getUiSettings().scroll) {
                    if (!dragging) {
                        map.statusChangeStart(BaiduMap.REASON_GESTURE);
                        dragging = true;
                    }
                    Point center = new Point(Math.round(getWidth() / 2f - (event.getX() - lastX)),
                            Math.round(getHeight() / 2f - (event.getY() - lastY)));
                    map.moveTo(map.projection().fromScreenLocation(center), Float.NaN);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.statusChangeFinish();
                } else {
                    map.tap(Math.round(event.getX()), Math.round(event.getY()));
                }
                dragging = false;
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
