/*
 * Keeps the launch-ad directory in step with the response. If the response gives an HTTP ad URL
 * and a file name, the directory is emptied and the ad downloaded under that name, unless a
 * regular file of that name already exists. If the URL is not HTTP, the directory is only emptied.
 * Malformed JSON is dropped without a toast, and failed requests are written to the device log.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonLaunchAd;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.FileUtil;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.AppUtils;

import java.io.File;
import java.io.IOException;

class LaunchAdCallback extends TextResponseHandler {

    final MainActivity activity;
    private final String requestTag;

    LaunchAdCallback(MainActivity activity, String requestTag) {
        super();
        this.activity = activity;
        this.requestTag = requestTag;
    }

    @Override
    public void onText(String responseText) {
        super.onText(responseText);
        JsonLaunchAd jsonLaunchAd;
        try {
            jsonLaunchAd = new Gson().fromJson(responseText, JsonLaunchAd.class);
        } catch (JsonParseException e) {
            return;
        }
        if (ResponseChecker.checkResponse(null, jsonLaunchAd)) {
            File dir = new File(FileUtil.AD_DIR);
            if (AppUtils.isHttpUrl(jsonLaunchAd.adUrl)) {
                if (!TextUtils.isEmpty(jsonLaunchAd.adName)) {
                    File file = new File(dir, jsonLaunchAd.adName);
                    // The file name comes from the response, so its canonical path must stay under
                    // the ad directory. A name such as ../x resolves outside it, so nothing is
                    // deleted or downloaded. An existing regular file also means no new download.
                    if (isInsideDir(dir, file) && (!file.exists() || !file.isFile())) {
                        FileUtil.deleteDirContents(dir);
                        activity.downloadFile(jsonLaunchAd.adUrl, file);
                    }
                }
            } else {
                FileUtil.deleteDirContents(dir);
            }
        }
    }

    @Override
    public void onTextFailure(Throwable error, String responseText) {
        super.onTextFailure(error, responseText);
        DeviceLogger.writeLog(activity.getTelephone(), responseText, requestTag);
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            // The trailing separator stops a sibling directory named ads2 from passing a prefix
            // check against a base named ads.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the directory.
            return false;
        }
    }
}
