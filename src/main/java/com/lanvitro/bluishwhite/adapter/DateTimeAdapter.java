/*
 * Lists time-slot items, showing each one's description and an available or not-available label.
 * Both texts are black or gray, and the row is enabled, only when the item's status string is "1".
 * Row views are recycled through a holder stored in the view tag, and the two colors are looked up
 * once at construction.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.BeanDateSel.DateTimeItem;

import java.util.ArrayList;

/**
 * This class implements the DateTimeAdapter component.
 * 
 */
public class DateTimeAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<DateTimeItem> items;

	private int activeColor = 0;
	private int inactiveColor = 0;

	public DateTimeAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		initColors();
	}

	private void initColors() {
		this.activeColor = this.context.getResources().getColor(
				R.color.text_black);
		this.inactiveColor = this.context.getResources().getColor(
				R.color.text_gray);
	}

	public ArrayList<DateTimeItem> getItems() {
		return items;
	}

	/**
	 * Only swaps the list reference; it does not notify the attached list view itself.
	 */
	public void setItems(ArrayList<DateTimeItem> items) {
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
		DateTimeItem item = items.get(pos);
		DateTimeViewHolder holder = null;
		DateTimeViewHolder temp = null;

		if (vc == null) {
			vc = this.inflater.inflate(R.layout.list_item_datetime, null);
			temp = new DateTimeViewHolder(this);
			temp.descText = (TextView) vc.findViewById(R.id.datetime_desc_text);
			temp.statusText = (TextView) vc
					.findViewById(R.id.datetime_status_text);
			vc.setTag(temp);
		} else {
			temp = (DateTimeViewHolder) vc.getTag();
		}
		holder = temp;

		// Comparing from the literal side means a null status counts as unavailable instead of
		// throwing.
		boolean active = "1".equals(item.getTimezoneStatus());

		holder.descText.setText(item.getTimezoneDesc());
		holder.statusText.setText((active ? R.string.text_available
				: R.string.text_not_available));

		holder.descText.setTextColor((active ? this.activeColor
				: this.inactiveColor));
		holder.statusText.setTextColor((active ? this.activeColor
				: this.inactiveColor));

		// The enabled state follows the same flag, so a recycled row that was disabled becomes
		// enabled again for an available slot.
		vc.setEnabled(active);

		return vc;
	}

}
