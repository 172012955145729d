/*
 * Stand-in for the Baidu map SDK (not the real SDK): helper that would open the map app's
 * download page. Nothing can be installed on this host, so it does nothing.
 */
package com.baidu.mapapi.utils;

import android.content.Context;

public class OpenClientUtil {

    private OpenClientUtil() {
    }

    public static void getLatestBaiduMapApp(Context context) {
    }
}
