/*
 * Stand-in for the Baidu search SDK: the address of a point, from the nearest known place; the
 * requested location is echoed back as it was asked.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.utils.DistanceUtil;

public class ReverseGeoCodeResult {
    public static class AddressComponent {
        public String streetNumber;
        public String street;
        public String district;
        public String city;
        public String province;
        public String countryName;
    }

    private final LatLng location;
    private final Places.Place place;
    private final AddressComponent detail = new AddressComponent();

    ReverseGeoCodeResult(LatLng location, Places.Place place) {
        this.location = location;
        this.place = place;
        detail.streetNumber = place.number;
        detail.street = place.street;
        detail.district = place.district;
        detail.city = place.city;
        detail.province = place.province;
        detail.countryName = place.country;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return place.address();
    }

    public AddressComponent getAddressDetail() {
        return detail;
    }

    /** For example "二七纪念塔附近120米". */
    public String getSematicDescription() {
        return place.name + "附近" + Math.round(DistanceUtil.getDistance(location, place.location)) + "米";
    }
}
