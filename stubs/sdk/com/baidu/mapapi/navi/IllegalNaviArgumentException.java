/* Stand-in for the Baidu map SDK (not the real SDK): invalid navigation parameters. */
package com.baidu.mapapi.navi;

public class IllegalNaviArgumentException extends RuntimeException {
    public IllegalNaviArgumentException(String message) {
        super(message);
    }
}
