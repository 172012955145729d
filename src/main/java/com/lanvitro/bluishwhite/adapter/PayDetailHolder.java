/*
 * Caches the description and price views of one payment row, along with the adapter that created
 * it.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

public class PayDetailHolder {
	TextView descriptionText;
	TextView priceText;
	
	final PayDetailAdapter owner;
	public PayDetailHolder(PayDetailAdapter owner) {
		this.owner = owner;
	}
}
