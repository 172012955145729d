/*
 * Stand-in for the Baidu map SDK (not the real SDK): hands navigation to the map app. No map
 * app exists on this host, so a valid request always ends in BaiduMapAppNotSupportNaviException.
 */
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    private BaiduMapNavigation() {
    }

    /**
     * @throws IllegalNaviArgumentException when para is null
     * @throws BaiduMapAppNotSupportNaviException otherwise (no map app is installed here)
     */
    public static void openBaiduMapNavi(NaviParaOption para, Context context) {
        if (para == null) {
            throw new IllegalNaviArgumentException("navigation parameters are missing");
        }
        throw new BaiduMapAppNotSupportNaviException(
                "no map app that supports navigation is installed");
    }
}
