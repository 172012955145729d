/*
 * Cached location with city, address, uid and coordinates. The coordinates are strings and must be
 * parsed before use.
 */
package com.lanvitro.bluishwhite.data;

/**
 * 本地缓存的定位信息（location.txt）
 */
public class JsonLocationInfo {

    public String city;
    public String addr;
    public String uid;
    public String latitude;
    public String longitude;
}
