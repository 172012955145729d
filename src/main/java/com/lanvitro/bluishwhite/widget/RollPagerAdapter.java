/*
 * Supplies RollViewPager's pages: one banner layout per entry in the pager's uriList, inflated on
 * demand and added straight to the ViewPager. The page view itself serves as the key object.
 * Images load through the pager's Volley ImageLoader, which must be set before pages are created.
 */
package com.lanvitro.bluishwhite.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.lanvitro.bluishwhite.R;

class RollPagerAdapter extends PagerAdapter {
	final RollViewPager pager;
	RollPagerAdapter(RollViewPager pager) {
		this.pager = pager;
	}

	/**
	 * Removes the page view that instantiateItem returned as the key.
	 */
	public void destroyItem(View v, int position, Object obj) {
		((ViewPager) v).removeView((View) obj);
	}

	public int getCount() {
		return pager.uriList.size();
	}

	/**
	 * This identity test holds because instantiateItem returns the page view itself.
	 */
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

	public Object instantiateItem(View v, int position) {
		View view = View.inflate(pager.context, R.layout.layout_roll_item, null);
		((ViewPager)v).addView(view);

		NetworkImageView iv = (NetworkImageView) view.findViewById(R.id.banner_image_iv);
		// A page with an empty URI gets no URL set on its image view.
		if (!pager.uriList.get(position).equals("") && pager.uriList.get(position) != "") {
			iv.setImageUrl(pager.uriList.get(position), pager.imageLoader);
		}
		return view;
	}
}
