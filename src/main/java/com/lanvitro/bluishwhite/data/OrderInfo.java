/*
 * Mutable holder written field by field through setters; only carNo and streetId can be read back,
 * so the other four fields are set but never read within this class.
 */
package com.lanvitro.bluishwhite.data;

/**
 * 本地缓存的上一个订单
 */
public class OrderInfo {

    private String streetId;
    private String streetName;
    /**
     * carId and carNo are stored separately; nothing here keeps the two in step.
     */
    private String carId;
    private String carNo;
    private String carBrand;
    private String orderNo;

    public String getCarNo() {
        return carNo;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
