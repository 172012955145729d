/*
 * Caches the divider, description text and delete button of one CarListAdapter row so rebinding
 * skips the view lookups.
 */
package com.lanvitro.bluishwhite.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CarViewHolder {
	final CarListAdapter owner;
	View divider;
	TextView description;
	ImageView deleteButton;
	public CarViewHolder(CarListAdapter owner){
		this.owner = owner;
	}
}
