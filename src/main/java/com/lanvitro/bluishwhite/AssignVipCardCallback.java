/*
 * Handles the server reply to assigning a VIP card to a staff member chosen in
 * StaffVipSelectActivity. A text reply clears the loading indicator and is parsed with Gson. If
 * ResponseChecker accepts it, the employee id, name and avatar go back to the activity along with
 * the empCode given at construction. A failed request clears the indicator and writes the raw
 * reply to the device log under the caller's tag.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonAssignVipCardEmp;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class AssignVipCardCallback extends TextResponseHandler {
    final StaffVipSelectActivity activity;
    private final String tag;
    /**
     * Passed through unchanged, because the parsed reply supplies only the id, name and avatar.
     */
    private final String empCode;

    AssignVipCardCallback(StaffVipSelectActivity activity, String tag, String empCode) {
        this.activity = activity;
        this.tag = tag;
        this.empCode = empCode;
    }

    @Override
    public void onText(String response) {
        super.onText(response);

        activity.setLoadingVisible(false);

        JsonAssignVipCardEmp assignVipCardEmp;
        try {
            assignVipCardEmp = new Gson().fromJson(response,
                    JsonAssignVipCardEmp.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.err_fail);
            return;
        }

        // A result is returned only when the checker accepts the reply; otherwise the activity
        // stays open.
        if (ResponseChecker.checkResponse(activity, assignVipCardEmp)) {
            activity.returnResult(assignVipCardEmp.getEmpId(), empCode,
                    assignVipCardEmp.getEmpName(), assignVipCardEmp.getEmpAvatar());
        }
    }

    @Override
    public void onTextFailure(Throwable error, String response) {
        super.onTextFailure(error, response);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), response, tag);
    }
}
