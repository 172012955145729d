/*
 * Routes clicks from the four lists on AddressSelectActivity by the clicked list's view id. A
 * recommended position finishes the activity at once, using the city typed in the city field. A
 * city entry hides the city list and shows that city's positions. A search suggestion or POI
 * result is handed to activity.searchAddress with its city, uid, name, address and point. Each
 * branch reads the activity's list for that view and returns silently on a null or empty list, an
 * out-of-range position or a null item.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.lanvitro.bluishwhite.adapter.InfoItem;
import com.lanvitro.bluishwhite.data.bean.Position;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

/**
 * 地址选择界面列表项点击事件监听实现
 */
class AddressSelectItemClickListener implements AdapterView.OnItemClickListener {
    final AddressSelectActivity activity;

    AddressSelectItemClickListener(AddressSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * 列表项点击事件处理 - 按所属列表分别处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // 推荐地址列表项点击
            case R.id.list_position:
                if (activity.positions == null || activity.positions.isEmpty() || position < 0
                        || position >= activity.positions.size())
                    return;
                Position item = activity.positions.get(position);
                // The city comes from the on-screen city field, not from the item; an empty field
                // cancels the pick.
                String searchCity = ViewUtils.getText(activity, R.id.text_position_city);
                if (item == null || TextUtils.isEmpty(searchCity))
                    return;

                // The stored address is passed through AppUtils.stripPrefix with the search city
                // before it is returned. The point comes from createLatLngOrNull, so the result's
                // location may be null.
                activity.finishWithResult(searchCity, item.getUId(), item.getAddressName(),
                        AppUtils.stripPrefix(item.getAddressAddr(), searchCity),
                        AppUtils.createLatLngOrNull(item.getLatitude(), item.getLongitude()));
                break;

            // 城市列表项点击，显示该城市的推荐地址
            case R.id.list_position_city:
                if (activity.cityItems == null || activity.cityItems.isEmpty() || position < 0
                        || position >= activity.cityItems.size())
                    return;
                InfoItem infoItem = activity.cityItems.get(position);
                if (infoItem == null || TextUtils.isEmpty(infoItem.content))
                    return;

                // The city list is hidden before the chosen city's positions are shown;
                // infoItem.content is used as the city name.
                activity.setCityListVisible(false);
                activity.showPositions(infoItem.content);
                break;

            // 搜索建议列表项点击
            case R.id.list_position_suggestion:
                if (activity.suggestions == null || activity.suggestions.isEmpty()
                        || position < 0 || position >= activity.suggestions.size())
                    return;
                SuggestionResult.SuggestionInfo info = activity.suggestions.get(position);
                if (info == null)
                    return;

                // A suggestion without a city falls back to the activity's current city. The name
                // argument is empty, and the suggestion's key is passed in the address slot.
                String district = TextUtils.isEmpty(info.city) ? activity.city : info.city;
                activity.searchAddress(district, info.uid, "", info.key, info.pt);
                break;

            // POI 搜索结果列表项点击
            case R.id.list_position_poi:
                if (activity.poiResults == null || activity.poiResults.isEmpty() || position < 0
                        || position >= activity.poiResults.size())
                    return;
                PoiInfo poiInfo = activity.poiResults.get(position);
                if (poiInfo == null)
                    return;

                // Same city fallback as for suggestions. The POI's address is passed through
                // AppUtils.stripPrefix with that city, and the POI name is kept as the name.
                String poiCity = TextUtils.isEmpty(poiInfo.city) ? activity.city
                        : poiInfo.city;
                String poiAddress = AppUtils.stripPrefix(poiInfo.address, poiCity);
                activity.searchAddress(poiCity, poiInfo.uid, poiInfo.name, poiAddress, poiInfo.location);
                break;

            // Clicks from any other list are ignored.
            default:
                break;
        }
    }

}
