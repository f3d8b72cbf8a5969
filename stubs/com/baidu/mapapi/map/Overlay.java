/* Stand-in for the Baidu map SDK: something shown on a map, with a unique id. */
package com.baidu.mapapi.map;

public abstract class Overlay {
    private static int sCount;

    final String id = "overlay_" + (++sCount);
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    void changed() {
        if (map != null) {
            map.changed();
        }
    }
}
