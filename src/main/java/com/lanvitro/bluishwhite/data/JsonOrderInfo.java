/*
 * Order detail response made of public, freely writable fields: strings throughout except payType
 * and two nested lists, one of name and phone pairs and one of before and after image pairs.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.PayType;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class JsonOrderInfo extends BaseResponse {

    public String orderSn;
    public String orderStatus;
    public String photoStatus;
    public String scoreStatus;
    public String productName;
    public String orderPriceDesc;
    public String carInfo;
    public String addressName;
    public String date;
    public String timezoneDescription;
    public String orderStatusCn;
    public String orderStatusDesc;
    public String expireTime;
    public PayType payType;
    public String empTitle;
    public String empName;
    /**
     * Each entry pairs a display name with a phoneNumber string; the list is null when absent.
     */
    public ArrayList<DialList> dialList;
    public ArrayList<WashingImg> washingImg;

    public static class DialList {

        public String name;
        public String phoneNumber;
    }

    /**
     * One entry per image pair: a shared name, a beforeThumb and an afterThumb.
     */
    public static class WashingImg {

        public String name;
        public String beforeThumb;
        public String afterThumb;
    }
}
