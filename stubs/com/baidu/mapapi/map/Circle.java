/* Stand-in for the Baidu map SDK: a circle of a radius in metres round its centre. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Circle extends Overlay {
    LatLng center;
    Stroke stroke;
    int radius;
    int fillColor;

    Circle(CircleOptions options) {
        center = options.center;
        stroke = options.stroke;
        radius = options.radius;
        fillColor = options.fillColor;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        changed();
    }

    public void setRadius(int radius) {
        this.radius = radius;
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
