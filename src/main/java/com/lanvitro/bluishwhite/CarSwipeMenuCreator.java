/*
 * Gives each swipe row in CarInfoActivity's car list a single delete item, sized and styled from
 * app resources.
 */
package com.lanvitro.bluishwhite;

import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenu;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuCreator;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuItem;

class CarSwipeMenuCreator implements SwipeMenuCreator {
    final CarInfoActivity activity;

    CarSwipeMenuCreator(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        // The item is built with the application context rather than the activity. Its icon is set
        // from a color resource id, and its width and title size come from dimension resources in
        // pixels.
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setIcon(R.color.community_button);
        deleteItem.setWidth(activity.getResources().getDimensionPixelSize(R.dimen.swipe_item_width));
        deleteItem.setTitle(R.string.delete);
        deleteItem.setBackground(activity.getResources().getColor(R.color.swipe_delete));
        deleteItem.setTitleSize(activity.getResources()
                .getDimensionPixelSize(R.dimen.swipe_item_size));
        menu.addMenuItem(deleteItem);
    }

}
