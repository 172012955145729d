/*
 * Caches a coupon row's three background pieces, its mark image and its five text views.
 */
package com.lanvitro.bluishwhite.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CouponHolder {
	View bgLeft;
	View bgMiddle;
	View bgRight;
	ImageView markView;
	TextView discountView;
	TextView unitView;
	TextView nameView;
	TextView descView1;
	TextView descView2;
}
