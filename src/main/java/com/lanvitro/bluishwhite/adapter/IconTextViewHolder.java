/*
 * Caches the label view of one IconTextAdapter cell.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

public class IconTextViewHolder {
	final IconTextAdapter owner;
	TextView label;
	public IconTextViewHolder(IconTextAdapter owner){
		this.owner = owner;
	}
}
