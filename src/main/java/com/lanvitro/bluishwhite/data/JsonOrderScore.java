/*
 * Review response: score and tag string pairs for quality, speed and attitude, plus remark text,
 * staff name, title, avatar and creation time.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

/**
 * 订单评价
 */
public class JsonOrderScore extends BaseResponse {

    public String qualityScore;
    public String qualityTag;
    public String speedScore;
    public String speedTag;
    public String attitudeScore;
    public String attitudeTag;
    public String discuss;
    public String empName;
    public String empTitle;
    public String empAvatar;
    public String createTime;
}
