/*
 * Read-only car record of four strings, chexing, color, pai and carid, each returned unchanged by
 * its getter.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 车辆信息：车型、颜色、车牌
 */
public class Carinfo {

    private String chexing;
    private String color;
    private String pai;
    private String carid;

    public String getChexing() {
        return chexing;
    }

    public String getColor() {
        return color;
    }

    public String getPai() {
        return pai;
    }

    public String getCarid() {
        return carid;
    }
}
