/*
 * Plain holder whose five public fields are all set by the constructor and stay writable
 * afterwards; coordinates are primitive doubles, so they are never null.
 */
package com.lanvitro.bluishwhite.helper;

/**
 * 本地缓存的上次定位结果。
 */
public class CachedLocation {
    public String city;
    public String address;
    public String uid;
    public double latitude;
    public double longitude;

    public CachedLocation(String city, String address, String uid, double latitude, double longitude) {
        this.city = city;
        this.address = address;
        this.uid = uid;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
