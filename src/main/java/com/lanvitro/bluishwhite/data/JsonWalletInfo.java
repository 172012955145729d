/*
 * Holds a wallet summary: care-fee and general balances, a total, the membership level, a warning
 * message, two lists of recharge options and an employee list. Most values are public raw strings;
 * only the employee list sits behind accessors.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class JsonWalletInfo extends BaseResponse {
    /**
     * 管家费余额
     */
    public String careBalance;
    /**
     * 余额
     */
    public String generalBalance;
    /**
     * 会员状态
     */
    public String membershipLevel;
    /**
     * 升级余额列表
     */
    public ArrayList<Recharge> upgradeRechargeList;
    /**
     * 普通充值列表
     */
    public ArrayList<Recharge> normalRechargeList;
    /**
     * 余额警告
     */
    public String warningMsg;
    /**
     * An int, so it reads 0 rather than null when it is never set.
     */
    public int listNum;
    private List<JsonVipProductInfo.VipEmp> empList;
    /**
     * 总金额
     */
    public String totalBalance;

    public List<JsonVipProductInfo.VipEmp> getVipEmp() {
        return empList;
    }

    public void setVipEmp(List<JsonVipProductInfo.VipEmp> empList) {
        this.empList = empList;
    }

    public static class Recharge {
        public String desc;
        public String moneyDesc;
        public String rechargeId;
        public String rechargeMoney;
        public String title;
    }
}
