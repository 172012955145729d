/*
 * Caches one label view along with the PoiAdapter that created it.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

public class SingleTextHolder {
	TextView label;
	final PoiAdapter owner;
	
	public SingleTextHolder(PoiAdapter owner) {
		this.owner = owner;
	}
	
}
