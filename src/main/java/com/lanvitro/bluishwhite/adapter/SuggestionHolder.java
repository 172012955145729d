/*
 * Caches a suggestion row's key and detail text views.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

public class SuggestionHolder {
	TextView keyText;
	TextView detailText;
}
