/*
 * Plain holder for a place's name, address and map coordinate, together with the activity it was
 * created for. The constructor stores its four arguments as given, with no checks, so any of them
 * may be null.
 */
package com.lanvitro.bluishwhite;

import com.baidu.mapapi.model.LatLng;
import com.lanvitro.bluishwhite.base.BaseActivity;

class AddressPoint {
    final BaseActivity activity;
    public String name;
    public String address;
    public LatLng latLng;

    public AddressPoint(BaseActivity activity, String name, String address, LatLng latLng) {
        this.activity = activity;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }
}
