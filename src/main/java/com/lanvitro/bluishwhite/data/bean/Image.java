/*
 * Mutable wrapper around one url string with a getter and a setter.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 图片
 */
public class Image {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
