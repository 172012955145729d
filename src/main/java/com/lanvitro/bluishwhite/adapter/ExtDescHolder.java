/*
 * Caches the text view of one inflated description row, along with the adapter that created it.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

public class ExtDescHolder {
    TextView contentText;

    final ExtDescAdapter owner;

    public ExtDescHolder(ExtDescAdapter owner) {
        this.owner = owner;
    }

}
