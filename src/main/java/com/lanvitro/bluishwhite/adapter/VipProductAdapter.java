/*
 * Lists VIP products with name, price description and creation time, plus a status line. The
 * status line is either a highlighted addition label with a badge or the employee name. Only the
 * row at position 0 shows its header view. Colors are read from resources once in the constructor,
 * and each row caches its views in a ProductHolder.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.JsonVipProductList.VipProduct;

import java.util.ArrayList;

public class VipProductAdapter extends BaseAdapter {

	private int normalColor;
	private int highlightColor;

	private ArrayList<VipProduct> products;
	private LayoutInflater inflater;

	private Context context;

	public VipProductAdapter(Context context, ArrayList<VipProduct> products) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.products = products;

		loadColors(context);
	}

	/**
	 * txt_dark_gray is used for ordinary status text and orange for the addition label.
	 */
	private void loadColors(Context context) {
		this.normalColor = context.getResources().getColor(R.color.txt_dark_gray);
		this.highlightColor = context.getResources().getColor(R.color.orange);
	}

	@Override
	public int getCount() {
		return products != null && !products.isEmpty() ? products.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		VipProduct product = products.get(position);

		ProductHolder holder;
		
		if (view == null) {
			view = inflater.inflate(R.layout.item_vip_product, null);

			holder = new ProductHolder();

			holder.headerView = view.findViewById(R.id.header);
			holder.badgeView = view.findViewById(R.id.badge);
			holder.nameView = (TextView) view.findViewById(R.id.product_name);
			holder.priceView = (TextView) view.findViewById(R.id.product_price);
			holder.timeView = (TextView) view.findViewById(R.id.product_time);
			holder.statusView = (TextView) view.findViewById(R.id.status);
			view.setTag(holder);
		} else {
			holder = (ProductHolder) view.getTag();
		}

		holder.nameView.setText(product.getName());
		holder.priceView.setText(product.getPriceDesc());
		holder.timeView.setText(product.getCreateTime());

		// Only additionStatus "1" shows the addition string in orange with the badge. Any other
		// value, including null, shows the employee name in dark gray and hides the badge with
		// GONE. Both branches set color, text and badge, so a recycled row is fully reset.
		if ("1".equals(product.getAdditionStatus())) {
			holder.statusView.setTextColor(highlightColor);
			holder.statusView.setText(R.string.addition);
			holder.badgeView.setVisibility(View.VISIBLE);
		} else {
			holder.statusView.setTextColor(normalColor);
			holder.statusView.setText(product.getEmpName());
			holder.badgeView.setVisibility(View.GONE);
		}

		// Evaluated on each bind, so a recycled row that was once first hides its header at any
		// later position; with three products, only row 0 shows it.
		holder.headerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

		return view;
	}
}
