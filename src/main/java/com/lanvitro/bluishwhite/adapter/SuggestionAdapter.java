/*
 * Shows Baidu map search suggestions as rows of item_suggestion, with the suggestion key as the
 * title and its city and district as the detail line. The first row gets a distinct left icon.
 * Each row caches its two text views in a SuggestionHolder.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.lanvitro.bluishwhite.R;

import java.util.ArrayList;

public class SuggestionAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SuggestionInfo> items;
	private LayoutInflater inflater;

	private int firstIconRes;
	private int otherIconRes;

	/**
	 * firstIconRes and otherIconRes are drawable resource ids for the left icon of the first row
	 * and of all other rows; 0 shows no icon.
	 */
	public SuggestionAdapter(Context context,
			ArrayList<SuggestionInfo> items, int firstIconRes, int otherIconRes) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);

		setIconRes(firstIconRes, otherIconRes);
	}

	private void setIconRes(int firstIconRes, int otherIconRes) {
		this.firstIconRes = firstIconRes;
		this.otherIconRes = otherIconRes;
	}

	@Override
	public int getCount() {
		return items != null && items.size() > 0 ? items.size() : 0;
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
	public View getView(int position, View view, ViewGroup parent) {

		SuggestionInfo item = items.get(position);

		SuggestionHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.item_suggestion, null);

			holder = new SuggestionHolder();
			holder.keyText = (TextView) view.findViewById(R.id.key);
			holder.detailText = (TextView) view.findViewById(R.id.detail);
			view.setTag(holder);
		} else {
			holder = (SuggestionHolder) view.getTag();
		}

		holder.keyText.setText(item.key);
		// The icon is chosen on every bind so a recycled first row doesn't keep the first-row icon
		// at another position.
		holder.keyText.setCompoundDrawablesWithIntrinsicBounds(position == 0 ? firstIconRes : otherIconRes, 0, 0, 0);

		// City and district are joined with no separator, so city "X" and district "Y" give "XY".
		// With an empty or null city, only the district is shown.
		if (!TextUtils.isEmpty(item.city)) {
			holder.detailText.setText(new StringBuilder().append(item.city).append(item.district).toString());
		} else {
			holder.detailText.setText(item.district);
		}		
		return view;
	}
}
