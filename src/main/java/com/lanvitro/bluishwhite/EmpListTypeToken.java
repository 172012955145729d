/*
 * Gson type token that captures List<JsonVipProductInfo.VipEmp>, so a JSON array of employees is
 * read with its element type kept despite erasure.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.reflect.TypeToken;
import com.lanvitro.bluishwhite.data.JsonVipProductInfo;

import java.util.List;

class EmpListTypeToken extends TypeToken<List<JsonVipProductInfo.VipEmp>> {
    final StaffVipSelectActivity activity;

    EmpListTypeToken(StaffVipSelectActivity activity) {
        this.activity = activity;
    }
}
