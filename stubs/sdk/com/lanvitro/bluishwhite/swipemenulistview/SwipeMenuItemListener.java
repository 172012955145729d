/* Stand-in (small working replacement) for the vendored swipe-menu widget's SwipeMenuItemListener:
 * only used as a field type; mirrors OnMenuItemClickListener. */
package com.lanvitro.bluishwhite.swipemenulistview;

public interface SwipeMenuItemListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
