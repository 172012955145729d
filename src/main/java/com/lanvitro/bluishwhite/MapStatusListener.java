/*
 * Works with any BaseActivity, not only MainActivity. The start event is ignored.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.lanvitro.bluishwhite.base.BaseActivity;

/**
 * Forwards map camera moves to the activity's messageHandler, with the target LatLng as obj.
 */
class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {

    final BaseActivity activity;

    MapStatusListener(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // Fires repeatedly during a move and posts message 1003 with the current target each time.
        Message msg = activity.messageHandler.obtainMessage(1003, mapStatus.target);
        activity.messageHandler.sendMessage(msg);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Message 1004 is posted once per finished move, so the two codes separate intermediate
        // positions from the final one.
        Message msg = activity.messageHandler.obtainMessage(1004, mapStatus.target);
        activity.messageHandler.sendMessage(msg);
    }
}
