/*
 * Home page reply: banners, introduce tiles, notices and product cards as lists, plus unread
 * markers for the bottom tabs and a popup ad. All fields are public and mutable, and the nested
 * types are plain holders with no logic.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

import java.util.ArrayList;

/**
 * 首页内容
 */
public class JsonIndexContent extends BaseResponse {

    public ArrayList<Banner> banner;
    public ArrayList<Introduce> introduce;
    public ArrayList<Notice> notice;
    public ArrayList<Products> products;
    public Unread unread;
    /**
     * The popup ad comes as two separate strings, popAdUrl and popAdLink, and either may be unset.
     */
    public String popAdUrl;
    public String popAdLink;

    /**
     * 底部标签的红点，"2" 表示有新内容
     */
    public static class Unread {

        /**
         * Both flags are strings, so "2" must match exactly. Any other value, including null,
         * means nothing new.
         */
        public String tabbarOrder;
        public String tabbarMine;
    }

    public static class Banner {

        public String img;
        public String url;
        public String shareTitle;
        public String shareDescription;
    }

    public static class Introduce {

        public String imgUrl;
        public String textOnIcon;
        public String title;
        public String url;
        public String shareTitle;
        public String shareDescription;
    }

    public static class Notice {

        public String title;
        public String url;
        public String content;
    }

    public static class Products {

        public String productId;
        public String name;
        public String url;
        public String shareProductInfo;
        public String imgUrl;
        public String priceText;
        public String rechargeText;
        public String memberPriceText;
        public String detailDesc;
        /**
         * canMakeOrder is a string flag, unlike exp below.
         */
        public String canMakeOrder;
        public String nearStreetId;
        public String makeOrderDesc;
        /**
         * Extra description lines, each with its content and icon text.
         */
        public ArrayList<Extdesc> extdesc;
        /**
         * The only boolean in Products, and it is false unless set.
         */
        public boolean exp;
    }

    public static class Extdesc {

        public String content;
        public String iconText;
    }
}
