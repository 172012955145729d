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

// 判断位置信息回调
class CheckPositionCallback extends TextResponseHandler {
    final AddressMapActivity activity;
    private final String url;
    /**
     * city, uid, address, addressName and latLng hold the values the request was made with. They
     * serve as fallbacks when a response field is empty.
     */
    private final String city;
    private final String uid;
    private final String address;
    private final String addressName;
    private final LatLng latLng;

    CheckPositionCallback(AddressMapActivity activity, String url, String city, String uid, String address, String addressName, LatLng latLng) {
        super();
        this.activity = activity;
        this.url = url;
        this.city = city;
        this.uid = uid;
        this.address = address;
        this.addressName = addressName;
        this.latLng = latLng;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.setLoadingVisible(false);

        JsonCheckPosition checkPosition;
        try {
            final Gson gson = new Gson();
            checkPosition = gson.fromJson(response, JsonCheckPosition.class);
        } catch (JsonParseException jce) {
            activity.showToast(R.string.api_data_error);
            return;
        }
        if (ResponseChecker.checkResponse(activity, checkPosition)) {
            // 成功
            final String realCity = TextUtils.isEmpty(checkPosition.city) ? city : checkPosition.city;
            // A null or empty uid in the response leaves realUid as the constructor's uid; a
            // non-empty one replaces it. The same rule applies to city, address and name.
            final String realUid = TextUtils.isEmpty(checkPosition.uid) ? uid : checkPosition.uid;
            final String realAddress = TextUtils.isEmpty(checkPosition.addressAddr) ? address : checkPosition.addressAddr;
            final String realName = TextUtils.isEmpty(checkPosition.addressName) ? addressName : checkPosition.addressName;
            // AppUtils.latLngOrFallback picks the coordinates from the response latitude and
            // longitude, with the original latLng as the fallback.
            final LatLng realLatLng = AppUtils.latLngOrFallback(checkPosition.latitude, checkPosition.longitude, latLng);
            // finishWithResult takes the name before the address, which is the reverse of the
            // constructor's address and addressName order.
            activity.finishWithResult(realCity, realUid, realName, realAddress, realLatLng);
        }

    }

    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), content, url);
    }
}
