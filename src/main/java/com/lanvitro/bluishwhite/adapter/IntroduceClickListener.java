/*
 * Turns a tap on an IntroduceAdapter row into a Handler message whose what is the adapter's
 * messageId and whose obj is the tapped item.
 */
package com.lanvitro.bluishwhite.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanvitro.bluishwhite.R;

class IntroduceClickListener implements View.OnClickListener {
	final IntroduceAdapter owner;
	IntroduceClickListener(IntroduceAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// No handler, or a messageId of 0, means setHandler has not enabled dispatch, so the tap
		// is dropped.
		if (null == owner.handler || owner.messageId == 0) return;
		int position = (Integer)v.getTag(R.id.tag_position);
		// The tag is checked against the current list size, so a tag left from a longer list sends
		// nothing.
		if (position >= 0 && position < owner.items.size()) {
			Handler handler = owner.handler;
			// Drops any pending message with the same id first, so two quick taps deliver only the
			// later item if the first has not been handled yet.
			handler.removeMessages(owner.messageId);
			Message msg = handler.obtainMessage(owner.messageId, owner.getItem(position));
			handler.sendMessage(msg);
		}
	}
}
