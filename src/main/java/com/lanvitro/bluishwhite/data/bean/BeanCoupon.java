/*
 * Plain coupon record with public fields and no methods; every amount and status is kept as a
 * string.
 */
package com.lanvitro.bluishwhite.data.bean;

import java.util.ArrayList;

public class BeanCoupon {
    public String availableTimes;
    public String couponId;//优惠券Id
    public String discount;//折扣
    public String discountDesc;
    public String markType;//标记类型
    public String money;//金额
    public String name;//优惠券名称
    public String status;//状态
    public String supportVipCard;
    public String unit;
    public String url;//网址
    public String vipDesc;
    /**
     * Null until assigned, since no field has an initializer.
     */
    public ArrayList<String> descList;
}
