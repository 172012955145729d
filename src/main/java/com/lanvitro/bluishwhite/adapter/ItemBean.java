/*
 * Holds one list row's data: an index label, a row type, car brand data from JsonCarBrandResult
 * and a message text. Each field has a plain getter and setter.
 */
package com.lanvitro.bluishwhite.adapter;

import com.lanvitro.bluishwhite.data.JsonCarBrandResult;

/**
 * 列表Item数据
 */
public class ItemBean {
    //数据标签和驶入标签
 	public static final int ITEM_TYPE_0 = 0;
 	public static final int ITEM_TYPE_1 = 1;
    //item数据标签
	private String indexData;
    //item数据类型
	private int itemType;
	//item汽车品牌数据
	private JsonCarBrandResult brandData;
	//信息提示
	private String message;
	
	public String getIndexData() {
		return indexData;
	}
	
	public void setIndexData(String indexData) {
		this.indexData = indexData;
	}
	
	public int getItemType() {
		return itemType;
	}
	
	/**
	 * Accepts any int, although only ITEM_TYPE_0 and ITEM_TYPE_1 are defined as named types.
	 */
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public JsonCarBrandResult getBrandData() {
		return brandData;
	}

	public void setBrandData(JsonCarBrandResult brandData) {
		this.brandData = brandData;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	

}
