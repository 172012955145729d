package com.lanvitro.bluishwhite;

import com.baidu.mapapi.model.LatLng;

/**
 * 选中的地址
 */
class SelectedAddress {
    /**
     * Sent from AddressSelectLocationReceiver to the activity's handler. city is non-empty, but address may be
     * empty or null.
     */
    final AddressSelectActivity activity;
    public String city;
    public String address;
    public LatLng location;

    public SelectedAddress(AddressSelectActivity activity, String city, String address,
            LatLng location) {
        this.activity = activity;
        this.city = city;
        this.address = address;
        this.location = location;
    }

}
