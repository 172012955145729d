/*
 * Notice record of public string fields with no methods.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 通知实体类
 */
public class Notice {

    public String content;

    public String createTime;

    public String noticelink;

    public String tag;

    public String title;

    public String type;

    /**
     * Starts at -1 rather than the int default of 0 until code assigns it.
     */
    public int bgIndex=-1;
}
