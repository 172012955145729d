/*
 * Feeds the car info screen's brand filter from its text box by handing the latest text to the
 * activity's messageHandler instead of filtering here.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 品牌搜索框输入监听，延时发送1011进行品牌过滤
 */
class NumberTextWatcher implements TextWatcher {
	final CarInfoActivity activity;

	NumberTextWatcher(CarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// debounce: only the last input within 500 ms triggers a search
		activity.messageHandler.removeMessages(1011);
		// The text is sent as typed, untrimmed. An emptied box still posts 1011, so clearing the
		// box reaches the filter as well.
		Message msg = activity.messageHandler.obtainMessage(1011, s.toString());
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
