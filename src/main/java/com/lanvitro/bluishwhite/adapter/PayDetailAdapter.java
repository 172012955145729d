/*
 * Binds payment detail entries to rows built from a layout the caller chooses, each row showing a
 * description with a tag-based icon and a price. Rows are recycled through a PayDetailHolder
 * stored as the view tag.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.PayDetail;
import com.lanvitro.bluishwhite.util.CouponIconMap;

import java.util.List;

public class PayDetailAdapter extends BaseAdapter {
	private Context context;
	private List<PayDetail> details;
	/**
	 * Any layout passed here must contain item_desc_text and item_price_text, since getView casts
	 * both to TextView.
	 */
	private final int layoutResId;
	private LayoutInflater inflater;
	
	public PayDetailAdapter(Context context, List<PayDetail> details,
			int layoutResId) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.details = details;
		this.layoutResId = layoutResId;
	}

	/**
	 * The index must lie within the list; getItem delegates here.
	 */
	public PayDetail getDetail(int index) {
		return this.details.get(index);
	}
	
	@Override
	public int getCount() {
		return this.details.size();
	}

	@Override
	public Object getItem(int position) {
		return getDetail(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayDetailHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(layoutResId, null);
			holder = new PayDetailHolder(this);
			holder.descriptionText = (TextView) convertView.findViewById(R.id.item_desc_text);
			holder.priceText = (TextView) convertView.findViewById(R.id.item_price_text);
			convertView.setTag(holder);
		} else {
			holder = (PayDetailHolder) convertView.getTag();
		}
		
		PayDetail detail = this.details.get(position);
		if (null != detail) {
			holder.descriptionText.setText(detail.getDescription());
			// The icon key wraps the detail's tag in parentheses, so a tag of "x" is looked up as
			// "(x)"; the returned id becomes the start drawable, and the other slots get 0.
			holder.descriptionText.setCompoundDrawablesRelativeWithIntrinsicBounds(
					CouponIconMap.getIconId("(" + detail.getTag() + ")"), 0, 0, 0);
			holder.priceText.setText(detail.getPriceDesc());
		}
		
		return convertView;
	}

}
