/*
 * Backs a VIP management screen with a list of VIP products. Each product carries an add-on
 * status, creation time, employee name, name, price and status text, a card ID and a list of
 * employee entries. The list lives in vipProductList and is exposed through getVipProduct and
 * setVipProduct, whose singular names still hand over the whole list.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

import java.util.List;

/**
 * vip管理界面
 */
public class JsonVipProductList extends BaseResponse {
    private List<VipProduct> vipProductList;

    public JsonVipProductList() {
    }

    public List<VipProduct> getVipProduct() {
        return vipProductList;
    }

    public void setVipProduct(List<VipProduct> vipProductList) {
        this.vipProductList = vipProductList;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing
     * JsonVipProductList.
     */
    public class VipProduct {
        private String additionStatus;
        private String createTime;
        private String empName;
        private String name;
        private String priceDesc;
        private String statusDesc;
        /**
         * The card ID is kept as a String, so no numeric range applies to it here.
         */
        private String vipCardId;
        /**
         * Uses the employee type nested in JsonVipProductInfo, the same type the wallet response
         * uses. The accessors call it VipEmp while the field is named empList.
         */
        private List<JsonVipProductInfo.VipEmp> empList;

        public String getAdditionStatus() {
            return additionStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEmpName() {
            return empName;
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

        public String getVipCardId() {
            return vipCardId;
        }

        public List<JsonVipProductInfo.VipEmp> getVipEmp() {
            return empList;
        }

        public void setAdditionStatus(String additionStatus) {
            this.additionStatus = additionStatus;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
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

        public void setVipCardId(String vipCardId) {
            this.vipCardId = vipCardId;
        }

        public void setVipEmp(List<JsonVipProductInfo.VipEmp> empList) {
            this.empList = empList;
        }
    }
}
