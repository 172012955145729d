/*
 * Carries a user's balance and an SMS-check value as raw strings. Neither is parsed or validated
 * here, and each stays null until set.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonUser extends BaseResponse {
    private String balance;
    private String smsCheck;

    public JsonUser() {
    }

    public String getBalance() {
        return balance;
    }

    public String getSmsCheck() {
        return smsCheck;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setSmsCheck(String smsCheck) {
        this.smsCheck = smsCheck;
    }
}
