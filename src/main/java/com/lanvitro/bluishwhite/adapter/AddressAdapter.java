/*
 * Binds a list of Address entries to rows of the item_suggestion layout, showing each entry's name
 * and addr. getView reuses a recycled row through the AddressHolder stored in its tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.JsonAvailableAddress.Address;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {
	private ArrayList<Address> addresses;

	private LayoutInflater inflater;

	private int normalColor;
	private int selectedColor;

	/**
	 * normalColor and selectedColor are used as drawable resource ids for the name's left
	 * drawable, not as color values; see getView.
	 */
	public AddressAdapter(Context context, ArrayList<Address> addresses, int normalColor, int selectedColor) {
		this.addresses = addresses;
		inflater = LayoutInflater.from(context);
		this.normalColor = normalColor;
		this.selectedColor = selectedColor;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget asks for no rows.
		return addresses != null && addresses.size() > 0 ? addresses.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		Address item = addresses.get(position);

		AddressHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.item_suggestion, null);

			holder = new AddressHolder();
			holder.nameView = (TextView) view.findViewById(R.id.key);
			holder.addrView = (TextView) view.findViewById(R.id.detail);
			view.setTag(holder);
		} else {
			holder = (AddressHolder) view.getTag();
		}

		holder.nameView.setText(item.name);
		// The first row gets selectedColor as its left drawable and every other row gets
		// normalColor. Setting it on each bind stops a recycled first row from carrying its icon
		// to another position.
		holder.nameView.setCompoundDrawablesWithIntrinsicBounds(position == 0 ? selectedColor : normalColor, 0, 0, 0);

		holder.addrView.setText(item.addr);

		return view;
	}
}
