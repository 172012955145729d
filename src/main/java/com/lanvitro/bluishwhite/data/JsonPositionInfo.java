/*
 * Default contact response holding only a name and the gendar field.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

/**
 * 默认联系人
 */
public class JsonPositionInfo extends BaseResponse {

    public String name;
    public String gendar;
}
