package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

/**
 * Launch ad reply holding the ad's url and name beside result and msg.
 */
public class JsonLaunchAd extends BaseResponse {

    public String adUrl;
    public String adName;
}
