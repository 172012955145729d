/*
 * Wraps a single key string and does not extend BaseResponse.
 */
package com.lanvitro.bluishwhite.data;

public class JsonArrowNockKey {

	public String key;
}
