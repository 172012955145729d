/*
 * Fades the toolbar background in as the content scrolls. It keeps the default gray color and
 * changes only its alpha, from transparent at the top to opaque once the scroll passes the effect
 * range.
 */
package com.lanvitro.bluishwhite;

import android.graphics.Color;

import com.jingchen.pulltorefresh.pullableview.PullableScrollView;
import com.lanvitro.bluishwhite.util.ViewUtils;

class ScrollColorListener implements PullableScrollView.ScrollListener {

    final MainActivity activity;

    ScrollColorListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void scrollOritention(int l, int t, int oldl, int oldt) {
        int color = activity.getResources().getColor(R.color.default_gray);
        int effectHight = activity.getResources().getDimensionPixelSize(R.dimen.notice_layout_begin_effect_height);
        int toolbarHeight = activity.findViewById(R.id.toolbar).getHeight();
        // The scroll range over which the fade happens: the effect height minus the current
        // toolbar height.
        int value = effectHight - toolbarHeight;
        // Toolbar background becomes opaque as the content scrolls up to the effect height
        int alpha = 255;
        if (t < value) {
            // For example, with value 200 and t 50, alpha is 50 * 255 / 200 = 63.75, truncated to
            // 63. At t >= value, alpha stays 255.
            alpha = (int) (t * 255.0f / value);
        }
        int newColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        ViewUtils.setBackgroundColor(activity, R.id.toolbar, newColor);
    }
}
