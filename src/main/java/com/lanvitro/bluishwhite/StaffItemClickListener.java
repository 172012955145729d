/*
 * Returns the tapped staff member's code and name from StaffSelectActivity through returnResult.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lanvitro.bluishwhite.data.JsonVipProductInfo;

// Item点击回调
class StaffItemClickListener implements AdapterView.OnItemClickListener {
    final StaffSelectActivity activity;

    StaffItemClickListener(StaffSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is checked against staffList bounds, and entries that are null or have a
        // null or empty emp code are skipped, so tapping such a row does nothing.
        if (activity.staffList != null && !activity.staffList.isEmpty() && position >= 0 && position < activity.staffList.size()) {
            JsonVipProductInfo.VipEmp staff = activity.staffList.get(position);
            if (staff != null && !TextUtils.isEmpty(staff.getEmpCode())) {
                // 返回结果
                activity.returnResult(staff.getEmpCode(), staff.getEmpName());
            }
        }
    }
}
