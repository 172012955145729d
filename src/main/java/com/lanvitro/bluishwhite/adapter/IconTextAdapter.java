/*
 * Shows IconTextItems in a grid, each cell being one TextView that carries the item's icon above
 * its text. Cell views are recycled through an IconTextViewHolder stored in the view's tag.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;

import java.util.ArrayList;

public class IconTextAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<IconTextItem> items;

	public IconTextAdapter(Context context, ArrayList<IconTextItem> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		init();
	}
	
	private void init() {
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero cells, so getView is never called in that case.
		return (items != null && !items.isEmpty()) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconTextItem item = items.get(position);
		IconTextViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.icon_text_grid_item, null);
			holder = new IconTextViewHolder(this);
			holder.label = (TextView)convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (IconTextViewHolder)convertView.getTag();
		}
		// The icon is placed in the top drawable slot and the other slots are passed 0, which
		// clears them. An iconRes of 0 also leaves the top slot empty.
		holder.label.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
		holder.label.setText(item.text);
		return convertView;
	}
}
