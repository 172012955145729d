/*
 * Holds a single street name, readable only through its getter.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 常用街道
 */
public class ComAddres {

    private String streetName;

    public String getStreetName() {
        return streetName;
    }
}
