/*
 * Each fix updates the app's address, coordinates and city in that order. A fix that has a city
 * also cancels any pending message 1023 and posts 1022 to the activity's messageHandler.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.lanvitro.bluishwhite.util.AppUtils;

/**
 * Receives location fixes and copies them into activity.app while locating is set.
 */
class LocationReceiver implements BDLocationListener {

    final MainActivity activity;

    LocationReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Null fixes, and fixes arriving while locating is false, are dropped.
        if (location == null || !activity.locating) {
            return;
        }
        if (!TextUtils.isEmpty(location.getAddrStr())) {
            String address = AppUtils.formatDistrictAddress(location);
            // Address and city setters run only when the value changed, but the coordinates are
            // overwritten on every accepted fix.
            if (!address.equals(activity.app.getAddress())) {
                activity.app.setAddress(address);
            }
        }
        activity.app.setLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        String city = location.getCity();
        if (!TextUtils.isEmpty(city)) {
            // A fix without a city skips this block, so any queued 1023 message stays in place.
            activity.messageHandler.removeMessages(1023);
            if (!city.equals(activity.app.getCity())) {
                activity.app.setCity(city);
            }
            activity.messageHandler.sendEmptyMessage(1022);
        }
    }
}
