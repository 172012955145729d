/*
 * Membership response with public lists of card products, rights and staff, plus a vipDesc string.
 * Each nested type keeps private string fields behind getters with no setters, and each list is
 * null when absent.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

import java.util.ArrayList;

/**
 * 会员卡产品信息
 */
public class JsonVipProductInfo extends BaseResponse {

    public ArrayList<VipProductList> vipProductList;
    public ArrayList<VipRightList> vipRightList;
    /**
     * Element type is the nested VipEmp class below, holding id, code, name and avatar.
     */
    public ArrayList<VipEmp> empList;
    public String vipDesc;

    /**
     * 服务人员
     */
    public static class VipEmp {

        private String empId;
        private String empCode;
        private String empName;
        private String empAvatar;

        public String getEmpId() {
            return empId;
        }

        public String getEmpCode() {
            return empCode;
        }

        public String getEmpName() {
            return empName;
        }

        public String getEmpAvatar() {
            return empAvatar;
        }
    }

    public static class VipProductList {

        private String vipCardId;
        private String name;
        private String price;
        private String priceDesc;
        /**
         * available is kept as a string, not a boolean; this class does not interpret its value.
         */
        private String available;
        /**
         * Like price and priceDesc, the time description is plain text to show, not a parsed
         * duration.
         */
        private String vipCardTimeDesc;

        public String getVipCardId() {
            return vipCardId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public String getAvailable() {
            return available;
        }

        public String getVipCardTimeDesc() {
            return vipCardTimeDesc;
        }
    }

    public static class VipRightList {

        /**
         * Each right is a title paired with its body content.
         */
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
