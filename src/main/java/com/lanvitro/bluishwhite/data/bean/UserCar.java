/*
 * Holds a user's car as five string fields, brandName, carId, carNo, color and modalName, each
 * read and written through a plain getter and setter with no checks.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 用户车辆
 */
public class UserCar {

    private String brandName;

    /**
     * 车辆ID
     */
    private String carId;
    private String carNo;
    private String color;
    private String modalName;

    public String getBrandName() {
        return brandName;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getColor() {
        return color;
    }

    public String getModalName() {
        return modalName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * carId is stored as given; nothing here requires it to be non-null or unique.
     */
    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setModalName(String modalName) {
        this.modalName = modalName;
    }
}
