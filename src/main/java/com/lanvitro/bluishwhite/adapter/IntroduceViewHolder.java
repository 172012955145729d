/*
 * Caches the image, label and title views of one IntroduceAdapter row.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class IntroduceViewHolder {
	final IntroduceAdapter owner;
	NetworkImageView image;
	TextView label;
	TextView title;
	
	public IntroduceViewHolder(IntroduceAdapter owner) {
		this.owner = owner;
	}
}
