/* Stand-in (small working replacement) for the vendored swipe-menu widget's menu creator.
 * The app's creators override different names (create / createMenu), so both are default
 * no-ops here and SwipeMenuListView calls both for every row menu it builds. */
package com.lanvitro.bluishwhite.swipemenulistview;

public interface SwipeMenuCreator {

    default void create(SwipeMenu menu) {
    }

    default void createMenu(SwipeMenu menu) {
    }
}
