/*
 * Routes clicks from a product row's buttons. The buy button calls the buy listener and the expand
 * button calls the detail listener, each with the row position taken from the view's data tag.
 */
package com.lanvitro.bluishwhite.adapter;

import android.view.View;

import com.lanvitro.bluishwhite.R;

/**
 * This is listener class ProductClickListener
 * 
 * 
 */
class ProductClickListener implements View.OnClickListener {
	final ProductAdapter adapter;

	ProductClickListener(ProductAdapter productAdapter) {
		this.adapter = productAdapter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_button:
			if (this.adapter.onBuyListener != null) {
				// A missing listener makes the click a no-op.
				this.adapter.onBuyListener.onBuyClick((Integer) v
						.getTag(R.id.VIEW_TAG_DATA));
			}
			break;
		case R.id.product_expand_button:
			if (this.adapter.onDetailListener != null) {
				this.adapter.onDetailListener.onDetailClick((Integer) v
						.getTag(R.id.VIEW_TAG_DATA));
			}
			break;
		default:
			break;
		}
	}
}
