/*
 * Stand-in for the Baidu map SDK (not the real SDK): a geographic point. Exactly two instance
 * fields, so Gson writes it as {"latitude":...,"longitude":...} and reads it back.
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
