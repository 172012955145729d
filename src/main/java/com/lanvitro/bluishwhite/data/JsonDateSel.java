/*
 * Reply holding today's and tomorrow's time slots, each as a BeanDateSel inside the nested
 * TimezoneList.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.BeanDateSel;

public class JsonDateSel extends BaseResponse {

    /**
     * A public field, unlike the getters in TimezoneList. It stays null unless it is set.
     */
    public TimezoneList timezoneList;

    public static class TimezoneList {

        private BeanDateSel today;
        private BeanDateSel tomorrow;

        public BeanDateSel getToday() {
            return today;
        }

        public BeanDateSel getTomorrow() {
            return tomorrow;
        }
    }
}
