/*
 * Holds a list of purchased VIP cards, each with a creation time, name, price text and status text
 * as raw strings. The list is kept and returned as the same object, and is null until set.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

import java.util.List;

/**
 * 购买后的会员卡信息
 */
public class JsonVipBuyList extends BaseResponse {
    private List<VipProductList> vipProductList;

    public JsonVipBuyList() {
    }

    public List<VipProductList> getVipProductList() {
        return vipProductList;
    }

    public void setVipProductList(List<VipProductList> vipProductList) {
        this.vipProductList = vipProductList;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing JsonVipBuyList
     * and is created through one.
     */
    public class VipProductList {
        /**
         * Creation time is kept as text, not a date, so its format is whatever was stored.
         */
        private String createTime;
        private String name;
        private String priceDesc;
        private String statusDesc;

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }
    }
}
