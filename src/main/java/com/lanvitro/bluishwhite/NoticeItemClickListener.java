/*
 * Opens a tapped notice by passing its link and title to WebActivity.start. Only taps from the
 * content_view list are handled.
 */
package com.lanvitro.bluishwhite;

import android.view.View;
import android.widget.AdapterView;

import com.lanvitro.bluishwhite.data.bean.Notice;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final NoticeActivity activity;

    NoticeItemClickListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.content_view:
                // Positions outside the current notice list, and null entries, are ignored, so no
                // page opens.
                if (activity.notices != null && !activity.notices.isEmpty() && position >= 0 && position < activity.notices.size()) {
                    Notice notice = activity.notices.get(position);
                    if (notice != null) {
                        WebActivity.start(activity, 0, notice.noticelink, notice.title, "", false, "");
                    }
                }
                break;
        }
    }
}
