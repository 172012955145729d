/*
 * Carries the ID returned after saving a street; it is null until assigned.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

/**
 * 保存街道信息后返回的ID
 */
public class JsonUserStreetSave extends BaseResponse {
    public String customerStreetId;

    public JsonUserStreetSave() {
    }
}
