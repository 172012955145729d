/*
 * Immutable once built: the constructor sets tag, flag and icon, and only getters follow.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 品牌列表的一行：flag 为 true 时是字母标题
 */
public class CarAdapterBean {

    private String tag;
    private boolean flag;
    private String icon;

    /**
     * Arguments are stored as given, null included; no checks are made.
     */
    public CarAdapterBean(String tag, boolean flag, String icon) {
        this.tag = tag;
        this.flag = flag;
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isFlag() {
        return flag;
    }
}
