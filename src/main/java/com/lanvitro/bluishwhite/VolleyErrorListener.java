/*
 * Volley error listener whose onErrorResponse does nothing, so any request error routed here is
 * discarded.
 */
package com.lanvitro.bluishwhite;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VolleyErrorListener implements Response.ErrorListener {

    final MainActivity activity;

    VolleyErrorListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
