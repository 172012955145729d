/*
 * Reply listing staff members through the VipEmp type nested in JsonVipProductInfo, beside result
 * and msg.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

import java.util.ArrayList;

public class JsonEmpList extends BaseResponse {

    private ArrayList<JsonVipProductInfo.VipEmp> empList;

    public ArrayList<JsonVipProductInfo.VipEmp> getEmpList() {
        return empList;
    }
}
