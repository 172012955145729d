/*
 * Shows VipRightList entries as rows of item_vip_right, each with a title and a content text. Rows
 * cache their two text views in a RightHolder so recycled rows skip findViewById, and a null list
 * counts as empty.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.JsonVipProductInfo.VipRightList;

import java.util.ArrayList;

public class VipRightAdapter extends BaseAdapter {

	private ArrayList<VipRightList> rights;
	private LayoutInflater inflater;

	private Context context;

	public VipRightAdapter(Context context, ArrayList<VipRightList> rights) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.rights = rights;

		init();
	}

	private void init() {
	}

	@Override
	public int getCount() {
		return rights != null && !rights.isEmpty() ? rights.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return rights.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		VipRightList list = rights.get(position);
		
		RightHolder holder;
		
		if (view == null) {
			view = inflater.inflate(R.layout.item_vip_right, null);
			holder = new RightHolder();
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.contentView = (TextView) view.findViewById(R.id.content);
			view.setTag(holder);
		} else {
			holder = (RightHolder) view.getTag();
		}
		
		// Both texts are set on each bind so a recycled row keeps no text from an earlier entry.
		holder.titleView.setText(list.getTitle());
		holder.contentView.setText(list.getContent());
		
		return view;
	}
}
