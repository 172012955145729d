/*
 * Read-only record of seven strings: orderNo, date, timezoneDescription, customerTel, carNo,
 * streetName and orderStatus. The status stays raw text; nothing here maps it to a state.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 旧版订单
 */
public class OrderBean {

    private String orderNo;
    private String date;
    private String timezoneDescription;
    private String customerTel;
    private String carNo;
    private String streetName;
    private String orderStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public String getDate() {
        return date;
    }

    public String getTimezoneDescription() {
        return timezoneDescription;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
