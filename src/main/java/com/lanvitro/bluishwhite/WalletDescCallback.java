/*
 * Fills in the wallet description on CreateOrderActivity. The reply must parse as
 * JsonWalletPayDesc, pass ResponseChecker and carry a non-empty description. Then the tv_pay0 text
 * view is given a fixed height and title-and-value text. Any other outcome leaves that view as it
 * was. Failures hide the loading view and log under the tag.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonWalletPayDesc;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;

class WalletDescCallback extends TextResponseHandler {
	final CreateOrderActivity activity;
	private final String tag;

	WalletDescCallback(CreateOrderActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onText(String text) {
		super.onText(text);
		activity.setLoadingVisible(false);
		JsonWalletPayDesc info;
		try {
			info = new Gson().fromJson(text, JsonWalletPayDesc.class);
		} catch (JsonParseException e) {
			activity.showToast(R.string.toast_data_error);
			return;
		}
		// ResponseChecker is evaluated first, so the description is read only from an accepted
		// reply. A null or empty description keeps the view's current text.
		if (ResponseChecker.checkResponse(activity, info)
				&& !TextUtils.isEmpty(info.getWalletDesc())) {
			TextView textView = (TextView) activity.findViewById(R.id.tv_pay0);
			if (textView != null) {
				// The cast assumes tv_pay0 sits in a LinearLayout. Its height becomes the pixel
				// size of tv_pay_desc_height, resolved for the screen's density.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView
						.getLayoutParams();
				if (params != null) {
					params.height = activity.getResources()
							.getDimensionPixelSize(R.dimen.tv_pay_desc_height);
					textView.setLayoutParams(params);
				}
				// The title comes from order_title_your_wallet and the value is the server's
				// description.
				textView.setText(SpanTextBuilder.buildTitleValueSpans(
						activity, R.string.order_title_your_wallet,
						info.getWalletDesc()));
			}
		}
	}

	@Override
	public void onTextFailure(Throwable error, String content) {
		super.onTextFailure(error, content);
		activity.setLoadingVisible(false);
		DeviceLogger.writeLog(activity.getTelephone(), content, tag);
	}
}
