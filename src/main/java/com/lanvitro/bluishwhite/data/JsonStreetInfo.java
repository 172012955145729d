/*
 * Wraps a list of street entries from a response. The getter hands back the stored list itself, or
 * null if none was set.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.StreetInfo;

import java.util.ArrayList;

public class JsonStreetInfo extends BaseResponse {
    private ArrayList<StreetInfo> streetList;

    public ArrayList<StreetInfo> getStreetList() {
        return streetList;
    }

    public void setStreetList(ArrayList<StreetInfo> streetList) {
        this.streetList = streetList;
    }
}
