/*
 * Handles the reply to saving a staff code on StaffSelectActivity. An accepted JsonSaveEmp has its
 * emp code and name returned through returnResult, the same exit that StaffItemClickListener takes
 * on a list tap. Neither success nor failure touches a loading view here.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonSaveEmp;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

// 保存员工代码回调
class SaveEmpCallback extends TextResponseHandler {
    final StaffSelectActivity activity;
    private final String url;

    SaveEmpCallback(StaffSelectActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onText(String response) {
        super.onText(response);

        JsonSaveEmp saveEmp;
        try {
            final Gson gson = new Gson();
            saveEmp = gson.fromJson(response, JsonSaveEmp.class);
        } catch (JsonParseException jce) {
            activity.showToast(R.string.api_data_error);
            return;
        }
        // A rejected reply keeps the activity open on the staff list.
        if (ResponseChecker.checkResponse(activity, saveEmp)) {
            // 成功
            activity.returnResult(saveEmp.getEmpCode(), saveEmp.getEmpName());
        }
    }

    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        // A failure is only logged, and the activity stays open.
        DeviceLogger.writeLog(activity.getTelephone(), content, url);
    }
}
