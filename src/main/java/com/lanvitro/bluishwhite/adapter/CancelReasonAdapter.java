/*
 * Shows each SelectableItem as one option row, with its text and its selected flag copied onto the
 * same TextView, so state-based drawables or colors in the layout follow the item.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;

import java.util.List;

public class CancelReasonAdapter extends BaseListAdapter<SelectableItem> {
	public CancelReasonAdapter(Context context, List<SelectableItem> results) {
		super(context, results, R.layout.setting_option_item);
	}
	
	@Override
	public void convert(ViewHolder holder, SelectableItem data) {
		TextView title = (TextView)holder.findView(R.id.content);
		// A null or empty text is written as "" rather than skipped, so a recycled row never shows
		// another reason's text.
		if (!TextUtils.isEmpty(data.text)) {
			title.setText(data.text);
		} else {
			title.setText("");
		}
		title.setSelected(data.selected);
	}
}
