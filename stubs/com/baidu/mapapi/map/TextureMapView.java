/* Stand-in for the Baidu map SDK: the map view drawn through a texture; here the plain MapView. */
package com.baidu.mapapi.map;

import android.content.Context;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }
}
