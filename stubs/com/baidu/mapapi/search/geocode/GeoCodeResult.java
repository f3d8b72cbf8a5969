/* Stand-in for the Baidu search SDK: a forward geocoding answer (never asked for here). */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
