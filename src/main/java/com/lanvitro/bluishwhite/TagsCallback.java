/*
 * Posts message 902 to the activity's messageHandler with a text holding the success flag of an
 * add-tags call. The returned tag result object is not read.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

class TagsCallback implements TagManager.TCallBack {

    final MainActivity activity;

    TagsCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMessage(boolean isSuccess, ITagManager.Result result) {
        Message msg = activity.messageHandler.obtainMessage(
                902,
                "UMeng addTags isSuccess:" + isSuccess);
        activity.messageHandler.sendMessage(msg);
    }
}
