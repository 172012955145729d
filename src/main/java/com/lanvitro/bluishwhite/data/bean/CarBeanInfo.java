/*
 * Pairs an index string with the CarBean list under it; the list is returned as stored.
 */
package com.lanvitro.bluishwhite.data.bean;

import java.util.List;

/**
 * 按首字母分组的车辆品牌
 */
public class CarBeanInfo {

    private String index;
    private List<CarBean> brandList;

    public String getIndex() {
        return index;
    }

    public List<CarBean> getBrandList() {
        return brandList;
    }
}
