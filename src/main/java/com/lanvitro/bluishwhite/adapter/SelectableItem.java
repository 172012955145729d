/*
 * Pairs a display string with a selected flag; both fields are public and mutable.
 */
package com.lanvitro.bluishwhite.adapter;

/**
 * This is bean class SelectableItem
 * 
 * 
 */
public class SelectableItem {
	public String text = "";
	public boolean selected = false;

	public SelectableItem(String text, boolean selected) {
		this.selected = selected;
		this.text = text;
	}
}
