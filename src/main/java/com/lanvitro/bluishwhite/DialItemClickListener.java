package com.lanvitro.bluishwhite;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lanvitro.bluishwhite.data.JsonOrderInfo;
import com.lanvitro.bluishwhite.util.AppUtils;

class DialItemClickListener implements AdapterView.OnItemClickListener {
	final DialActivity activity;

	DialItemClickListener(DialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Out-of-range positions and null entries are ignored. An entry without a number (the
		// appended cancel row) closes the screen instead of dialing.
		if (activity.dialList != null && !activity.dialList.isEmpty()) {
			if (position >= 0 && position < activity.dialList.size()) {
				JsonOrderInfo.DialList dial = activity.dialList.get(position);
				if (dial != null) {
					if (TextUtils.isEmpty(dial.phoneNumber))
						activity.onBackPressed();
					else
						AppUtils.showCallConfirmDialog(activity,
								dial.phoneNumber, dial.phoneNumber, true);
				}
			}
		}
	}
}
