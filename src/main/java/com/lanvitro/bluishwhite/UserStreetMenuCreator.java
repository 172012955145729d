/*
 * Builds each saved-street row's swipe menu, taking the item's colour, text and sizes from
 * resources.
 */
package com.lanvitro.bluishwhite;

import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenu;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuCreator;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuItem;

/**
 * The saved streets' swipe menu: one item, which opens the street for editing
 * (UserStreetMenuItemListener).
 */
class UserStreetMenuCreator implements SwipeMenuCreator {
    final GeoCoderActivity activity;

    UserStreetMenuCreator(GeoCoderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // The item uses the application context, while its sizes come from the activity's
        // resources.
        SwipeMenuItem editItem = new SwipeMenuItem(activity.getApplicationContext());
        editItem.setBackground(R.color.swipe_menu_background);
        // getDimensionPixelSize turns the dimension into whole pixels, so width and title size
        // follow screen density.
        editItem.setWidth(activity.getResources().getDimensionPixelSize(R.dimen.swipe_menu_width));
        editItem.setTitle(R.string.swipe_item_edit);
        editItem.setTitleSize(activity.getResources().getDimensionPixelSize(R.dimen.swipe_menu_title));
        menu.addMenuItem(editItem);
    }
}
