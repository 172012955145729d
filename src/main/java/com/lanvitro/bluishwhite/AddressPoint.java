package com.lanvitro.bluishwhite;

import com.baidu.mapapi.model.LatLng;

class AddressPoint {
    final AddressMapActivity activity;
    public String name;
    public String address;
    public LatLng latLng;

    public AddressPoint(AddressMapActivity activity, String name, String address, LatLng latLng) {
        this.activity = activity;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }
}
