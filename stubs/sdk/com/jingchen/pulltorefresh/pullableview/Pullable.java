/* Stand-in (small working replacement) for the pulltorefresh library's Pullable: a content view
 * tells PullToRefreshLayout whether it sits at its top (pull down to refresh) or at its bottom
 * (pull up to load more). */
package com.jingchen.pulltorefresh.pullableview;

public interface Pullable {

    boolean canPullDown();

    boolean canPullUp();
}
