/*
 * Street record exposing id, name, station name and its AddresTimeBean slots through getters; the
 * slot list is returned as stored, and null if absent.
 */
package com.lanvitro.bluishwhite.data.bean;

import java.util.ArrayList;

/**
 * 可服务街道
 */
public class CarAddresBean {

    private String streetId;
    private String streetName;
    private String stationName;
    private ArrayList<AddresTimeBean> timezone;

    public String getStreetName() {
        return streetName;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getStationName() {
        return stationName;
    }

    public ArrayList<AddresTimeBean> getTimezone() {
        return timezone;
    }
}
