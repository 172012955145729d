/*
 * Pairs a CarBrand's index letter and brand data with the BrandAdapter that shows its models.
 */
package com.lanvitro.bluishwhite.adapter;

import com.lanvitro.bluishwhite.data.bean.CarBrand;

/**
 * 封装品牌和其对应的车型
 */
public class CarBrandItem extends CarBrand {
	public BrandAdapter models;
	
	public CarBrandItem() {
		super();
	}
	
	/**
	 * Only wordindex and brand are copied; models stays null until the caller assigns it.
	 */
	public CarBrandItem(CarBrand brand) {
		super();
		wordindex = brand.wordindex;
		this.brand = brand.brand;
	}

	
}
