/*
 * Stand-in for the Baidu map SDK: which gestures a map allows. The map view knows one gesture,
 * the drag that pans; compass, zoom, tilt and rotation have nothing to switch here.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    boolean scroll = true;

    public void setAllGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
