/*
 * Pairs a constant name with a host string, without any BaseResponse fields.
 */
package com.lanvitro.bluishwhite.data;

public class JsonApiHost {

	public String constantName;

	public String host;

}
