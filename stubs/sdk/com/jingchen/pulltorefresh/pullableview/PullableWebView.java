/* Stand-in (small working replacement) for the pulltorefresh library's PullableWebView: a
 * WebView that allows a pull down at scrollY 0 and a pull up at the bottom of its content. */
package com.jingchen.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullableWebView extends WebView implements Pullable {

    public PullableWebView(Context context) {
        super(context);
    }

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean canPullUp() {
        float contentHeight;
        try {
            contentHeight = getContentHeight() * getScale();
        } catch (RuntimeException e) {
            // No WebView provider (e.g. a test environment): treat the content as one screen.
            contentHeight = getHeight();
        }
        return getScrollY() + getMeasuredHeight() >= (int) Math.floor(contentHeight);
    }
}
