/*
 * Forwards a row button click to the adapter's listener with the button's id and the position
 * stored as the button's tag; the click is ignored when no listener is set.
 */
package com.lanvitro.bluishwhite.adapter;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final VipProductInfoAdapter adapter;

	ButtonClickListener(VipProductInfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.listener != null) {
			int position = (Integer) view.getTag();
			adapter.listener.onButtonClick(view.getId(), position);
		}
	}
}
