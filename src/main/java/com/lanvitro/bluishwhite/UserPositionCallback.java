/*
 * Loads the user's own positions into PositionActivity's swipe list. An accepted JsonUserPosition
 * with entries replaces swipePositions, builds a new PositionAdapter over it with the activity's
 * adapterListener, attaches the adapter to swipeListView and shows the list. With no entries, the
 * empty text is shown and the list is hidden. In both cases the title is updated and the right
 * view shows the add-position text.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.adapter.PositionAdapter;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonUserPosition;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.ViewUtils;

// 获取用户位置信息回调
class UserPositionCallback extends TextResponseHandler {
    final PositionActivity activity;
    private final String url;

    UserPositionCallback(PositionActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.setLoadingVisible(false);

        JsonUserPosition position;
        try {
            final Gson gson = new Gson();
            position = gson.fromJson(response, JsonUserPosition.class);
        } catch (JsonParseException jce) {
            activity.showToast(R.string.api_data_error);
            return;
        }
        // A rejected reply changes neither the list nor the title or the right view.
        if (ResponseChecker.checkResponse(null, position)) {
            // 成功
            if (position.getPositionList() != null && !position.getPositionList().isEmpty()) {
                // Clearing before addAll makes the reply replace the old rows rather than add to
                // them.
                if (activity.swipePositions != null && !activity.swipePositions.isEmpty()) {
                    activity.swipePositions.clear();
                }
                // 保存位置信息
                activity.swipePositions.addAll(position.getPositionList());

                // A fresh PositionAdapter is built on every non-empty reply over the refilled
                // swipePositions, and it replaces whatever adapter swipeListView held.
                activity.swipeAdapter = new PositionAdapter(activity, activity.swipePositions, true, true);
                activity.swipeAdapter.setItemListener(activity.adapterListener);
                activity.swipeListView.setAdapter(activity.swipeAdapter);
                ViewUtils.setVisible(activity, R.id.layout_position_list, true);
                ViewUtils.setVisible(activity, R.id.text_empty_list, false);
            } else {
                // The empty text is turned on here. The non-empty branch hides
                // it again.
                ViewUtils.setVisible(activity, R.id.text_empty_list, true);
                ViewUtils.setVisible(activity, R.id.layout_position_list, false);
            }

            // 更新标题
            activity.updateTitle();
            // 显示添加操作
            activity.rightView.setText(R.string.add_position_title);
        }
    }

    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        activity.setLoadingVisible(false);
        // A failure hides the loading view and logs the url but leaves the list, title and right
        // view unchanged.
        DeviceLogger.writeLog(activity.getTelephone(), content, url);
    }
}
