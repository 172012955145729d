/*
 * Starts navigation to a tapped nearby station by passing its address name to
 * activity.openNavigation with both coordinates set to 0.0. Taps for which AppUtils.safeGet yields
 * no station are ignored.
 */
package com.lanvitro.bluishwhite;

import android.view.View;
import android.widget.AdapterView;

import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.data.JsonNearStation;

class StationClickListener implements AdapterView.OnItemClickListener {
    final NearContactActivity activity;

    StationClickListener(NearContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        JsonNearStation.Station station = AppUtils.safeGet(activity.stations, position);
        if (station != null) {
            activity.openNavigation(station.getAddrName(), 0.0, 0.0);
        }
    }
}
