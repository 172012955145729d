/*
 * Reacts to focus changes on the address field of an AddressSelectActivity. Gaining focus closes
 * the city list, shows the clear button and raises the soft keyboard. Losing focus hides the clear
 * button and the keyboard again.
 */
package com.lanvitro.bluishwhite;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanvitro.bluishwhite.util.ViewUtils;

class AddressSearchFocusListener implements View.OnFocusChangeListener {
    final AddressSelectActivity activity;

    AddressSearchFocusListener(AddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.setCityListVisible(false);
            ViewUtils.setVisible(activity, R.id.btnClear, true);
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard open until it is explicitly hidden, so the else
            // branch has to close it using the field's window token.
            imm.showSoftInput(activity.addressInput,
                    InputMethodManager.SHOW_FORCED);
        } else {
            ViewUtils.setVisible(activity, R.id.btnClear, false);
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.addressInput.getWindowToken(), 0);
        }
    }
}
