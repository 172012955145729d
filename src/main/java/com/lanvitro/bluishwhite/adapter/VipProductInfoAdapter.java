/*
 * Lists the products in a VIP offer, each with a name, a price, an optional time description and
 * an action button. Button clicks go through one shared ButtonClickListener to the
 * ButtonActionListener set by setListener, carrying the button's id and its row position. The
 * position lives in the button's own tag, while the row's tag holds its VipProductInfoHolder.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.JsonVipProductInfo.VipProductList;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;

public class VipProductInfoAdapter extends BaseAdapter {

	private ArrayList<VipProductList> lists;
	private LayoutInflater inflater;

	private Context context;

	/**
	 * Package-visible so ButtonClickListener can read it; while it is null, clicks are ignored.
	 */
	ButtonActionListener listener;

	public VipProductInfoAdapter(Context context,
			ArrayList<VipProductList> lists) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.lists = lists;

		init();
	}

	private void init() {
	}

	public void setListener(ButtonActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return lists != null && !lists.isEmpty() ? lists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		VipProductInfoHolder holder;

		VipProductList list = lists.get(position);

		if (view == null) {
			view = inflater.inflate(R.layout.item_vip_product_info, null);
			holder = new VipProductInfoHolder();

			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.priceView = (TextView) view.findViewById(R.id.price);
			holder.buttonView = (TextView) view.findViewById(R.id.button);
			holder.timeView = (TextView) view.findViewById(R.id.time);

			// Attached once per inflated row. The position is read from the tag at click time, so
			// it stays correct after recycling.
			holder.buttonView.setOnClickListener(itemClickListener);
			view.setTag(holder);

		} else {
			holder = (VipProductInfoHolder) view.getTag();
		}

		// Rewritten on each bind so the button reports the row it now shows.
		holder.buttonView.setTag(position);
		// The button is enabled only when available is exactly "1"; any other value, including
		// null, disables it.
		holder.buttonView.setEnabled("1".equals(list.getAvailable()));

		holder.nameView.setText(list.getName());
		holder.priceView.setText(list.getPriceDesc());
		// Uses the HttpClient TextUtils, which treats null and "" as empty. An empty description
		// removes the time line with GONE, so it takes no space.
		if (!TextUtils.isEmpty(list.getVipCardTimeDesc())) {
			holder.timeView.setText(list.getVipCardTimeDesc());
			holder.timeView.setVisibility(View.VISIBLE);
		} else {
			holder.timeView.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Initialized before the constructor body runs, as all field initializers are.
	 */
	private View.OnClickListener itemClickListener = new ButtonClickListener(this);
}
