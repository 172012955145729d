/*
 * Reacts to the call icons in the nearby stations and contacts lists. The action id picks which
 * list to read, and the item at the position supplies a phone number. A non-empty number opens a
 * call confirmation dialog.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;

import com.lanvitro.bluishwhite.adapter.OnItemActionListener;
import com.lanvitro.bluishwhite.helper.DialogUtils;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.data.JsonNearContact;
import com.lanvitro.bluishwhite.data.JsonNearStation;

class ContactPhoneListener implements OnItemActionListener {
    final NearContactActivity activity;

    ContactPhoneListener(NearContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(int actionId, int position) {
        // Starts empty so that an unknown action id, a missing item or a blank number all end
        // without showing the dialog.
        String callTele = "";
        switch (actionId) {
            case R.id.station_call_image:
                // The stations list serves station_call_image and the contacts list serves
                // contact_call_image, so one position can refer to a different row depending on
                // the icon tapped.
                JsonNearStation.Station station = AppUtils.safeGet(activity.stations, position);
                if (station != null) {
                    callTele = station.getPhone();
                }
                break;
            case R.id.contact_call_image:
                JsonNearContact.Contact contact = AppUtils.safeGet(activity.contacts, position);
                if (contact != null) {
                    callTele = contact.getEmpTel();
                }
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(callTele)) {
            DialogUtils.showCallConfirm(activity, callTele);
        }
    }
}
