/*
 * Reacts to push registration. On success it posts message 1033 and a 902 text, then calls
 * setPushAliases and addPushTags. On failure it posts 1032 and 902, each carrying both error
 * strings in one text.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

import com.umeng.message.IUmengCallback;

class PushRegisterCallback implements IUmengCallback {

    final MainActivity activity;

    PushRegisterCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Message msg = activity.messageHandler.obtainMessage(
                1033,
                "UMengPush_register_onSuccess!!!");
        activity.messageHandler.sendMessage(msg);
        Message msg1 = activity.messageHandler.obtainMessage(
                902,
                "UMengPush_register_onSuccess!!!");
        activity.messageHandler.sendMessage(msg1);
        // Aliases and tags are set only after a successful registration, aliases first. The
        // failure path skips both.
        activity.setPushAliases();
        activity.addPushTags();
    }

    @Override
    public void onFailure(String s, String s1) {
        // For example, s = a and s1 = b give the text UMengPush_register_s:a--s1:b.
        Message msg = activity.messageHandler.obtainMessage(
                1032,
                "UMengPush_register_s:" + s + "--s1:" + s1);
        activity.messageHandler.sendMessage(msg);
        Message msg11 = activity.messageHandler.obtainMessage(
                902,
                "UMengPush_register_s:" + s + "--s1:" + s1);
        activity.messageHandler.sendMessage(msg11);
    }
}
