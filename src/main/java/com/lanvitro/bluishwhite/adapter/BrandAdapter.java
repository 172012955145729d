/*
 * Shows car brand logos and reports taps to a BrandSelectListener with the adapter's groupId and
 * the tapped position. Each row stores its BrandHolder as its plain tag and its current position
 * under R.id.view_tag. One shared BrandClickListener reads that position back when a row is
 * clicked. Logos load through the Volley ImageLoader passed in, with a local default drawable when
 * no URL is given.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.CarBrand;
import com.lanvitro.bluishwhite.helper.AppManager;

import java.util.ArrayList;

public class BrandAdapter extends BaseAdapter {

	private ArrayList<CarBrand.Brand> brands;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	private Context context;

	BrandSelectListener listener;
	private AppManager manager;

	/**
	 * Passed unchanged to the listener so one listener can tell several brand adapters apart.
	 */
	int groupId;

	public BrandAdapter(Context context, ImageLoader imageLoader, ArrayList<CarBrand.Brand> brands, int groupId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.imageLoader = imageLoader;
		this.brands = brands;
		this.groupId = groupId;

		initManager();
	}

	private void initManager() {
		manager = AppManager.getInstance();
	}

	public ArrayList<CarBrand.Brand> getBrands() {
		return brands;
	}

	public void setListener(BrandSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return brands != null && !brands.isEmpty() ? brands.size() : 0;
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
	public View getView(int position, View view, ViewGroup parent) {

		BrandHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.item_brand, null);
			holder = new BrandHolder();
			holder.logoView = (NetworkImageView) view.findViewById(R.id.image);
			// The listener is attached once per inflated row. It still works for recycled rows
			// because it reads the position from the view tag at click time, not at bind time.
			view.setOnClickListener(itemClickListener);
			view.setTag(holder);
		} else {
			holder = (BrandHolder) view.getTag();
		}

		CarBrand.Brand brand = brands.get(position);
		// Rewritten on every bind because a recycled row now stands for a new position.
		view.setTag(R.id.view_tag, position);
		
		// A null brand or an empty brandimg falls back to ic_default_brand, which also replaces
		// any image a recycled row still shows.
		if (brand != null && !TextUtils.isEmpty(brand.brandimg)) {
			holder.logoView.setImageUrl(brand.brandimg, imageLoader);
		} else {
			holder.logoView.setImageResource(R.drawable.ic_default_brand);
		}
		return view;
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener exists before any
	 * getView call.
	 */
	private View.OnClickListener itemClickListener = new BrandClickListener(this);
}
