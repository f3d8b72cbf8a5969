/* Stand-in for the Baidu search SDK: a detail answer type (no detail search is made here). */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
