/*
 * Describes one street location: its address, coordinates, station name, the products offered
 * there, and today's and tomorrow's time slots as StreetTime lists. Each StreetProduct keeps its
 * coupons and payment methods behind getters and setters, while its other fields are public.
 */
package com.lanvitro.bluishwhite.data.bean;

import java.util.ArrayList;

/**
 * 街道信息实体类
 */
public class StreetInfo {

    public String addressAddr;

    public String addressName;

    /**
     * Coordinates are primitive doubles, so a missing value reads as 0.0, not null.
     */
    public double latitude;

    public String stationName;

    public double longitude;

    public String streetId;

    public String streetName;

    public ArrayList<StreetProduct> productList;

    public ArrayList<StreetTime> today;

    public ArrayList<StreetTime> tomorrow;

    /**
     * StreetProduct and StreetTime are inner classes; each instance must be created through a
     * StreetInfo instance.
     */
    public class StreetProduct {

        private ArrayList<BeanCoupon> coupons;

        private ArrayList<ProductPaymentMethod> paymentMethod;

        /**
         * 服务详细描述
         */
        public String description;

        /**
         * 图片的url
         */
        public String imgurl;

        /**
         * 产品编号主键
         */
        public String productId;

        /**
         * 标题
         */
        public String title;

        /**
         * 服务链接
         */
        public String url;

        /**
         * 分享内容
         */
        public String share_product_text;

        public String name;

        /**
         * 服务的价格
         */
        public double price;

        /**
         * parent Id
         */
        public String parentId;

        /**
         * Unlike the numeric price, coupon_index and marked_price are strings, so comparing price
         * with marked_price requires parsing first.
         */
        public String coupon_index;

        /**
         * 原价
         */
        public String marked_price;

        /**
         * Returns the held list itself, so edits through it change this product.
         */
        public ArrayList<BeanCoupon> getCoupons() {
            return coupons;
        }

        public ArrayList<ProductPaymentMethod> getPaymentMethod() {
            return paymentMethod;
        }

        public void setCoupons(ArrayList<BeanCoupon> coupons) {
            this.coupons = coupons;
        }

        public void setPaymentMethod(ArrayList<ProductPaymentMethod> paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

    }

    /**
     * 当天，明天的时间
     */
    public class StreetTime {

        /**
         * 描述
         */
        public String description;

        /**
         * maxorders is a string, so any numeric limit must be parsed by the caller.
         */
        public String maxorders;

        /**
         * 该时间段的预约状态
         */
        public String status;

        public String timezoneId;

        public String workDate;
    }
}
