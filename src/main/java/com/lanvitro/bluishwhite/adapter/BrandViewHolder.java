/*
 * Caches the header text and brand grid of one BrandIndexAdapter row so rebinding a recycled row
 * skips the view lookups.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

import com.lanvitro.bluishwhite.widget.GridView4ScrollView;

public class BrandViewHolder {
	final BrandIndexAdapter owner;
	TextView title;
	GridView4ScrollView gridView;
	public BrandViewHolder(BrandIndexAdapter owner){
		this.owner = owner;
	}
}
