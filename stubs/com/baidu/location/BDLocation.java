/*
 * Stand-in for the Baidu location SDK: one fix, taken from the platform's location, with the
 * address of the nearest known place when the client asked for addresses.
 */
package com.baidu.location;

import android.location.Location;

import com.baidu.mapapi.search.core.Places;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float direction;
    private final Places.Place place;

    /**
     * Package-private and built only from a platform Location and an optional place, unlike the
     * Baidu SDK's BDLocation, which has public constructors.
     */
    BDLocation(Location location, Places.Place place) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
        direction = location.getBearing();
        this.place = place;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getAddrStr() {
        return place == null ? null : place.country + place.address();
    }

    public String getCountry() {
        return place == null ? null : place.country;
    }

    public String getProvince() {
        return place == null ? null : place.province;
    }

    public String getCity() {
        return place == null ? null : place.city;
    }

    public String getDistrict() {
        return place == null ? null : place.district;
    }

    public String getStreet() {
        return place == null ? null : place.street;
    }
}
