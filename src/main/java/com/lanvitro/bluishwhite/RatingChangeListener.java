/*
 * Updates the score tags when the user moves a rating bar, but only once the score levels have
 * arrived.
 */
package com.lanvitro.bluishwhite;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final OrderScoreSubmitActivity activity;

    RatingChangeListener(OrderScoreSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Changes made in code, such as the setRating(1) below, report fromUser as false and are
        // ignored here.
        if (fromUser && activity.scoreLevel != null) {
            // The float rating is truncated, so 3.5 becomes level 3; a zero is raised back to one
            // star, and both the bar and the tags then use level 1.
            int level = (int) rating;
            if (level == 0) {
                ratingBar.setRating(1);
                activity.updateTagsForLevel(ratingBar.getId(), 1);
            } else {
                activity.updateTagsForLevel(ratingBar.getId(), level);
            }
        }
    }
}
