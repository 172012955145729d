package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

/**
 * This is view holder class TagViewHolder
 * 
 * 
 */
public class TagViewHolder {
	/**
	 * Caches the tag row's text view in the row tag, with the owning adapter.
	 */
	final TagAdapter adapter;

	public TagViewHolder(TagAdapter tagAdapter) {
		super();
		this.adapter = tagAdapter;
	}

	TextView textView;
}
