/*
 * Order record carrying address, car, staff, price, status and payment details as strings, plus a
 * nested PayType for the payment split. Each getter returns its field unchanged and each setter
 * overwrites it with no validation, so prices and statuses are kept exactly as supplied. No field
 * is derived from another.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 订单实体类
 */
public class Order {

    private String addressName;

    private String carInfo;

    private String date;

    /**
     * empName, empTel and empTitle are set independently, so any of them may be null while the
     * others are filled.
     */
    private String empName;

    private String empTel;

    private String empTitle;

    /**
     * expireTime and statusTime are plain strings, so any date comparison needs the caller to
     * parse them first.
     */
    private String expireTime;

    /**
     * orderPrice and orderPriceDesc are stored independently; the class never formats one from the
     * other.
     */
    private String orderPrice;

    /**
     * 订单金额描述
     */
    private String orderPriceDesc;

    private String orderSn;

    /**
     * orderStatus, orderStatusCn and orderStatusDesc are three separate strings; setting one
     * leaves the others unchanged.
     */
    private String orderStatus;

    private String orderStatusCn;

    private String orderStatusDesc;

    /**
     * 支付金额
     */
    private String payMoney;

    /**
     * 支付方式
     */
    private PayType payType;

    /**
     * photoStatus and scoreStatus are free-form strings with no allowed values enforced here.
     */
    private String photoStatus;

    private String productName;

    private String scoreStatus;

    private String statusTime;

    private String timezoneDescription;

    public String getAddressName() {
        return addressName;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public String getDate() {
        return date;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpTel() {
        return empTel;
    }

    public String getEmpTitle() {
        return empTitle;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderPriceDesc() {
        return orderPriceDesc;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusCn() {
        return orderStatusCn;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    /**
     * payMoney is separate from orderPrice; nothing here checks that the paid amount matches the
     * price.
     */
    public String getPayMoney() {
        return payMoney;
    }

    /**
     * Returns the same PayType object held here, so changes through the returned reference change
     * this order too; null until setPayType is called.
     */
    public PayType getPayType() {
        return payType;
    }

    public String getPhotoStatus() {
        return photoStatus;
    }

    public String getProductName() {
        return productName;
    }

    public String getScoreStatus() {
        return scoreStatus;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public String getTimezoneDescription() {
        return timezoneDescription;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpTel(String empTel) {
        this.empTel = empTel;
    }

    public void setEmpTitle(String empTitle) {
        this.empTitle = empTitle;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderPriceDesc(String orderPriceDesc) {
        this.orderPriceDesc = orderPriceDesc;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusCn(String orderStatusCn) {
        this.orderStatusCn = orderStatusCn;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    /**
     * Stores the reference as given, without copying.
     */
    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public void setPhotoStatus(String photoStatus) {
        this.photoStatus = photoStatus;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setScoreStatus(String scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }

    public void setTimezoneDescription(String timezoneDescription) {
        this.timezoneDescription = timezoneDescription;
    }
}
