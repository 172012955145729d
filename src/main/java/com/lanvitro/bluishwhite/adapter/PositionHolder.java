/*
 * Caches the name, address and edit icon views of one position row, along with the adapter that
 * created it.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class PositionHolder {
    TextView nameText;
    TextView addressText;
    ImageView editIcon;

    final PositionAdapter owner;

    public PositionHolder(PositionAdapter owner) {
        this.owner = owner;
    }

}
