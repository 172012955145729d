/*
 * Handles the response that refreshes the tab at index 3. It passes the parsed data to
 * updateMineView and copies its five unread flags into a new activity.mineUnread. It then
 * refreshes the badges and calls loadVipInfo. When the request was refresh-triggered, success and
 * failure both first close that tab's pull-to-refresh.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonRefreshMine;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class MineRefreshCallback extends TextResponseHandler {

    final MainActivity activity;
    private final boolean refreshing;
    private final String requestTag;

    MineRefreshCallback(MainActivity activity, boolean refreshing, String requestTag) {
        super();
        this.activity = activity;
        this.refreshing = refreshing;
        this.requestTag = requestTag;
    }

    @Override
    public void onText(String responseText) {
        super.onText(responseText);
        if (refreshing) {
            // Done before parsing so that a parse error, which returns early, still ends the
            // refresh.
            activity.tabs.refreshLayouts[3].refreshFinish(0);
        }
        JsonRefreshMine jsonRefreshMine;
        try {
            jsonRefreshMine = new Gson().fromJson(responseText, JsonRefreshMine.class);
        } catch (JsonParseException e) {
            activity.showToast(R.string.loading_data_error);
            return;
        }
        if (ResponseChecker.checkResponse(activity, jsonRefreshMine)) {
            activity.updateMineView(jsonRefreshMine);
            // A new Unread object replaces the previous one and holds only the five fields copied
            // below, not the parsed object itself.
            activity.mineUnread = new JsonRefreshMine.Unread();
            activity.mineUnread.setMineMsg(jsonRefreshMine.getUnread().getMineMsg());
            activity.mineUnread.setMineSettings(jsonRefreshMine.getUnread().getMineSettings());
            activity.mineUnread.setMineCoupons(jsonRefreshMine.getUnread().getMineCoupons());
            activity.mineUnread.setMineJoin(jsonRefreshMine.getUnread().getMineJoin());
            activity.mineUnread.setBuyVipCard(jsonRefreshMine.getUnread().getBuyVipCard());
            // The badges are updated only after all five fields are set, and loadVipInfo runs
            // last.
            activity.updateMineBadges();
            activity.loadVipInfo();
        }
    }

    @Override
    public void onTextFailure(Throwable error, String responseText) {
        super.onTextFailure(error, responseText);
        if (refreshing) {
            activity.tabs.refreshLayouts[3].refreshFinish(0);
        }
        DeviceLogger.writeLog(activity.getTelephone(), responseText, requestTag);
    }
}
