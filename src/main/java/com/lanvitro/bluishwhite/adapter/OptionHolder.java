/*
 * Caches the option row's text view between recycles.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

class OptionHolder {
	TextView textView;
}
