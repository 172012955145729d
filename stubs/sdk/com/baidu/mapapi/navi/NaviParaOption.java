/* Stand-in for the Baidu map SDK (not the real SDK): navigation request parameters. */
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

/**
 * Each setter stores its value and returns this for chaining.
 */
public class NaviParaOption {
    LatLng startPoint;
    LatLng endPoint;
    String startName;
    String endName;

    public NaviParaOption() {
    }

    public NaviParaOption startPoint(LatLng point) {
        this.startPoint = point;
        return this;
    }

    public NaviParaOption endPoint(LatLng point) {
        this.endPoint = point;
        return this;
    }

    public NaviParaOption startName(String name) {
        this.startName = name;
        return this;
    }

    public NaviParaOption endName(String name) {
        this.endName = name;
        return this;
    }
}
