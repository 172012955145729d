/*
 * Default values for the new order page: car, time slot, work date, coupon, wallet, urgent
 * service, VIP texts and pay type. Setters cover the car fields, the time slot, the work date, the
 * coupon and vipDesc, so these can be overwritten after the reply arrives. walletDesc,
 * supportUrgent, urgentDesc, vipClick, vipDescNoCoupon and payType can only be read. Flags such as
 * supportUrgent and vipClick are strings, not booleans.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.PayType;

/**
 * 下单页的默认信息
 */
public class JsonNewOrderDefaultInfo extends BaseResponse {

    private String carNo;
    private String brandName;
    private String modelName;
    private String color;
    /**
     * timezone and timezoneId have separate setters, so callers must update both to keep the text
     * and the id in step.
     */
    private String timezone;
    private String timezoneId;
    private String workDate;
    /**
     * couponId and couponDesc likewise change through separate setters and should be set together.
     */
    private String couponId;
    private String couponDesc;
    private String walletDesc;
    private String supportUrgent;
    private String urgentDesc;
    private String vipClick;
    private String vipDesc;
    private String vipDescNoCoupon;
    /**
     * A PayType object from the bean package. There is no setter for it.
     */
    private PayType payType;

    public String getCarNo() {
        return carNo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getColor() {
        return color;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public String getWorkDate() {
        return workDate;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public String getWalletDesc() {
        return walletDesc;
    }

    public String getSupportUrgent() {
        return supportUrgent;
    }

    public String getUrgentDesc() {
        return urgentDesc;
    }

    public String getVipClick() {
        return vipClick;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public String getVipDescNoCoupon() {
        return vipDescNoCoupon;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    /**
     * vipDesc is the only one of the three VIP fields that can be set.
     */
    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }
}
