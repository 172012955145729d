/*
 * Click handler for one tag child that reports the child's fixed adapter index to the layout's
 * itemClickListener. The listener is looked up at click time, so setting it after the children are
 * built still works.
 */
package com.lanvitro.bluishwhite.widget;

import android.view.View;

class TagItemClickListener implements View.OnClickListener {
	final TagCloudLayout layout;
    private final int position;

    TagItemClickListener(TagCloudLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (layout.itemClickListener != null) {
        	layout.itemClickListener.onItemClick(layout, v, position);
        }
    }
}
