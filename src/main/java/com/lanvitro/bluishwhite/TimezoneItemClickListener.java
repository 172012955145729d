/*
 * Returns the tapped date or time slot from TimezoneActivity to its caller. The item is serialised
 * to JSON under KEY_STR_SELECT_ITEM. KEY_STR_WORKDATE is set to "tomorrow" when the todayButton
 * view is enabled and to "today" otherwise. The activity then closes with RESULT_OK.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.lanvitro.bluishwhite.data.bean.BeanDateSel;

import java.util.ArrayList;

class TimezoneItemClickListener implements AdapterView.OnItemClickListener {
    final TimezoneActivity activity;

    TimezoneItemClickListener(TimezoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (activity.adapter == null) {
            return;
        }

        // Looked up before the row checks; its enabled state later decides the work-date value.
        final View btn = activity.findViewById(R.id.todayButton);
        // Disabled rows cannot be picked.
        if (!view.isEnabled()) {
            return;
        }

        ArrayList<BeanDateSel.DateTimeItem> list = activity.adapter.getItems();
        if (list == null || list.isEmpty()
                || position < 0 || position >= list.size()) {
            return;
        }
        final BeanDateSel.DateTimeItem item = list.get(position);
        if (item == null) {
            return;
        }

        // The launching intent is reused as the result data, so its original extras go back to the
        // caller as well.
        Intent data = activity.getIntent();
        data.putExtra("KEY_STR_SELECT_ITEM",
                new Gson().toJson(item));
        data.putExtra("KEY_STR_WORKDATE",
                btn.isEnabled() ? "tomorrow"
                        : "today");
        activity.setResult(Activity.RESULT_OK, data);
        activity.closeWithAnim(true);
    }
}
