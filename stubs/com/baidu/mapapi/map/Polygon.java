/* Stand-in for the Baidu map SDK: a closed shape through its points. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polygon extends Overlay {
    List<LatLng> points;
    Stroke stroke;
    int fillColor;

    Polygon(PolygonOptions options) {
        points = options.points;
        stroke = options.stroke;
        fillColor = options.fillColor;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * Accepts fewer than three points here; Baidu's SDK throws IllegalArgumentException for that.
     */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        changed();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        changed();
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
        changed();
    }
}
