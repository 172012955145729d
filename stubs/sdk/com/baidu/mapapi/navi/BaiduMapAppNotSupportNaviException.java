/* Stand-in for the Baidu map SDK (not the real SDK): no map app able to navigate is installed. */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
