/*
 * Wraps a list of station beans from a response. The getter returns the same list object that was
 * set, or null until one is set.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.StationsBean;

import java.util.ArrayList;

public class JsonStations extends BaseResponse {

    private ArrayList<StationsBean> stationList;

    public ArrayList<StationsBean> getStationList() {
        return stationList;
    }

    public void setStationList(ArrayList<StationsBean> stationList) {
        this.stationList = stationList;
    }
}
