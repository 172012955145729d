/* Stand-in (small working replacement) for the vendored swipe-menu widget's click listener:
 * SwipeMenuListView reports a tap on menu item `index` of row `position`. */
package com.lanvitro.bluishwhite.swipemenulistview;

public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
