/*
 * Forwards a call-button click to the contact adapter's item-action listener with the clicked
 * view's id and the row position from its data tag; a null listener means nothing happens.
 */
package com.lanvitro.bluishwhite.adapter;

import android.view.View;

import com.lanvitro.bluishwhite.R;

/**
 * This is listener class ContactClickListener
 * 
 * 
 */
class ContactClickListener implements View.OnClickListener {
	final NearContactAdapter adapter;

	ContactClickListener(NearContactAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View vc) {
		if (this.adapter.onItemActionListener != null) {
			this.adapter.onItemActionListener.onItemAction(vc.getId(),
					(Integer) vc.getTag(R.id.VIEW_TAG_DATA));
		}
	}
}
