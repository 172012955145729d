/*
 * Callback for a tag click in a TagCloudLayout, given the layout, the clicked child and the
 * child's adapter position.
 */
package com.lanvitro.bluishwhite.widget;

import android.view.View;

public interface OnTagItemClickListener {
	public void onItemClick(View parent, View view, int position);
}
