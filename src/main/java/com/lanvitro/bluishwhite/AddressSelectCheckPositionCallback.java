/*
 * Handles the server's reply to an address check for a place picked on AddressSelectActivity. The
 * constructor captures the picked city, uid, address, name and map point. onText parses the reply
 * as JsonCheckPosition. If ResponseChecker accepts it, each field the server returns non-empty
 * replaces the captured one, and the activity then finishes with the merged result. Both outcomes
 * hide the activity's loading indicator first, and failures are logged through DeviceLogger under
 * the phone number and tag.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonCheckPosition;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.AppUtils;

/**
 * 地址检测回调
 */
class AddressSelectCheckPositionCallback extends TextResponseHandler {
    final AddressSelectActivity activity;
    private final String tag;
    private final String city;
    private final String uid;
    private final String addressAddr;
    private final String addressName;
    /**
     * Picked point; also the fallback when the server sends no usable coordinates.
     */
    private final LatLng location;

    AddressSelectCheckPositionCallback(AddressSelectActivity activity, String tag, String city, String uid,
            String addressAddr, String addressName, LatLng location) {
        this.activity = activity;
        this.tag = tag;
        this.city = city;
        this.uid = uid;
        this.addressAddr = addressAddr;
        this.addressName = addressName;
        this.location = location;
    }

    /**
     * 成功响应
     */
    @Override
    public void onText(String responseBody) {
        super.onText(responseBody);
        // Loading is hidden before parsing, so every early return below still leaves the indicator
        // off.
        activity.setLoadingVisible(false);
        
        JsonCheckPosition checkPosition;
        try {
            checkPosition = new Gson().fromJson(responseBody, JsonCheckPosition.class);
        } catch (JsonParseException e) {
            activity.showToast(R.string.json_error_tip);
            return;
        }
        // A reply that ResponseChecker rejects returns here, leaving the activity open with no
        // result.
        if (!ResponseChecker.checkResponse(activity, checkPosition))
            return;

        // Server values win only when non-empty. For example, a reply whose city is "" keeps the
        // captured city, while a reply that carries a city uses that one.
        String saveCity = TextUtils.isEmpty(checkPosition.city) ? city : checkPosition.city;
        String saveUid = TextUtils.isEmpty(checkPosition.uid) ? uid : checkPosition.uid;
        String saveAddress = TextUtils.isEmpty(checkPosition.addressAddr) ? addressAddr
                : checkPosition.addressAddr;
        String saveAddressName = TextUtils.isEmpty(checkPosition.addressName) ? addressName
                : checkPosition.addressName;
        // Server coordinates are handed to AppUtils.latLngOrFallback with the picked
        // location as the fallback.
        LatLng saveLocation = AppUtils.latLngOrFallback(checkPosition.latitude,
                checkPosition.longitude, location);

        // finishWithResult takes the name before the address, the reverse of this class's constructor
        // order.
        activity.finishWithResult(saveCity, saveUid, saveAddressName, saveAddress, saveLocation);
    }

    /**
     * 失败响应
     */
    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        activity.setLoadingVisible(false);
        // The failure body is logged with the user's phone and the request tag; nothing is shown
        // and the activity stays on screen.
        DeviceLogger.writeLog(activity.getTelephone(), content, tag);
    }

}
