package com.lanvitro.bluishwhite;

import com.lanvitro.bluishwhite.adapter.ButtonActionListener;

/**
 * A product row's taps: its description opens the product's page, the rest of the row picks it.
 */
class ProductSelItemListener implements ButtonActionListener {
	final ProductSelActivity activity;

	ProductSelItemListener(ProductSelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(int viewId, int position) {
		activity.onProductSelected(activity.getProductAt(position), viewId == R.id.tv_info, position);
	}
}
