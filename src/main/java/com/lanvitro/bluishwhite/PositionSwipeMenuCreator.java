/*
 * Builds the swipe menu for each position row. The menu has one item whose background, width,
 * title, title colour and title size all come from app resources.
 */
package com.lanvitro.bluishwhite;

import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenu;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuCreator;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuItem;

class PositionSwipeMenuCreator implements SwipeMenuCreator {
    final BaseActivity activity;

    PositionSwipeMenuCreator(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // create "open" item
        SwipeMenuItem openItem = new SwipeMenuItem(
                activity.getApplicationContext());
        // set item background
        openItem.setBackground(R.color.swipe_menu_background);
        // set item width
        openItem.setWidth(activity.getResources().getDimensionPixelSize(R.dimen.swipe_menu_width));
        // set item title
        openItem.setTitle(R.string.swipe_item_title);
        // set item title color
        openItem.setTitleColor(activity.getResources().getColor(R.color.swipe_menu_title_color));
        // set item title fontsize
        openItem.setTitleSize(activity.getResources().getDimensionPixelSize(R.dimen.swipe_menu_title));
        // add to menu
        menu.addMenuItem(openItem);
    }
}
