/*
 * Four public arrays allocated with the same length in the constructor, so any index valid in one
 * is valid in all; entries start null.
 */
package com.lanvitro.bluishwhite.util;

import android.view.View;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

public class ViewArrayHolder {

    public String[] labels;

    public View[] contentViews;
    public View[] footerViews;
    public PullToRefreshLayout[] refreshLayouts;

    public ViewArrayHolder(int size) {
        contentViews = new View[size];
        footerViews = new View[size];
        refreshLayouts = new PullToRefreshLayout[size];
        labels = new String[size];
    }

}
