/* Stand-in for ShareSDK (not the real SDK): nothing to initialise offline. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }
}
