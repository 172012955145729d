package com.lanvitro.bluishwhite.data;

/**
 * 友盟注册的APP key
 */
public class JsonUMengKey {

    /**
     * 注册的APP key
     */
    public String appkey;//友盟的应用id

    /**
     * 推送AppSecret
     */
    public String pushSecret;//推送AppSecret
}
