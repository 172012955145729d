/*
 * Turns the version-check response into a decision for UpdateManager. Empty, unparsable or failed
 * responses send errorMsg to the caller. Otherwise the parsed enable flag and description set
 * updateType and downloadUrl.
 */
package com.lanvitro.bluishwhite.helper;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonAppCheck;

class VersionCheckCallback extends TextResponseHandler {
	final UpdateManager owner;

	VersionCheckCallback(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void onText(String text) {
		super.onText(text);
		if (!TextUtils.isEmpty(text)) {
			try {
				owner.appCheck = new Gson().fromJson(text, JsonAppCheck.class);
			} catch (JsonParseException e) {
				owner.callback.sendEmptyMessage(owner.errorMsg);
				return;
			}
			// enable "true" with a non-empty desc means an optional update (type 2), and "false"
			// means a forced one (type 1). Anything else leaves downloadUrl empty and sends
			// errorMsg; for example, "true" with an empty desc gives errorMsg.
			if (owner.appCheck.getEnable().equals("true")) {// 允许使用
				if (!owner.appCheck.getDesc().equals("")) {// 有更新
					owner.updateType = 2;
					owner.downloadUrl = owner.appCheck.getUrl();
				}
			} else if (owner.appCheck.getEnable().equals("false")) {
				owner.updateType = 1;
				owner.downloadUrl = owner.appCheck.getUrl();
			}
			if (!TextUtils.isEmpty(owner.downloadUrl)) {
				Message msg = owner.handler.obtainMessage(0, owner.appCheck.getDesc());
				owner.handler.sendMessage(msg);
			} else {
				owner.callback.sendEmptyMessage(owner.errorMsg);
			}
		} else {
			owner.callback.sendEmptyMessage(owner.errorMsg);
		}
	}

	@Override
	public void onTextFailure(Throwable error, String content) {
		super.onTextFailure(error, content);
		owner.callback.sendEmptyMessage(owner.errorMsg);
	}
}
