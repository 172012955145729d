/*
 * Caches one contact row's avatar, name and call-button views, filled once by the contact adapter
 * when the row is inflated and reused when the row is recycled.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitro.bluishwhite.widget.CircleNetworkImage;

/**
 * This is view holder class ContactViewHolder
 * 
 * 
 */
public class ContactViewHolder {
	final NearContactAdapter adapter;

	public ContactViewHolder(NearContactAdapter contactAdapter) {
		super();
		this.adapter = contactAdapter;
	}

	CircleNetworkImage avatarImage;
	TextView nameText;
	ImageView callButton;
}
