/*
 * Posts message 902 to the activity's messageHandler with a text holding the success flag of the
 * username alias call. The library's message string is ignored.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

import com.umeng.message.UTrack;

class AliasUsernameCallback implements UTrack.ICallBack {

    final MainActivity activity;

    AliasUsernameCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMessage(boolean isSuccess, String message) {
        Message msg = activity.messageHandler.obtainMessage(
                902,
                "UMeng ALIAS.USERNAME isSuccess:" + isSuccess);
        activity.messageHandler.sendMessage(msg);
    }
}
