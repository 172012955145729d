/*
 * Caches a VIP product row's header, badge and four text views for reuse.
 */
package com.lanvitro.bluishwhite.adapter;

import android.view.View;
import android.widget.TextView;

public class ProductHolder {

	View headerView;
	View badgeView;
	TextView nameView;
	TextView priceView;
	TextView timeView;
	TextView statusView;

}
