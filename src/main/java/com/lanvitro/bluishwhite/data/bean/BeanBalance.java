/*
 * Holds three account balance amounts as strings, each read and written through a plain getter and
 * setter pair with no checks or conversion.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 余额实体类
 */
public class BeanBalance {

    /**
     * 养护账户
     */
    private String careBalance;

    /**
     * 通用账户
     */
    private String generalBalance;

    /**
     * 总余额
     */
    private String totalBalance;

    public String getCareBalance() {
        return careBalance;
    }

    public String getGeneralBalance() {
        return generalBalance;
    }

    /**
     * Returns the stored total as given; it is not computed from the care and general balances, so
     * nothing here keeps the three in agreement.
     */
    public String getTotalBalance() {
        return totalBalance;
    }

    public void setCareBalance(String careBalance) {
        this.careBalance = careBalance;
    }

    public void setGeneralBalance(String generalBalance) {
        this.generalBalance = generalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }
}
