/*
 * Stand-in for the Baidu map SDK's map (a renderer): keeps the status (centre, zoom), overlays,
 * info window, location layer, settings and listeners of one map view. Every status change,
 * from a call or a drag, is reported as start, change, finish; there are no animation frames.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    /**
     * Package-private here, while the Baidu SDK exposes its reason codes to listener code.
     */
    static final int REASON_GESTURE = 1;
    static final int REASON_API_ANIMATION = 2;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private LatLng target = new LatLng(39.914935, 116.403119);
    private float zoom = 12;
    private MyLocationData myLocationData;
    private InfoWindow infoWindow;
    OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** The map type, compass, indoor maps and location icon change nothing kept here. */
    public void setMapType(int mapType) {
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setCompassEnable(boolean enabled) {
    }

    public void setIndoorEnable(boolean enabled) {
    }

    public void showMapIndoorPoi(boolean shown) {
    }

    /**
     * The flag is dropped and only a redraw is asked for, whereas the Baidu SDK switches the
     * location layer on or off.
     */
    public void setMyLocationEnabled(boolean enabled) {
        changed();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        changed();
    }

    /** The last location set; null before any. */
    public MyLocationData getLocationData() {
        return myLocationData;
    }

    /**
     * Tilt is always reported as 0 because none is kept, whereas the Baidu SDK reports the map's
     * current overlook.
     */
    public MapStatus getMapStatus() {
        Projection projection = projection();
        LatLngBounds bound = new LatLngBounds(projection.fromScreenLocation(new Point(view.getWidth(), 0)),
                projection.fromScreenLocation(new Point(0, view.getHeight())));
        return new MapStatus(target, zoom, 0, bound);
    }

    /** Null while the view has no size. */
    public Projection getProjection() {
        return view.getWidth() == 0 ? null : projection();
    }

    Projection projection() {
        return new Projection(target, zoom, view.getWidth(), view.getHeight());
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        changed();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        changed();
    }

    /** Replaces the info window shown before. */
    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        changed();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        changed();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        statusChangeStart(REASON_API_ANIMATION);
        moveTo(update.target, update.zoom);
        statusChangeFinish();
    }

    void statusChangeStart(int reason) {
        if (statusListener != null) {
            MapStatus status = getMapStatus();
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, reason);
        }
    }

    /** Zoom is kept within 3..21. */
    void moveTo(LatLng newTarget, float newZoom) {
        if (newTarget != null) {
            target = newTarget;
        }
        if (!Float.isNaN(newZoom)) {
            zoom = Math.max(3, Math.min(21, newZoom));
        }
        changed();
        if (statusListener != null) {
            statusListener.onMapStatusChange(getMapStatus());
        }
    }

    void statusChangeFinish() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    void touched(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    /** A tap clicks the topmost marker whose icon it hits. */
    void tap(int x, int y) {
        Projection projection = projection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i) instanceof Marker) {
                Marker marker = (Marker) overlays.get(i);
                Rect bounds = marker.bounds(projection);
                if (bounds != null && bounds.contains(x, y)) {
                    if (markerClickListener != null) {
                        markerClickListener.onMarkerClick(marker);
                    }
                    return;
                }
            }
        }
    }

    void changed() {
        view.mapChanged();
    }
}
