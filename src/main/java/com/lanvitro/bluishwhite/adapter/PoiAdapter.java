/*
 * Lists map search results from the Baidu map SDK as single-line rows showing each point of
 * interest's name, recycling rows through a holder kept in the view tag.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lanvitro.bluishwhite.R;

import java.util.ArrayList;

/**
 * This class implements the PoiAdapter component.
 * 
 */
public class PoiAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<PoiInfo> pois;

	public PoiAdapter(Context context, ArrayList<PoiInfo> pois) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.pois = pois;
	}

	@Override
	public int getCount() {
		return (pois != null && !pois.isEmpty() ? pois.size() : 0);
	}

	@Override
	public Object getItem(int pos) {
		return pois.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View vc, ViewGroup parent) {
		PoiInfo poi = pois.get(pos);
		SingleTextHolder holder = null;
		SingleTextHolder temp = null;

		if (vc == null) {
			vc = this.inflater.inflate(R.layout.list_item_single_text, null);
			temp = new SingleTextHolder(this);
			temp.label = (TextView) vc.findViewById(R.id.label);
			vc.setTag(temp);
		} else {
			temp = (SingleTextHolder) vc.getTag();
		}
		holder = temp;

		// A null entry leaves the label as it was, so a recycled row can still show the name bound
		// to it earlier.
		if (poi != null) {
			holder.label.setText(poi.name);
		}

		return vc;
	}

}
