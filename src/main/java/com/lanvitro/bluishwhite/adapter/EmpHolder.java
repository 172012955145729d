/*
 * Caches an employee row's round avatar view and name text.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

import com.lanvitro.bluishwhite.widget.CircleNetworkImage;

public class EmpHolder {
	CircleNetworkImage avatarView;
	TextView nameView;
}
