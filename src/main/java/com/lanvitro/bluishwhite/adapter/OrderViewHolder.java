/*
 * Caches the views of one inflated order row so that binding skips repeated lookups; OrderAdapter
 * fills every field at inflation and reads them on each bind.
 */
package com.lanvitro.bluishwhite.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class OrderViewHolder {
	View headerView;
	View dividerView;
	TextView productNameText;
	TextView priceText;
	TextView carInfoText;
	TextView addressText;
	TextView messageText;
	TextView timezoneText;
	View statusPanel;
	ImageView statusIcon;
	TextView statusText;
    TextView statusTimeText;
	TextView statusDescText;

	/**
	 * The views from here down are the action controls; bindOrder resets each one's visibility on
	 * every bind.
	 */
	View confirmPanel;
	TextView callButton;
	TextView chatButton;
	TextView rateButton;
	TextView rateGoodButton;
    TextView rateBadButton;
	
	final OrderAdapter owner;
	public OrderViewHolder(OrderAdapter owner) {
		this.owner = owner;
	}
	
}
