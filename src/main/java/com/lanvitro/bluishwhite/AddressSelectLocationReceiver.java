/*
 * Turns a location fix from the Baidu location SDK into a SelectedAddress. It posts that to
 * AddressSelectActivity's messageHandler as message 1002, so the activity handles it on the
 * handler's thread.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.lanvitro.bluishwhite.util.AppUtils;

class AddressSelectLocationReceiver implements BDLocationListener {
    final AddressSelectActivity activity;

    AddressSelectLocationReceiver(AddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null)
            return;

        String city = location.getCity();
        // A fix with no city is dropped and nothing is posted.
        if (TextUtils.isEmpty(city))
            return;

        String address;
        String defaultAddress = location.getAddrStr();
        // formatDistrictAddress is tried only when the SDK gave an address string, and the raw
        // string is used if it returns empty. With no address string, the raw value is passed on,
        // so the address may be empty or null.
        if (TextUtils.isEmpty(defaultAddress)) {
            address = "";
        } else {
            address = AppUtils.formatDistrictAddress(location);
        }

        SelectedAddress selectedAddress = new SelectedAddress(activity, city,
                TextUtils.isEmpty(address) ? defaultAddress : address, new LatLng(
                        location.getLatitude(), location.getLongitude()));

        Message msg = activity.messageHandler.obtainMessage(1002, selectedAddress);
        activity.messageHandler.sendMessage(msg);
    }

}
