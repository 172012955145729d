/*
 * Forwards a click on a brand row to the owning adapter's listener, using the position stored
 * under R.id.view_tag; clicks are ignored while no listener is set.
 */
package com.lanvitro.bluishwhite.adapter;

import android.view.View;

import com.lanvitro.bluishwhite.R;

class BrandClickListener implements View.OnClickListener {
	final BrandAdapter owner;

	BrandClickListener(BrandAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.listener != null) {
			int position = (Integer) view.getTag(R.id.view_tag);
			owner.listener.onBrandClick(owner.groupId, position);
		}
	}
}
