/*
 * Recharge offer record with an int id and a string award and amount behind accessors, plus two
 * public string fields set directly.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 充值活动实体类
 */
public class BeanRecharge {

    /**
     * 赠送
     */
    private String award;

    /**
     * 充值活动Id
     */
    private int id;

    /**
     * 充值多少
     */
    private String money_min;

    public String exp_info;

    public String station_id;

    public String getAward() {
        return award;
    }

    public int getId() {
        return id;
    }

    /**
     * Reads money_min; the accessor pair is named money, so the property name seen through
     * getMoney and setMoney differs from the field name.
     */
    public String getMoney() {
        return money_min;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoney(String money_min) {
        this.money_min = money_min;
    }
}
