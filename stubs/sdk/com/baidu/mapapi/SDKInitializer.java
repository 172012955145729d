/* Stand-in for the Baidu map SDK (not the real SDK): SDK start-up; nothing to initialise here. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    /** Never fails; there is no native engine to load. */
    public static void initialize(Context context) {
    }
}
