/*
 * Version check reply that holds enable, desc and url as strings. This class has no setters, so
 * the fields stay null unless filled from the reply.
 */
package com.lanvitro.bluishwhite.data;

/**
 * 版本检查结果
 */
public class JsonAppCheck {

    private String enable;
    private String desc;
    private String url;

    public String getEnable() {
        return enable;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
