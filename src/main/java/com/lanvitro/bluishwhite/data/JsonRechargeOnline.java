/*
 * Response with a single public field, the pay serial paySn.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonRechargeOnline extends BaseResponse {

    public String paySn;
}
