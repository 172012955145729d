/*
 * Shows a list of tag strings and picks each non-blank item's border drawable from its position,
 * so that items fall into groups of eight. Blank items get a clear color background instead. Rows
 * are recycled through a holder in the view tag.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;

import java.util.ArrayList;

/**
 * This class provides views of tag items.
 * 
 * 
 */
public class TagAdapter extends BaseAdapter {

	private ArrayList<String> items;

	private Context context;
	private LayoutInflater inflater;

	public TagAdapter(Context context, ArrayList<String> contents) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.items = contents;

		init();
	}

	private void init() {

	}

	public ArrayList<String> getItems() {
		return items;
	}

	/**
	 * Replaces the list reference only; the adapter does not notify its view here.
	 */
	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return (items != null && !items.isEmpty() ? items.size() : 0);
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View vc, ViewGroup parent) {
		String item = items.get(pos);
		TagViewHolder holder = null;
		TagViewHolder temp = null;

		if (vc == null) {
			vc = this.inflater.inflate(R.layout.list_item_tag, null);
			temp = new TagViewHolder(this);
			temp.textView = (TextView) vc.findViewById(R.id.label);

			vc.setTag(temp);
		} else {
			temp = (TagViewHolder) vc.getTag();
		}
		holder = temp;

		holder.textView.setText(item);

		// Trimming makes whitespace-only items count as blank.
		if (!TextUtils.isEmpty(item.trim())) {
			// Example: position 0 gets the first border, 5 the top, 16 the left, and 19 the other
			// style, since 19 % 8 is 3.
			if (pos == 0) {
				holder.textView
						.setBackgroundResource(R.drawable.bg_tag_border_first);
			} else if (pos < 8) {
				holder.textView
						.setBackgroundResource(R.drawable.bg_tag_border_top);
			} else if (pos % 8 == 0) {
				holder.textView
						.setBackgroundResource(R.drawable.bg_tag_border_left);
			} else {
				holder.textView
						.setBackgroundResource(R.drawable.bg_tag_border_other);
			}
		} else {
			// This also overwrites any border that a recycled row carried from a non-blank item.
			holder.textView
					.setBackgroundResource(R.color.bg_tag_clear);
		}

		return vc;
	}

}
