/*
 * Toggles the selection of a tapped tag in one of three tag groups on the score screen. The id of
 * the group view picks the tag list and adapter: service attitude uses selectedTags1 and
 * tagAdapter1, environment cleanliness uses the second pair, and timeliness uses the third. The
 * selected flag is flipped in place and the adapter is redrawn.
 */
package com.lanvitro.bluishwhite;

import android.view.View;

import com.lanvitro.bluishwhite.adapter.OptionItem;
import com.lanvitro.bluishwhite.widget.OnTagItemClickListener;

class ScoreOptionClickListener implements OnTagItemClickListener {

    final OrderScoreSubmitActivity activity;

    ScoreOptionClickListener(OrderScoreSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, View tagView, int index) {
        OptionItem optionItem;
        switch (view.getId()) {
            case R.id.smvgroup_serviceattitude:
                // A null from getTagAt skips both the toggle and the redraw; repeated taps on one
                // tag alternate its flag, false to true to false.
                optionItem = activity.getTagAt(activity.selectedTags1, index);
                if (optionItem != null) {
                    optionItem.selected = !optionItem.selected;
                    activity.tagAdapter1.notifyDataSetChanged();
                }
                break;
            case R.id.smvgroup_envcleanliness:
                optionItem = activity.getTagAt(activity.selectedTags2, index);
                if (optionItem != null) {
                    optionItem.selected = !optionItem.selected;
                    activity.tagAdapter2.notifyDataSetChanged();
                }
                break;
            case R.id.smvgroup_timeliness:
                optionItem = activity.getTagAt(activity.selectedTags3, index);
                if (optionItem != null) {
                    optionItem.selected = !optionItem.selected;
                    activity.tagAdapter3.notifyDataSetChanged();
                }
            default:
                break;
        }
    }
}
