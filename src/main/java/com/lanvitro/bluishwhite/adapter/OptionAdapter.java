/*
 * Shows a list of OptionItem entries as text rows, marking a row's text view selected when its
 * item's selected flag is set. The caller chooses the row layout, which must contain a TextView
 * with id option_text.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;

import java.util.List;

public class OptionAdapter extends BaseAdapter {
	
	private Context context;
	private List<OptionItem> options;
	
	private int itemLayout;
	
	public OptionAdapter(Context context, List<OptionItem> options, int layoutId) {
		this.context = context;
		this.options = options;
		itemLayout = layoutId;
		
	}
	
	/**
	 * Also backs getItem, so both return the same entry for a position.
	 */
	public OptionItem getOption(int position) {
		return options.get(position);
	}
	
	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		OptionHolder holder;
		if (view == null) {
			// Inflates the layout id given to the constructor rather than a fixed layout.
			view = LayoutInflater.from(context).inflate(itemLayout, null);
			holder = new OptionHolder();
			holder.textView = (TextView) view.findViewById(R.id.option_text);
			view.setTag(holder);
		} else {
			holder = (OptionHolder) view.getTag();
		}
		
		OptionItem option = this.getOption(position);
		holder.textView.setText(option.text);
		// Set on every bind so a recycled row drops the selected state of the option it showed
		// before.
		holder.textView.setSelected(option.selected);
		
		return view;
	}
}
