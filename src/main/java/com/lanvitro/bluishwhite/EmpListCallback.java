/*
 * Fills StaffSelectActivity's staff list from a JsonEmpList reply. A non-empty list goes to
 * showStaffList, the select hint is set and the empty layout is hidden. A null or empty list
 * switches the hint to the empty-list text and shows fun_car_empty_layout. Neither path touches a
 * loading view.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonEmpList;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.ViewUtils;

// 获取员工列表
class EmpListCallback extends TextResponseHandler {
    final StaffSelectActivity activity;
    private final String url;

    EmpListCallback(StaffSelectActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onText(String response) {
        super.onText(response);

        JsonEmpList empList;
        try {
            final Gson gson = new Gson();
            empList = gson.fromJson(response, JsonEmpList.class);
        } catch (JsonParseException jce) {
            activity.showToast(R.string.api_data_error);
            return;
        }

        // When checkResponse rejects the reply, the hint, the list and the empty layout all keep
        // their current state.
        if (ResponseChecker.checkResponse(activity, empList)) {
            // 员工列表
            if (empList.getEmpList() != null && !empList.getEmpList().isEmpty()) {
                activity.showStaffList(empList.getEmpList());

                ViewUtils.setTextResource(activity, R.id.text_select_hint, R.string.staff_select_hint);
                // fun_car_empty_layout is shown only when the list is empty.
                ViewUtils.setVisible(activity, R.id.fun_car_empty_layout,false);
            } else {
                ViewUtils.setTextResource(activity, R.id.text_select_hint, R.string.staff_select_emptylist);
                ViewUtils.setVisible(activity, R.id.fun_car_empty_layout,true);
            }
        }
    }

    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        // A failure is only logged, so the screen keeps whatever it showed before the request.
        DeviceLogger.writeLog(activity.getTelephone(), content, url);
    }
}
