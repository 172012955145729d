/*
 * Reports the row position stored in a clicked delete button's tag_position to the owning
 * CarListAdapter's callback, and does nothing when no callback is set.
 */
package com.lanvitro.bluishwhite.adapter;

import android.view.View;

import com.lanvitro.bluishwhite.R;

class CarPositionClickListener implements View.OnClickListener {
	final CarListAdapter owner;
	CarPositionClickListener(CarListAdapter owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.callback != null) {
			// The tag must hold the Integer set by CarListAdapter.getView; the cast unboxes it to
			// the int the callback takes.
			owner.callback.onPositionSelected((Integer)v.getTag(R.id.tag_position));
		}
	}
}
