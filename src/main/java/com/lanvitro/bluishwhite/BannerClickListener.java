/*
 * Opens the tapped banner's URL in WebActivity with that banner's share title and description,
 * using the banner list captured at construction.
 */
package com.lanvitro.bluishwhite;

import com.lanvitro.bluishwhite.data.JsonIndexContent;
import com.lanvitro.bluishwhite.widget.PagerCallback;

import java.util.ArrayList;

class BannerClickListener implements PagerCallback {

    final MainActivity activity;

    private final ArrayList banners;

    BannerClickListener(MainActivity activity, ArrayList banners) {
        super();
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public void onPageTapped(int index) {
        // Taps are ignored on a null or empty list or on an index outside 0..size-1. With three
        // banners, only indexes 0, 1 and 2 open a page, and a null entry opens nothing.
        if (banners != null && !banners.isEmpty() && index >= 0 && index < banners.size()) {
            JsonIndexContent.Banner banner = (JsonIndexContent.Banner) banners.get(index);
            if (banner != null) {
                final String url = banner.url;
                WebActivity.start(activity, 0,
                        url, banner.shareTitle, "", true, banner.shareDescription);
            }
        }
    }
}
