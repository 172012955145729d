/*
 * Shows each dial entry's name in a color that depends on whether it has a phone number. Both
 * colors are resolved once in the constructor, so binding a row does no resource lookups.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;
import com.lanvitro.bluishwhite.data.JsonOrderInfo;

import java.util.List;

public class DialListAdapter extends BaseListAdapter<JsonOrderInfo.DialList> {
	private int colorWithPhone;
	private int colorWithoutPhone;

	public DialListAdapter(Context context, List<JsonOrderInfo.DialList> list) {
		super(context, list, R.layout.order_dial_item);
		Resources resources = context.getResources();
		colorWithPhone = resources.getColor(R.color.order_status_text_blue);
		colorWithoutPhone = resources.getColor(R.color.order_status_text_yellow);
	}

	@Override
	public void convert(ViewHolder holder, JsonOrderInfo.DialList data) {
		TextView content = (TextView)holder.findView(R.id.content);
		content.setText(data.name);
		// A null or empty phoneNumber picks colorWithoutPhone; any other value picks
		// colorWithPhone. The color is set on every bind, so recycled rows never keep the old
		// color.
		int color = TextUtils.isEmpty(data.phoneNumber) ? colorWithoutPhone : colorWithPhone;
		content.setTextColor(color);
	}
}
