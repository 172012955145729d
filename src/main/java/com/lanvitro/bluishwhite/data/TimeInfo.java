/*
 * Mutable time slot holder with six string fields, all set through setters; only enable, desc and
 * workdate have getters, so starttime, endtime and timezoneId can be written but not read here.
 */
package com.lanvitro.bluishwhite.data;

/**
 * 可预约时间段
 */
public class TimeInfo {

    private String starttime;
    private String endtime;
    private String workdate;
    /**
     * enable is kept as a string, not a boolean; this class does not interpret it.
     */
    private String enable;
    private String timezoneId;
    private String desc;

    public String getEnable() {
        return enable;
    }

    public String getDesc() {
        return desc;
    }

    public String getWorkdate() {
        return workdate;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setWorkdate(String workdate) {
        this.workdate = workdate;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
