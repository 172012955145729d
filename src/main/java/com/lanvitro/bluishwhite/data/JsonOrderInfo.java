package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class JsonOrderInfo extends BaseResponse {

    public String orderSn;
    public String orderStatus;
    public String photoStatus;
    public String scoreStatus;
    public ArrayList<DialList> dialList;
    public ArrayList<WashingImg> washingImg;

    public static class DialList {

        public String name;
        public String phoneNumber;
    }

    public static class WashingImg {

        public String name;
        public String beforeThumb;
        public String afterThumb;
    }
}
