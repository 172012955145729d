/* Stand-in for the Umeng push SDK (not the real SDK): adding tags always succeeds, and the
 * callback is posted to the main thread. */
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TagManager() {
    }

    public void addTags(final TCallBack callback, String... tags) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, new ITagManager.Result());
            }
        });
    }

    public interface TCallBack {

        void onMessage(boolean isSuccess, ITagManager.Result result);
    }
}
