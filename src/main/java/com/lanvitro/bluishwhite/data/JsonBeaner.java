/*
 * Extends BaseJson with a list of BeanImge items held in one field.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseJson;
import com.lanvitro.bluishwhite.data.bean.BeanImge;

import java.util.ArrayList;

public class JsonBeaner extends BaseJson {


	/**
	 * Null until setContent is called.
	 */
	private ArrayList<BeanImge> content;

	public ArrayList<BeanImge> getContent() {
		return content;
	}

	public void setContent(ArrayList<BeanImge> content) {
		this.content = content;
	}

}
