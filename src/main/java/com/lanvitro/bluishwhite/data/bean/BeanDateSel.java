/*
 * Holds the service times offered when placing an order: two date strings plus a list of
 * DateTimeItem entries, each with a slot id, a description and a status string. The getters and
 * setters only store and return values.
 */
package com.lanvitro.bluishwhite.data.bean;

import java.util.ArrayList;

/**
 * 下单选择服务时间
 */
public class BeanDateSel {

    private String workDate1;

    private String workDate2;


    /**
     * Null until setItemList is called; the getter returns this same list object, so changes made
     * through it change this bean.
     */
    private ArrayList<DateTimeItem> itemList;

    public ArrayList<DateTimeItem> getItemList() {
        return itemList;
    }

    public String getWorkDate1() {
        return workDate1;
    }

    public String getWorkDate2() {
        return workDate2;
    }

    public void setItemList(ArrayList<DateTimeItem> itemList) {
        this.itemList = itemList;
    }

    public void setWorkDate1(String workDate1) {
        this.workDate1 = workDate1;
    }

    public void setWorkDate2(String workDate2) {
        this.workDate2 = workDate2;
    }

    /**
     * 日期及其状态
     */
    public class DateTimeItem {
        /**
         * 可提供的服务时刻的描述
         */
        private String timezoneDesc;

        /**
         * 时刻Id
         */
        private String timezoneId;

        /**
         *时刻状态
         */
        private String timezoneStatus;

        /**
         * DateTimeItem is an inner (non-static) class, so each instance is tied to an enclosing
         * BeanDateSel and is created as outer.new DateTimeItem(); its status is free text with no
         * allowed values checked.
         */
        public String getTimezoneDesc() {
            return timezoneDesc;
        }

        public String getTimezoneId() {
            return timezoneId;
        }

        public String getTimezoneStatus() {
            return timezoneStatus;
        }

        public void setTimezoneDesc(String timezoneDesc) {
            this.timezoneDesc = timezoneDesc;
        }

        public void setTimezoneId(String timezoneId) {
            this.timezoneId = timezoneId;
        }

        public void setTimezoneStatus(String timezoneStatus) {
            this.timezoneStatus = timezoneStatus;
        }
    }
}
