package com.lanvitro.bluishwhite;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.lanvitro.bluishwhite.data.bean.StreetInfo;
import com.lanvitro.bluishwhite.data.bean.UserStreet;
import com.lanvitro.bluishwhite.util.AppUtils;

/**
 * The map screen's three lists. A suggestion searches the streets by its text; a street (an
 * address of one) is picked and its detail asked for; a saved street is picked and returned.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final GeoCoderActivity activity;

	ItemClickListener(GeoCoderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.suggestion_list:
			SuggestionResult.SuggestionInfo suggestion = AppUtils.safeGet(activity.suggestions, position);
			if (suggestion != null) {
				activity.addressText.setText(suggestion.key);
				activity.resetAddressSearch();
				activity.requestStreetsByKeyword(suggestion.key);
			}
			break;
		case R.id.street_list:
			StreetInfo street = AppUtils.safeGet(activity.streets, position);
			if (street != null) {
				activity.streetInfo = street;
				activity.showAddressInput(street.addressName, street.addressAddr, false);
				// A keyword result names its street only; the street's page adds its products.
				if (street.productList == null) {
					activity.loadStreetPage(street.streetId, 1);
				}
			}
			break;
		case R.id.user_street_listview:
			UserStreet userStreet = AppUtils.safeGet(activity.userStreets, position);
			if (userStreet != null) {
				activity.selectedUserStreet = userStreet;
				activity.returnResult();
			}
			break;
		default:
			break;
		}
	}
}
