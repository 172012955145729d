/*
 * Caches a notice row's tag, time, title and content text views, created and stored in the row tag
 * by the notice adapter.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

/**
 * This is view holder class NoticeViewHolder
 * 
 * 
 */
public class NoticeViewHolder {
	final NoticeAdapter adapter;

	public NoticeViewHolder(NoticeAdapter noticeAdapter) {
		super();
		this.adapter = noticeAdapter;
	}

	TextView tagText;
	TextView timeText;
	TextView titleText;
	TextView contentText;
}
