/*
 * Same six fields as TimeInfo but read-only: getters exist for desc, timezoneId, workdate and
 * endtime, while starttime and enable have none.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 可预约时间段
 */
public class AddresTimeBean {

    private String starttime;
    private String endtime;
    private String workdate;
    private String enable;
    private String timezoneId;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public String getWorkdate() {
        return workdate;
    }

    public String getEndtime() {
        return endtime;
    }
}
