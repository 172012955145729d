/*
 * Handles taps in the two address lists of the map screen. A nearby point of interest is turned
 * into a city, name and detail address and passed to activity.requestAddress. A search suggestion
 * leaves search mode, fills the search box, recenters the map and asks for reverse geocoding of
 * its point. Both branches read the activity's current lists at tap time.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.lanvitro.bluishwhite.util.AppUtils;

class AddressSearchClickListener implements AdapterView.OnItemClickListener {
    final AddressMapActivity activity;

    AddressSearchClickListener(AddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.address_nearby_list_view:
                // The bounds check skips taps that arrive while the list is null, empty, or has
                // shrunk before the click was delivered.
                if (activity.poiList != null && !activity.poiList.isEmpty() && position >= 0 && position < activity.poiList.size()) {
                    PoiInfo poiInfo = activity.poiList.get(position);
                    if (poiInfo != null) {
                        // A POI with an empty city takes the activity's city instead, and that
                        // same city is the prefix stripped from the address.
                        String cityName = TextUtils.isEmpty(poiInfo.city) ? activity.city : poiInfo.city;
                        String detailAddress = AppUtils.stripPrefix(poiInfo.address, cityName);
                        activity.requestAddress(cityName, poiInfo.uid, poiInfo.name, detailAddress, poiInfo.location);
                    }
                }
                break;
            case R.id.address_search_list_view:
                if (activity.suggestionList != null && !activity.suggestionList.isEmpty() && position >= 0 && position < activity.suggestionList.size()) {
                    SuggestionResult.SuggestionInfo suggestionInfo = activity.suggestionList.get(position);
                    // A suggestion without a coordinate cannot be placed on the map, so it gets an
                    // error toast instead.
                    if (suggestionInfo != null && suggestionInfo.pt != null) {
                        activity.setSearchMode(false);
                        activity.searchEdit.setText(suggestionInfo.key);
                        activity.showCenterAt(suggestionInfo.pt);
                        activity.reverseGeocode(suggestionInfo.pt.longitude, suggestionInfo.pt.latitude, 1012);
                    } else {
                        activity.showToast(R.string.address_parse_error);
                    }
                }
                break;
        }
    }
}
