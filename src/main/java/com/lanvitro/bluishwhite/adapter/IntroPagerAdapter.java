/*
 * Splits a list of introduce items into pages of five and hands them to a ViewPager. Each page is
 * shown by its own IntroduceAdapter inside one of the supplied grid views. All per-page adapters
 * are built up front in the constructor, each given the same handler and message code. Grids are
 * picked by position modulo the grid count when the pager asks for a page.
 */
package com.lanvitro.bluishwhite.adapter;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.toolbox.ImageLoader;
import com.lanvitro.bluishwhite.data.JsonIndexContent.Introduce;

import java.util.ArrayList;

/**
 * This is class IntroPagerAdapter. It adapters product introduces.
 * 
 * 
 */
public class IntroPagerAdapter<V extends View> extends PagerAdapter {
	@SuppressWarnings("unused")
	public final static String TAG = IntroPagerAdapter.class.getSimpleName();

	private int pageCount = 1;

	private IntroduceAdapter[] pageAdapters;

	private GridView[] pages;

	public IntroPagerAdapter(GridView[] pages, int countPerPage,
			ArrayList<Introduce> items, Handler msgHandler, int msg,
			ImageLoader imageLoader) {
		this.pages = pages;
		// The page count comes from the countPerPage argument, and one grid is read per page
		// below, so the grid array needs at least that many entries.
		this.pageCount = countPerPage;
		this.pageAdapters = new IntroduceAdapter[this.pageCount];

		ArrayList<Introduce> subs = null;

		for (int i = 0; i < this.pageCount; ++i) {
			subs = getPageItems(items, i);
			// Produce a page at a time

			this.pageAdapters[i] = new IntroduceAdapter(this.pages[i]
					.getContext(), subs, imageLoader);
			this.pageAdapters[i].setHandler(msgHandler, msg);
		}
	}

	public ArrayList<Introduce> getPageItems(ArrayList<Introduce> items,
			int pageNo) {
		ArrayList<Introduce> subs = new ArrayList<Introduce>();

		if (items == null || pageNo < 0 || pageNo >= this.pageCount) {
			return subs;
		}

		final int len = items.size();

		// Each page holds five items
		int head = (pageNo) * 5;
		int tail = head + 5;
		// Example: with 12 items, page 2 has head 10 and tail 15, clamped here to 12, so it holds
		// items 10 and 11.
		tail = tail <= len ? tail : len;

		subs.addAll(items.subList(head, tail));

		return subs;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		((ViewPager) container).removeView((View) obj);
	}

	@Override
	public int getCount() {
		return this.pageCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// When the pager already holds as many children as there are grids, the grid about to be
		// reused is detached first so it is not added twice.
		if (((ViewPager) container).getChildCount() == this.pages.length) {
			((ViewPager) container).removeView(this.pages[position
					% this.pages.length]);
		}

		GridView grid = this.pages[position % this.pages.length];

		grid.setAdapter(this.pageAdapters[position]);
		((ViewPager) container).addView(grid, 0);

		return this.pages[position % this.pages.length];
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == ((View) arg1);
	}

}
