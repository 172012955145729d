/*
 * Holds a cached street's id and name plus a selected flag. selected has a setter but no getter in
 * this class.
 */
package com.lanvitro.bluishwhite.data;

/**
 * 本地缓存的街道
 */
public class AddressInfo {

    private String streetId;
    private String streetName;
    private boolean selected;

    public String getStreetId() {
        return streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
