/*
 * Brand record with a name and an icon string, both read-only through getters.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 车辆品牌
 */
public class CarBean {

    private String brandName;
    private String brandIcon;

    public String getBrandName() {
        return brandName;
    }

    public String getBrandIcon() {
        return brandIcon;
    }
}
