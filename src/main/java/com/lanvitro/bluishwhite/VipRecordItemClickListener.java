/*
 * Opens StaffVipSelectActivity for a tapped VIP record whose addition status is "1", passing the
 * record's employees as a JSON array.
 */
package com.lanvitro.bluishwhite;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.lanvitro.bluishwhite.data.JsonVipProductList;
import com.lanvitro.bluishwhite.util.AppUtils;

class VipRecordItemClickListener implements AdapterView.OnItemClickListener {
    final VipRecordActivity activity;

    VipRecordItemClickListener(VipRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonVipProductList.VipProduct item =
                AppUtils.safeGet(activity.records, position);
        // Null items are ignored, and so is any status other than exactly "1", including null.
        if (item == null || !"1".equals(item.getAdditionStatus())) {
            return;
        }

        // With no employees, an empty string is passed instead of a JSON array.
        String empsJson = "";
        if (item.getVipEmp() != null && !item.getVipEmp().isEmpty()) {
            empsJson = new Gson().toJson(item.getVipEmp());
        }

        // Stored on the activity before the picker starts; the position is not passed to the
        // picker itself.
        activity.selectedIndex = position;
        StaffVipSelectActivity.start(
                activity, 1, empsJson);
    }
}
