/*
 * Holds a list of top-up records. Both accessors use the single field rechargeList, so the getter
 * returns exactly the list last set, or null.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.BeanTopup;

import java.util.ArrayList;

public class JsonTopupRecordList extends BaseResponse {
    private ArrayList<BeanTopup> rechargeList;

    public ArrayList<BeanTopup> getTopupRecordList() {
        return rechargeList;
    }

    public void setTopupRecordList(ArrayList<BeanTopup> topupList) {
        this.rechargeList = topupList;
    }
}
