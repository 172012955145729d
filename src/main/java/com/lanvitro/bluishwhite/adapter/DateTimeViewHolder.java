/*
 * Caches a time-slot row's description and status text views, stored in the row's tag by the
 * time-slot adapter.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

/**
 * This is view holder class DateTimeViewHolder
 * 
 * 
 */
public class DateTimeViewHolder {
	final DateTimeAdapter adapter;

	public DateTimeViewHolder(DateTimeAdapter dtadapter) {
		super();
		this.adapter = dtadapter;
	}

	TextView descText;
	TextView statusText;
}
