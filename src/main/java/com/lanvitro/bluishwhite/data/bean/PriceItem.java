/*
 * Read-only price list entry: a name, a price kept as a string, and desc.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 价目表条目
 */
public class PriceItem {

    private String name;
    private String price;
    private String desc;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }
}
