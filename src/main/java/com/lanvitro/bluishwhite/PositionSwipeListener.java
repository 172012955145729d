/*
 * Loads a saved position into the form when its swipe-menu item is clicked.
 */
package com.lanvitro.bluishwhite;

import com.lanvitro.bluishwhite.data.bean.Position;
import com.lanvitro.bluishwhite.swipemenulistview.OnMenuItemClickListener;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenu;

// 加载位置信息
class PositionSwipeListener implements OnMenuItemClickListener {
    final PositionActivity activity;

    PositionSwipeListener(PositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // 加载位置信息
        final Position swipePosition = PositionActivity.getPositionAt(activity.swipePositions, position);
        if (swipePosition != null) {
            // The row's id is loaded with false as loadPositionById's second argument.
            activity.loadPositionById(swipePosition.getPositionId(), false);
        }
    }
}
