/*
 * Application subclass whose public fields (a fault flag, an order number and oid) can be read and
 * set by any holder of the instance.
 */
package com.lanvitro.bluishwhite.base;

import android.app.Application;

/**
 * 存储数据
 */
public class MyApplication extends Application {


    /**
     * 故障提示标志
     */
    public boolean falg;

    public String orderNo;
    public String oid;
    @Override
    public void onCreate() {
        super.onCreate();
    }



}
