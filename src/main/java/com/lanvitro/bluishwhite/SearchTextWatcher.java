/*
 * Turns each edit of the car search box into a delayed message 1012 holding the text, for
 * CarInfoActivity's handler; the before and on-change callbacks do nothing.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 车型搜索框输入监听，延时发送1012进行车型过滤
 */
class SearchTextWatcher implements TextWatcher {
	final CarInfoActivity activity;

	SearchTextWatcher(CarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// debounce: only the last input within 500 ms triggers a search
		activity.messageHandler.removeMessages(1012);
		// toString takes a snapshot, since the Editable keeps changing while the message waits.
		Message msg = activity.messageHandler.obtainMessage(1012, s.toString());
		activity.messageHandler.sendMessageDelayed(msg, 500);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
