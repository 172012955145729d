/*
 * Shows saved UserStreet entries in the suggestion row layout, with streetName in R.id.key and
 * description in R.id.detail. The base adapter calls convert with each row's item.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;
import com.lanvitro.bluishwhite.data.bean.UserStreet;

import java.util.List;

/**
 * Saved street rows: the street's name and the detail the user gave.
 */
public class UserStreetAdapter extends BaseListAdapter<UserStreet> {

	public UserStreetAdapter(Context context, List<UserStreet> streets) {
		// Uses R.layout.item_suggestion, the same layout as StreetAdapter, so the key and detail
		// views are shared ids.
		super(context, streets, R.layout.item_suggestion);
	}

	@Override
	public void convert(ViewHolder holder, UserStreet street) {
		((TextView) holder.findView(R.id.key)).setText(street.streetName);
		((TextView) holder.findView(R.id.detail)).setText(street.description);
	}
}
