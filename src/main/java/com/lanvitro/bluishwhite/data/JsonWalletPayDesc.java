/*
 * Carries a single wallet payment description string, returned as stored and null until set.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonWalletPayDesc extends BaseResponse {
    private String walletDesc;

    public JsonWalletPayDesc() {
    }

    public String getWalletDesc() {
        return walletDesc;
    }

    public void setWalletDesc(String walletDesc) {
        this.walletDesc = walletDesc;
    }
}
