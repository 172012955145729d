package com.lanvitro.bluishwhite;

import android.view.View;

import com.lanvitro.bluishwhite.data.bean.UserStreet;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenu;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuItemListener;
import com.lanvitro.bluishwhite.util.AppUtils;

/**
 * The saved street's swipe menu (one item, edit): the street's detail opens for editing, and the
 * submit then updates that street.
 */
class UserStreetMenuItemListener implements SwipeMenuItemListener {
	final GeoCoderActivity activity;

	UserStreetMenuItemListener(GeoCoderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		UserStreet street = AppUtils.safeGet(activity.userStreets, position);
		if (street != null) {
			activity.selectedUserStreet = street;
			activity.userStreetLayout.setVisibility(View.GONE);
			activity.showAddressInput(street.streetName, street.description, true);
		}
	}
}
