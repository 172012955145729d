/*
 * Adds a notice list to BaseResponse; the getter hands back the stored list itself, or null when
 * it was never filled.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.Notice;

import java.util.ArrayList;

public class JsonNotice extends BaseResponse {

    private ArrayList<Notice> noticeList;

    public ArrayList<Notice> getNoticeList() {
        return noticeList;
    }
}
