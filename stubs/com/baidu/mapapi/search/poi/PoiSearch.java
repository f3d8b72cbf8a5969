/*
 * Stand-in for the Baidu search SDK's place search (a server): answers later on the main looper
 * from the stand-in's place list. Once destroyed it neither searches nor answers.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return !destroyed && option.location != null
                && answer(Places.nearby(option.location, option.radius, option.keyword, option.tag));
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return !destroyed && answer(Places.inCity(option.city, option.keyword, option.pageNum));
    }

    private boolean answer(List<PoiInfo> pois) {
        final OnGetPoiSearchResultListener target = listener;
        final PoiResult result = new PoiResult(pois);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null && !destroyed) {
                    target.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
