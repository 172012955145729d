/*
 * Carries the values shown on a user's own page: a phone string, a balance, a coupon count, VIP
 * text and status, and a nested set of per-entry unread markers. Every value is held as a String
 * and returned as stored, so any numeric or yes/no meaning is worked out by the caller. A field
 * that is never set stays null.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonRefreshMine extends BaseResponse {
    private String verifyTel;
    /**
     * Kept as text, so formatting such as decimal places comes through exactly as given.
     */
    private String balance;
    private String couponNumber;

    private String vipDesc;
    /**
     * vipDesc is display text and vipStatus is a separate raw value; nothing here checks one
     * against the other.
     */
    private String vipStatus;

    /**
     * Null unless set, so reading a marker through it before it is set throws
     * NullPointerException.
     */
    private Unread unread;

    public String getBalance() {
        return balance;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public Unread getUnread() {
        return unread;
    }

    public String getVerifyTel() {
        return verifyTel;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public void setUnread(Unread unread) {
        this.unread = unread;
    }

    public void setVerifyTel(String verifyTel) {
        this.verifyTel = verifyTel;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * 我的页面红点是否需要显示
     */
    public static class Unread {

        /**
         * One marker per entry, each a raw String; whether it means shown or hidden is decided by
         * whoever reads this object.
         */
        private String mineMsg;
        private String mineCoupons;
        private String mineJoin;
        private String mineSettings;
        private String buyVipCard;

        public String getBuyVipCard() {
            return buyVipCard;
        }

        public String getMineCoupons() {
            return mineCoupons;
        }

        public String getMineJoin() {
            return mineJoin;
        }

        public String getMineMsg() {
            return mineMsg;
        }

        public String getMineSettings() {
            return mineSettings;
        }

        public void setBuyVipCard(String buyVipCard) {
            this.buyVipCard = buyVipCard;
        }

        public void setMineCoupons(String mineCoupons) {
            this.mineCoupons = mineCoupons;
        }

        public void setMineJoin(String mineJoin) {
            this.mineJoin = mineJoin;
        }

        public void setMineMsg(String mineMsg) {
            this.mineMsg = mineMsg;
        }

        public void setMineSettings(String mineSettings) {
            this.mineSettings = mineSettings;
        }
    }
}
