/*
 * Holds an employee's avatar, name and title plus a list of services, each with levels that each
 * carry a list of tag strings.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

import java.util.ArrayList;

public class JsonScoreLevel extends BaseResponse {

    public String empAvatar;
    public String empName;
    public String empTitle;
    public ArrayList<ServiceList> serviceList;

    public class Level {
        public ArrayList<String> tag;
    }

    public class ServiceList {
        public ArrayList<Level> level;
    }
}
