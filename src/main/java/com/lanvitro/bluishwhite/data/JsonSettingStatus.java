/*
 * Holds version text, a new-version flag and an unread version-check marker for the settings page,
 * all as raw strings.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

/**
 * 设置页面实体对象
 */
public class JsonSettingStatus extends BaseResponse {
    public String verDesc;
    public String hasNewVer;
    public Unread unread;

    public class Unread {
        public String checkver;
    }
}
