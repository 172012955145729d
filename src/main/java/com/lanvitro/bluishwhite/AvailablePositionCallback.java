/*
 * Handles the text reply to a request for nearby positions on PositionActivity. It hides the
 * loading view and parses the body with Gson into JsonAvailablePosition. When ResponseChecker
 * accepts the reply, the available list replaces the activity's nearby list and the unavailable
 * list replaces its saved list, and each matching adapter is told to redraw. When the available
 * list is null or empty, it calls activity.fetchPositionList(true, false) instead. A transport
 * failure hides the loading view and writes a device log with the request url.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonAvailablePosition;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.ViewUtils;

class AvailablePositionCallback extends TextResponseHandler {
    final PositionActivity activity;
    /**
     * url is kept only so a failed request can be logged against it.
     */
    private final String url;

    AvailablePositionCallback(PositionActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.setLoadingVisible(false);

        JsonAvailablePosition positionResponse;
        try {
            final Gson gson = new Gson();
            positionResponse = gson.fromJson(response, JsonAvailablePosition.class);
        } catch (JsonParseException jce) {
            activity.showToast(R.string.api_data_error);
            return;
        }
        // A null first argument is passed to checkResponse here, while several other callbacks
        // pass the activity.
        if (ResponseChecker.checkResponse(null, positionResponse)) {
            // 有数据
            if (positionResponse.getAvailablePositionList() != null && !positionResponse.getAvailablePositionList().isEmpty()) {
                // 初始化附近位置
                if (activity.nearbyAdapter != null) {
                    // Clearing before addAll makes each reply replace the list, so repeated
                    // replies don't pile up duplicate rows.
                    if (activity.nearbyPositions != null && !activity.nearbyPositions.isEmpty()) {
                        activity.nearbyPositions.clear();
                    }
                    activity.nearbyPositions.addAll(positionResponse.getAvailablePositionList());
                    activity.nearbyAdapter.notifyDataSetChanged();
                }

                // The saved list and its title are updated only when the unavailable list has
                // entries and savedAdapter exists. Otherwise both keep their earlier state.
                if (positionResponse.getUnavailablePositionList() != null && !positionResponse.getUnavailablePositionList().isEmpty()
                        && activity.savedAdapter != null) {
                    // 初始化保存位置信息
                    if (activity.savedPositions != null && !activity.savedPositions.isEmpty()) {
                        activity.savedPositions.clear();
                    }
                    activity.savedPositions.addAll(positionResponse.getUnavailablePositionList());
                    activity.savedAdapter.notifyDataSetChanged();

                    ViewUtils.setVisible(activity, R.id.text_saved_position_title, true);
                }

                // 显示附近位置信息
                ViewUtils.setVisible(activity, R.id.layout_position_list, false);
                // Switches from the position-list layout to the main position layout, but only
                // once available data has arrived.
                ViewUtils.setVisible(activity, R.id.layout_main_position, true);
            } else {
                // With no available positions, fetchPositionList(true, false) is called instead,
                // and the layouts and both lists are left untouched.
                activity.fetchPositionList(true, false);
            }
        }
    }

    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), content, url);
    }
}
