/* Stand-in (small working replacement) for the vendored swipe-menu widget's SwipeMenuItemListener:
 * the menu item listener under the name a row's menu owner declares it; SwipeMenuListView takes it
 * as its OnMenuItemClickListener. */
package com.lanvitro.bluishwhite.swipemenulistview;

public interface SwipeMenuItemListener extends OnMenuItemClickListener {
}
