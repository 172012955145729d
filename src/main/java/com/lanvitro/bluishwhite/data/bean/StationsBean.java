/*
 * Read-only station record holding an id and a name.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 服务站
 */
public class StationsBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
