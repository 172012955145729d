/*
 * Holds four display strings for a payment line, a description, a price text, a tag and a tag
 * color, each with a plain getter and setter.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 支付细节
 */
public class PayDetail {
    private String description;
    private String priceDesc;
    private String tag;
    private String tagColor;

    public String getDescription() {
        return description;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public String getTag() {
        return tag;
    }

    /**
     * tagColor is an unparsed string; its format is not checked here.
     */
    public String getTagColor() {
        return tagColor;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }
}
