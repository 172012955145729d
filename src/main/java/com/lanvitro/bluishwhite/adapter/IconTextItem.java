/*
 * Holds a drawable resource id and a label for one IconTextAdapter cell; iconRes is drawn above
 * the text.
 */
package com.lanvitro.bluishwhite.adapter;

public class IconTextItem {
	public int iconRes;
	public String text;

	public IconTextItem(int iconRes, String text) {
		super();
		this.iconRes = iconRes;
		this.text = text;
	}

}
