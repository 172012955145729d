/*
 * Adds an order list to BaseResponse; the getter returns the stored list itself, not a copy, and
 * null when unset.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.Order;

import java.util.ArrayList;

public class JsonOrderAll extends BaseResponse {

    private ArrayList<Order> orderList;

    public ArrayList<Order> getOrderList() {
        return orderList;
    }
}
