/*
 * Push callback whose onSuccess and onFailure both do nothing, so any outcome reported to it is
 * discarded.
 */
package com.lanvitro.bluishwhite;

import com.umeng.message.IUmengCallback;

class UmengEmptyCallback implements IUmengCallback {

    final MainActivity activity;

    UmengEmptyCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(String s, String s1) {

    }
}
