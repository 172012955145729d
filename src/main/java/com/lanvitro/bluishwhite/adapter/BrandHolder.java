package com.lanvitro.bluishwhite.adapter;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Caches a brand row's logo view, stored as the row's plain tag.
 */
public class BrandHolder {
	NetworkImageView logoView;
}
