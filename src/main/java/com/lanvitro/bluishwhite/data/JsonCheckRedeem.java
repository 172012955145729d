/*
 * Reply to a redeem check, with the discount as a string beside result and msg.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonCheckRedeem extends BaseResponse {

    private String discount;

    public String getDiscount() {
        return discount;
    }
}
