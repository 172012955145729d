/*
 * Title and content pair shown by InfoItemAdapter; an empty title hides the header and arrow.
 */
package com.lanvitro.bluishwhite.adapter;

public class InfoItem {
	public String title = "";
	public String content = "";
	
	public InfoItem(String title, String content) {
		this.title = title;
		this.content = content;
	}
}
