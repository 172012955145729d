/*
 * Finishes a photo upload on PhotoSubmitActivity. The progress view is hidden on every reply. An
 * accepted BaseResponse clears FileUtil.IMAGE_DIR through renameAndDelete, shows upload_success
 * and finishes with a result. A parse error, a rejected reply or a transport failure shows
 * upload_failure instead. Transport failures are logged against ApiUrls.uploadParkingPhotoUrl,
 * with an "HttpException-" prefix on the content.
 */
package com.lanvitro.bluishwhite;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.FileUtil;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

import java.io.File;

// 上传照片回调
class UploadCallback extends TextResponseHandler {
    final PhotoSubmitActivity activity;

    UploadCallback(PhotoSubmitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.progressView.setVisibility(View.GONE);

        // checkResponse decides whether IMAGE_DIR is cleaned up and whether the success toast
        // and finishWithResult run.
        final Gson gson = new Gson();
        final BaseResponse baseResponse;
        try {
            baseResponse = gson.fromJson(response, BaseResponse.class);
        } catch (JsonParseException e) {
            activity.showToast(R.string.upload_failure);
            return;
        }
        if (ResponseChecker.checkResponse(null, baseResponse)) {
            // The image directory is removed only on success, so the files remain after a failed
            // upload.
            FileUtil.renameAndDelete(new File(FileUtil.IMAGE_DIR));
            activity.showToast(R.string.upload_success);
            activity.finishWithResult();
        } else {
            activity.showToast(R.string.upload_failure);
        }
    }

    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        activity.showToast(R.string.upload_failure);
        activity.progressView.setVisibility(View.GONE);

        // 记录错误日志
        DeviceLogger.writeLog(activity.getTelephone(),
                "HttpException-" + content, ApiUrls.uploadParkingPhotoUrl);
    }
}
