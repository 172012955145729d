/*
 * Caches the name text and the before and after image views of one washing row, along with the
 * adapter that created it.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class WashingImageHolder {
    TextView nameText;
    NetworkImageView beforeImage;
    NetworkImageView afterImage;

    final WashingImageAdapter owner;

    public WashingImageHolder(WashingImageAdapter owner) {
        this.owner = owner;
    }

}
