/*
 * Reads the cached location from the config file "location.txt" and parses its JSON with Gson into
 * JsonLocationInfo. It returns a CachedLocation, or null when the file is missing, empty, read
 * short, incomplete or malformed.
 */
package com.lanvitro.bluishwhite.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitro.bluishwhite.data.JsonLocationInfo;

import java.io.InputStream;

public class LocationCache {

	public static CachedLocation loadCachedLocation() {
		CachedLocation location = null;
		InputStream is = null;
		try {
			is = FileUtil.openConfigStream("location.txt");
			if (is != null) {
				// available() is taken as the whole file length. A single read must return exactly
				// that many bytes, or the cache is ignored.
				int size = is.available();
				if (size > 0) {
					byte[] buffer = new byte[size];
					int read = is.read(buffer);
					if (read == size) {
						String jsonString = new String(buffer, "UTF-8");
						if (!TextUtils.isEmpty(jsonString)) {
							Gson gson = new Gson();
							JsonLocationInfo info = gson.fromJson(jsonString, JsonLocationInfo.class);
							// City, latitude and longitude must be non-empty, while addr and uid
							// may be empty. The coordinates are stored as strings, so a
							// non-numeric value throws in parseDouble and ends as null in the
							// catch.
							if (info != null && !TextUtils.isEmpty(info.city) && !TextUtils.isEmpty(info.longitude)
									&& !TextUtils.isEmpty(info.latitude)) {
								double latitude = Double.parseDouble(info.latitude);
								double longitude = Double.parseDouble(info.longitude);
								location = new CachedLocation(info.city, info.addr, info.uid, latitude, longitude);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			location = null;
		} finally {
			// Close errors are ignored so they cannot change the result already decided.
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return location;
	}

}
