package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;
import com.lanvitro.bluishwhite.data.bean.StreetInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The products of a street, one selected. A tap on a row or on its description reports the view's
 * id and the row position to the listener.
 */
public class StreetProductAdapter extends BaseListAdapter<StreetInfo.StreetProduct> implements View.OnClickListener {

	private final ButtonActionListener listener;
	private int selectedPosition = -1;

	public StreetProductAdapter(Context context, List<StreetInfo.StreetProduct> products, ButtonActionListener listener) {
		super(context, products, R.layout.priceitem);
		this.listener = listener;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.setBackgroundResource(R.drawable.bg_choice);
		// Activated, not selected: the ListView resets each row's selected state as it lays it out.
		view.setActivated(position == selectedPosition);
		// Tagged on every bind, so a recycled row reports the position it shows now.
		View info = view.findViewById(R.id.tv_info);
		view.setTag(R.id.VIEW_TAG_DATA, position);
		info.setTag(R.id.VIEW_TAG_DATA, position);
		view.setOnClickListener(this);
		info.setOnClickListener(this);
		return view;
	}

	@Override
	public void convert(ViewHolder holder, StreetInfo.StreetProduct product) {
		((TextView) holder.findView(R.id.tv_name)).setText(product.name);
		((TextView) holder.findView(R.id.tv_info)).setText(product.description);
		((TextView) holder.findView(R.id.tv_price)).setText("¥" + new DecimalFormat("0.##").format(product.price));
	}

	@Override
	public void onClick(View v) {
		listener.onButtonClick(v.getId(), (Integer) v.getTag(R.id.VIEW_TAG_DATA));
	}
}
