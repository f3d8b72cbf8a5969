/*
 * The Baidu stand-in's own place list, read from places.txt beside this file (one place a line,
 * tab-separated: name, tags, latitude, longitude, country, province, city, district, street,
 * number). The geocoder, the POI search and the location client answer from it.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Places {
    private static final int PAGE_SIZE = 10;
    private static List<Place> sPlaces;

    public static final class Place {
        public final String name;
        final String tags;
        public final LatLng location;
        public final String country;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final String number;

        Place(String[] f) {
            name = f[0];
            tags = f[1];
            location = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
            country = f[4];
            province = f[5];
            city = f[6];
            district = f[7];
            street = f[8];
            number = f[9];
        }

        public String address() {
            return (province.equals(city) ? "" : province) + city + district + street + number;
        }

        boolean matches(String keyword, String tag) {
            return (empty(keyword) || name.contains(keyword) || tags.contains(keyword))
                    && (empty(tag) || tags.contains(tag));
        }

        PoiInfo toPoi(double distance) {
            PoiInfo poi = new PoiInfo();
            poi.name = name;
            poi.tag = tags;
            poi.address = address();
            poi.province = province;
            poi.city = city;
            poi.area = district;
            poi.location = location;
            poi.distance = (int) Math.round(distance);
            return poi;
        }
    }

    private static synchronized List<Place> all() {
        if (sPlaces == null) {
            List<Place> places = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        places.add(new Place(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("places.txt unreadable", e);
            }
            sPlaces = places;
        }
        return sPlaces;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    /** The known place closest to the point. */
    public static Place nearest(LatLng point) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : all()) {
            double distance = DistanceUtil.getDistance(point, place.location);
            if (best == null || distance < bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** Places within radius metres of the centre that match the keyword and tag, nearest first. */
    public static List<PoiInfo> nearby(final LatLng center, int radius, String keyword, String tag) {
        List<PoiInfo> found = new ArrayList<>();
        for (Place place : all()) {
            double distance = DistanceUtil.getDistance(center, place.location);
            if (distance <= radius && place.matches(keyword, tag)) {
                found.add(place.toPoi(distance));
            }
        }
        found.sort((a, b) -> a.distance - b.distance);
        return found;
    }

    /** One page of the places in the city that match the keyword. */
    public static List<PoiInfo> inCity(String city, String keyword, int page) {
        List<PoiInfo> found = new ArrayList<>();
        for (Place place : all()) {
            if (place.city.startsWith(city) && place.matches(keyword, null)) {
                found.add(place.toPoi(0));
            }
        }
        int from = Math.min(found.size(), page * PAGE_SIZE);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
    }
}
