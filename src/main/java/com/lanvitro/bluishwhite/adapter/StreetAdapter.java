/*
 * Shows StreetInfo entries in the suggestion row layout, with addressName in R.id.key and
 * addressAddr in R.id.detail. The base adapter calls convert with each row's item.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;
import com.lanvitro.bluishwhite.data.bean.StreetInfo;

import java.util.List;

/**
 * Street rows: the name of an address in the street and the address itself.
 */
public class StreetAdapter extends BaseListAdapter<StreetInfo> {

	public StreetAdapter(Context context, List<StreetInfo> streets) {
		// Uses R.layout.item_suggestion, the same layout as UserStreetAdapter, so the key and
		// detail views are shared ids.
		super(context, streets, R.layout.item_suggestion);
	}

	@Override
	public void convert(ViewHolder holder, StreetInfo street) {
		((TextView) holder.findView(R.id.key)).setText(street.addressName);
		((TextView) holder.findView(R.id.detail)).setText(street.addressAddr);
	}
}
