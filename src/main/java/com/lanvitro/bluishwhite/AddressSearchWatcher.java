/*
 * Turns edits in an address field into delayed suggestion searches. After each change it builds a
 * keyword-and-city search option and posts it as message 1011 to the owning activity's handler,
 * which acts on it later.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;

class AddressSearchWatcher implements TextWatcher {
	final AddressMapActivity activity;

	AddressSearchWatcher(AddressMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Nothing is posted for empty text or for text that, once trimmed, equals the activity's
		// current searchText. The keyword sent is still the untrimmed text.
		if (s.length() > 0
				&& !activity.searchText.equals(s.toString().trim())) {
			// debounce: only the last input within 500 ms triggers a search
			activity.messageHandler.removeMessages(1011);
			SuggestionSearchOption option = new SuggestionSearchOption()
					.keyword(s.toString()).city(activity.city);
			Message msg = activity.messageHandler.obtainMessage(1011, option);
			activity.messageHandler.sendMessageDelayed(msg, 500);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
