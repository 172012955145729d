/*
 * Adds the tel string to BaseResponse, readable only through getTel.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonUserInfo extends BaseResponse {

    private String tel;

    public String getTel() {
        return tel;
    }
}
