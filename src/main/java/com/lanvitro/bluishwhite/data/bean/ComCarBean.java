/*
 * Read-only car record: carNo, brandName and color strings, each returned unchanged by its getter.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 常用车辆
 */
public class ComCarBean {

    private String carNo;
    private String brandName;
    private String color;

    public String getCarNo() {
        return carNo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getColor() {
        return color;
    }
}
