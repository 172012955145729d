/*
 * Copies ViewPager scroll events into a CirclePageIndicator's fields and redraws it, then passes
 * each event on to the indicator's own pageChangeListener when one is set. During a scroll,
 * currentPage and pageOffset follow the pager continuously. A newly selected page is stored only
 * when snapping is on or the pager is idle.
 */
package com.lanvitro.bluishwhite.widget;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * A PageListener
 */
class IndicatorPageListener implements OnPageChangeListener {
	final CirclePageIndicator indicator;
    IndicatorPageListener(CirclePageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
    public void onPageScrollStateChanged(int state) {
        // Stored so that onPageSelected can tell whether a drag is still in progress.
        indicator.scrollState = state;
        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    	
    	// Both edge effects are finished and shrunk to zero so that neither stays drawn while
    	// pages scroll. They are touched only when both exist.
    	if(indicator.startEdgeEffect!= null && indicator.endEdgeEffect !=null){
    		indicator.startEdgeEffect.finish();
        	indicator.endEdgeEffect.finish();
        	
        	indicator.startEdgeEffect.setSize(0, 0);
        	indicator.endEdgeEffect.setSize(0, 0);
    	}
    	
        indicator.currentPage = position;
        indicator.pageOffset = positionOffset;
        indicator.invalidate();

        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a drag without snap, currentPage keeps following onPageScrolled instead; snapPage
        // changes only here.
        if (indicator.snap || indicator.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            indicator.currentPage = position;
            indicator.snapPage = position;
            indicator.invalidate();
        }

        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageSelected(position);
        }
    }
}
