/*
 * Holds a cached car's brand, colour and car number plus a selected flag. selected can be written
 * but has no getter in this class.
 */
package com.lanvitro.bluishwhite.data;

/**
 * 本地缓存的车辆
 */
public class CarInfo {

    private String brand;
    private String color;
    private String carNo;
    private boolean selected;

    public String getBrand() {
        return brand;
    }

    public String getColor() {
        return color;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
