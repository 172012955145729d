/*
 * Caches a right row's title and content text views for reuse.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

public class RightHolder {
	TextView titleView;
	TextView contentView;
}
