/*
 * Mutable pair of display text and selected flag for one OptionAdapter row.
 */
package com.lanvitro.bluishwhite.adapter;

public class OptionItem {
	
	public String text;
	public boolean selected;
	
	public OptionItem(String text, boolean selected) {
		this.text = text;
		this.selected = selected;
	}
}
