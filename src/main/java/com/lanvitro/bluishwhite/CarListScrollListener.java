/*
 * Shows CarInfoActivity's header view once the list is scrolled past its first item, disabling
 * searchEdit when the header appears. It hides the header again when the first item is back at the
 * top.
 */
package com.lanvitro.bluishwhite;

import android.view.View;
import android.widget.AbsListView;

import com.lanvitro.bluishwhite.util.AppUtils;

class CarListScrollListener implements AbsListView.OnScrollListener {
    final CarInfoActivity activity;

    CarListScrollListener(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The visibility checks make repeated scroll events do nothing until the state changes.
        // Hiding uses INVISIBLE, so the header keeps its layout space.
        if (firstVisibleItem >= 1) {
            if (activity.headerView.getVisibility() != View.VISIBLE) {
                AppUtils.setEditTextEnabled(activity.searchEdit, false);
                activity.headerView.setVisibility(View.VISIBLE);
            }
        } else if (View.INVISIBLE != activity.headerView.getVisibility()) {
            activity.headerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
