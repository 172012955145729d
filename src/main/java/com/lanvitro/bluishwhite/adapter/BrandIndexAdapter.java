/*
 * Feeds CarBrandItem groups to a list, one row per group: a header with the group's index letter
 * and a grid filled by the BrandAdapter stored on that item. The listener given to setListener is
 * not used here directly; it is handed to each group's BrandAdapter whenever that row is bound, so
 * a listener set later only reaches rows bound after the change. Row views are recycled through a
 * BrandViewHolder kept in the view's tag.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.helper.AppManager;
import com.lanvitro.bluishwhite.widget.GridView4ScrollView;

import java.util.ArrayList;

public class BrandIndexAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private AppManager appConfig;
	private ArrayList<CarBrandItem> brands;
	private int columnCount;
	private BrandSelectListener listener;

	public BrandIndexAdapter(Context context, ArrayList<CarBrandItem> brands) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.brands = brands;
		init();
	}
	
	private void init() {
		appConfig = AppManager.getInstance();
		
		Resources res = context.getResources();
		columnCount = res.getInteger(R.integer.brand_list_column_count);
	}
	
	public ArrayList<CarBrandItem> getBrands() {
		return brands;
	}
	
	public void setListener(BrandSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getView and getItem are never asked for a
		// position in that case.
		return (brands != null && !brands.isEmpty()) ? brands.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.brand_index_list_item, null);
			holder = new BrandViewHolder(this);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.gridView = (GridView4ScrollView)convertView.findViewById(R.id.brand_grid);
			convertView.setTag(holder);
		} else {
			holder = (BrandViewHolder)convertView.getTag();
		}
		
		CarBrandItem item = brands.get(position);
		if (item != null) {
			// "#" is the index of brands without a letter
			if ("#".equals(item.wordindex)) {
				holder.title.setText(R.string.other_brand);
			} else {
				holder.title.setText(item.wordindex);
			}
			
			// A group with brands gets its own adapter, with the current listener set on each
			// bind. A group without brands has its grid adapter cleared, so a recycled row never
			// keeps another group's grid.
			if (item.brand != null && !item.brand.isEmpty()) {
				BrandAdapter adapter = item.models;
				adapter.setListener(listener);
				holder.gridView.setAdapter(adapter);
			} else {
				holder.gridView.setAdapter(null);
			}
		}
		
		return convertView;
	}
}
