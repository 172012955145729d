/*
 * Caches one product row's views, including the eight benefit text views in extraTexts, filled by
 * the product adapter when the row is inflated.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * This is view holder class ProductViewHolder
 * 
 * 
 */
public class ProductViewHolder {
	final ProductAdapter adapter;

	public ProductViewHolder(ProductAdapter productAdapter) {
		super();
		this.adapter = productAdapter;
	}

	NetworkImageView imageView;
	TextView buyButton;
	TextView nameText;
	TextView priceText;
	TextView rechargeText;
	TextView memberPriceText;
	TextView expandButton;
	TextView[] extraTexts;
}
