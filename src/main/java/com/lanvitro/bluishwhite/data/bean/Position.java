/*
 * Location record for contact name, gendar, tel and remark, plus city, uid, address name and
 * address text, and coordinates as doubles. positionId is the only field without a setter, so it
 * cannot be assigned through this class's methods.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 常用地址（服务位置）
 */
public class Position {

    private String positionId;
    private String name;
    private String gendar;
    private String contactTel;
    private String customerDesc;
    private String city;
    private String uid;
    private String addressName;
    private String addressAddr;
    /**
     * Coordinates default to 0.0, not null, so an unset position reads as 0,0 and cannot be told
     * apart from a real point there.
     */
    private double latitude;
    private double longitude;

    public String getPositionId() {
        return positionId;
    }

    public String getName() {
        return name;
    }

    public String getGendar() {
        return gendar;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getCustomerDesc() {
        return customerDesc;
    }

    public String getCity() {
        return city;
    }

    /**
     * The getter is spelled getUId and the setter setUid; both use the same uid field.
     */
    public String getUId() {
        return uid;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAddressAddr() {
        return addressAddr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCustomerDesc(String customerDesc) {
        this.customerDesc = customerDesc;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setAddressAddr(String addressAddr) {
        this.addressAddr = addressAddr;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setGendar(String gendar) {
        this.gendar = gendar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Both coordinates are set independently; nothing checks their ranges.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
