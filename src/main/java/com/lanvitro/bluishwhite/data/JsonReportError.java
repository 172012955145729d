package com.lanvitro.bluishwhite.data;

import android.content.Context;
import android.os.Build;

import com.lanvitro.bluishwhite.util.AppUtils;

/**
 * 错误上报封装对象
 * results 后端反馈的错误码
 * url 返回该错误码的url
 * osVer "android_" + Build.VERSION.RELEASE
 * appVer 用户当前版本号
 */
public class JsonReportError {
    public String url;//出错的接口地址
    public String results;//出错的接口所得结果
    public String exception;//异常信息
    public String latitude;//用户当前位置信息
    public String longitude;//用户当前位置信息
    public String tel;//用户当前登录的手机号码
    public String osVer;//"android_" + 系统版本号
    public String appVer;//用户当前版本号

    /**
     * 初始化手机号码，系统版本号，应用版本号
     */
    public JsonReportError(Context context, String tel) {
        this.tel = tel;
        osVer = "android_" + Build.VERSION.RELEASE;
        appVer = AppUtils.getVersionName(context);
    }

    /**
     * 接口出错信息
     */
    public void setInterfaceErr(String url, String result, String exception) {
        this.url = url;
        this.results = result;
        this.exception = exception;
    }

    /**
     * 位置信息
     */
    public void setLatLng(double lat, double lng) {
        this.latitude = String.valueOf(lat);
        this.longitude = String.valueOf(lng);
    }
}
