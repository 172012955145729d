/*
 * Caches a product-info row's name, price, button and time views.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

public class VipProductInfoHolder {

	TextView nameView;
	TextView priceView;
	TextView buttonView;
	TextView timeView;
}
