/*
 * Handles the home-content response by parsing it into activity.indexContent. On success it drives
 * the activity to update tab icons, banner, intro pager, notice, product list and possibly the
 * first tab. When parsing or the response check fails, it shows the fetch-failed view instead.
 * Every path, including onTextFailure, ends in finishRefresh, which closes the tab-0
 * pull-to-refresh only for refresh-triggered requests. The firstLoad and refreshing flags are
 * fixed per request at construction.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonIndexContent;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.ViewUtils;

class IndexContentCallback extends TextResponseHandler {

    private final String requestTag;
    /**
     * When true and tab 0's content view is not enabled, a successful load selects tab 0.
     */
    private final boolean firstLoad;
    /**
     * True for a request started by pull-to-refresh. Only then does finishRefresh close the
     * indicator and restore the address bar.
     */
    private final boolean refreshing;

    IndexContentCallback(MainActivity activity, String requestTag, boolean firstLoad, boolean refreshing) {
        super();
        this.activity = activity;
        this.requestTag = requestTag;
        this.firstLoad = firstLoad;
        this.refreshing = refreshing;
    }

    final MainActivity activity;

    @Override
    public void onText(String responseText) {
        super.onText(responseText);
        activity.setLoadingVisible(false);
        // Cleared before parsing so that a failed parse leaves null rather than the previous
        // content.
        activity.indexContent = null;
        try {
            activity.indexContent = new Gson().fromJson(responseText, JsonIndexContent.class);
        } catch (JsonParseException e) {
            activity.showToast(R.string.loading_data_error);
            ViewUtils.setTextResource(activity, R.id.fetch_failed_info, R.string.fetch_failed_try_again);
            ViewUtils.setVisible(activity, R.id.fetch_failed_view, true);
            finishRefresh();
            return;
        }
        if (ResponseChecker.checkResponse(activity, activity.indexContent)) {
            activity.updateTabIcons(activity.indexContent.unread.tabbarOrder,
                    activity.indexContent.unread.tabbarMine);
            // Message 1004 is posted at once when updateAllowed is set, and after a 1000 ms delay
            // otherwise.
            activity.messageHandler.sendEmptyMessageDelayed(1004, activity.updateAllowed ? 0 : 1000);
            // Each section is set up only when its list is present and non-empty. An absent or
            // empty intro list also hides the product_commit view.
            if (activity.indexContent.banner != null && !activity.indexContent.banner.isEmpty()) {
                activity.setupBanner(activity.indexContent.banner);
            }
            if (activity.indexContent.introduce != null && !activity.indexContent.introduce.isEmpty()) {
                activity.setupIntroPager(activity.indexContent.introduce);
                ViewUtils.setVisible(activity, R.id.product_commit, true);
            } else {
                ViewUtils.setVisible(activity, R.id.product_commit, false);
            }
            if (activity.indexContent.notice != null && !activity.indexContent.notice.isEmpty()) {
                // Message 1005 carries 0 in both arg1 and arg2.
                Message msg = activity.messageHandler.obtainMessage(1005, 0, 0);
                activity.messageHandler.sendMessage(msg);
            }
            if (activity.indexContent.products != null && !activity.indexContent.products.isEmpty()) {
                activity.setupProductList(activity.indexContent.products);
            }
            activity.messageHandler.sendEmptyMessage(1006);
            // Runs only on the first load, and only when tab 0's content view is not already
            // enabled.
            if (firstLoad && !activity.tabs.contentViews[0].isEnabled()) {
                activity.selectTab(0);
            }
        } else {
            // A response rejected by checkResponse shows the same fetch-failed view as a parse
            // error, but without the toast.
            ViewUtils.setTextResource(activity, R.id.fetch_failed_info, R.string.fetch_failed_try_again);
            ViewUtils.setVisible(activity, R.id.fetch_failed_view, true);
        }
        finishRefresh();
    }

    /**
     * Closes the pull-to-refresh indicator on tab 0 and shows the address bar again, but only
     * for a refresh-triggered request.
     */
    private void finishRefresh() {
        if (refreshing) {
            activity.tabs.refreshLayouts[0].refreshFinish(0);
            activity.setAddressBarVisible(true);
        }
    }

    @Override
    public void onTextFailure(Throwable error, String responseText) {
        super.onTextFailure(error, responseText);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), responseText, requestTag);
        finishRefresh();
    }
}
