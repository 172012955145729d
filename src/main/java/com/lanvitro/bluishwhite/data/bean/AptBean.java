/*
 * Read-only package product: price and markedPrice are both strings, so no numeric comparison or
 * discount is computed here, alongside productType, url, imgUrl and description.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 套餐产品
 */
public class AptBean {

    private String price;
    private String productType;
    private String url;
    private String imgUrl;
    private String description;
    private String markedPrice;

    public String getPrice() {
        return price;
    }

    public String getProductType() {
        return productType;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getMarkedPrice() {
        return markedPrice;
    }
}
