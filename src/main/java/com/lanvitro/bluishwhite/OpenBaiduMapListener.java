/*
 * Dialog button listener that closes the dialog and calls the Baidu map SDK's
 * OpenClientUtil.getLatestBaiduMapApp with the nearby-contact activity as context.
 */
package com.lanvitro.bluishwhite;

import android.content.DialogInterface;

import com.baidu.mapapi.utils.OpenClientUtil;

class OpenBaiduMapListener implements DialogInterface.OnClickListener {
    final NearContactActivity activity;

    OpenBaiduMapListener(NearContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        OpenClientUtil.getLatestBaiduMapApp(activity);
    }
}
