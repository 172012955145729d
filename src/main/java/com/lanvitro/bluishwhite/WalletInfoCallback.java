/*
 * Loads wallet balances for TopUpActivity. The reply is parsed into JsonWalletInfo on the
 * activity. Once ResponseChecker accepts it, the total, general and care balances are written to
 * their text views, and then showWalletInfo is called. Malformed replies show a failure toast. A
 * failed request clears loading and logs the raw reply.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonWalletInfo;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.ViewUtils;

class WalletInfoCallback extends TextResponseHandler {
    final TopUpActivity activity;
    private final String tag;

    WalletInfoCallback(TopUpActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onText(String walletInfoResponse) {
        super.onText(walletInfoResponse);

        activity.setLoadingVisible(false);

        // Reset first, so a malformed reply leaves walletInfo null rather than holding stale
        // balances.
        activity.walletInfo = null;
        activity.setLoadingVisible(false);

        try {
            activity.walletInfo = new Gson().fromJson(walletInfoResponse,
                    JsonWalletInfo.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.err_fail);
            return;
        }

        if (ResponseChecker.checkResponse(activity, activity.walletInfo)) {
            ViewUtils.setText(activity, R.id.txtAvailable,
                    activity.walletInfo.totalBalance);
            ViewUtils.setText(activity, R.id.txtGeneralBalance,
                    activity.walletInfo.generalBalance);
            ViewUtils.setText(activity, R.id.txtDailyCareBalance,
                    activity.walletInfo.careBalance);
            // Called after the three labels are filled, with the same object.
            activity.showWalletInfo(activity.walletInfo);
        }
    }

    @Override
    public void onTextFailure(Throwable error, String response) {
        super.onTextFailure(error, response);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), response, tag);
    }
}
