/*
 * Turns a tap on the staff list into a result for StaffVipSelectActivity, returning the tapped
 * employee's id, code, name and avatar.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lanvitro.bluishwhite.data.JsonVipProductInfo;

class StaffVipSelectItemClickListener implements AdapterView.OnItemClickListener {
    final StaffVipSelectActivity activity;

    StaffVipSelectItemClickListener(StaffVipSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null or empty list and any position outside it are ignored.
        if (activity.staffList == null || activity.staffList.isEmpty()
                || position < 0 || position >= activity.staffList.size()) {
            return;
        }
        JsonVipProductInfo.VipEmp item = activity.staffList.get(position);
        // Entries without an employee id are skipped, so an empty id is never returned.
        if (item == null || TextUtils.isEmpty(item.getEmpId())) {
            return;
        }
        activity.returnResult(item.getEmpId(), item.getEmpCode(),
                item.getEmpName(), item.getEmpAvatar());
    }
}
