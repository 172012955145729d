/*
 * Dialog button handler whose only effect is closing its dialog.
 */
package com.lanvitro.bluishwhite.util;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
