/*
 * Supplies a ViewPager with one page per drawable resource id in the given array, inflating a
 * fresh page layout for each position and removing it again when the pager discards it.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lanvitro.bluishwhite.R;

/**
 * This is adapter class BannerPagerAdapter
 * 
 * 
 */
public class BannerPagerAdapter extends PagerAdapter {
	private final Context context;
	private final int[] images;

	public BannerPagerAdapter(Context ctx, int[] images) {
		this.context = ctx;
		this.images = images;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return this.images.length;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Inflated with a null parent and then added to the container by hand, because
		// instantiateItem is expected to attach the page to the pager itself.
		View view = View.inflate(this.context, R.layout.pager_item, null);
		((ViewPager) container).addView(view);

		ImageView image = (ImageView) view.findViewById(R.id.pager_image);

		if (position >= 0 && position < this.images.length) {
			image.setBackgroundResource(this.images[position]);
		}

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

}
