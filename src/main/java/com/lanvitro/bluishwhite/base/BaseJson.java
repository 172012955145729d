package com.lanvitro.bluishwhite.base;

/**
 * 旧版接口返回的公共部分，与 BaseResponse 相同。
 */
public class BaseJson extends BaseResponse {
}
