/*
 * A user's saved street address with public string fields and primitive double coordinates that
 * default to 0.0 when unset.
 */
package com.lanvitro.bluishwhite.data.bean;

public class UserStreet {

    public String addressAddr;

    public String addressName;

    public String customerStreetId;

    public String description;

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    public String streetName;
}
