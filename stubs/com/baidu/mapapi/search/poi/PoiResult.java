/* Stand-in for the Baidu search SDK: the places a search found; toString gives them as JSON. */
package com.baidu.mapapi.search.poi;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
    private final List<PoiInfo> pois;

    PoiResult(List<PoiInfo> pois) {
        this.pois = pois;
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    @Override
    public String toString() {
        return "{\"allPoi\":" + JSON.toJSONString(pois) + "}";
    }
}
