/* Stand-in for the Baidu search SDK: one place found by a search. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String tag;
    public String address;
    public String province;
    public String city;
    public String area;
    public LatLng location;
    /** Metres from the search centre; 0 for a city search. */
    public int distance;
}
