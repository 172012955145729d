/*
 * Caches a row's name and address TextViews so recycled rows skip findViewById.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

public class AddressHolder {
	TextView nameView;
	TextView addrView;
}
