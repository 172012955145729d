/*
 * Read-only record of seven strings, addres, name, addresName, sid, aid, tid and tname, each
 * exposed through a getter and null if never filled.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 车辆停放地址
 */
public class CarInfoAddres {

    private String addres;
    private String name;
    private String addresName;
    private String sid;
    private String aid;
    private String tid;
    private String tname;

    public String getAddres() {
        return addres;
    }

    public String getName() {
        return name;
    }

    public String getAddresName() {
        return addresName;
    }

    public String getSid() {
        return sid;
    }

    public String getAid() {
        return aid;
    }

    public String getTid() {
        return tid;
    }

    public String getTname() {
        return tname;
    }
}
