/*
 * Adds a single public avatar link string to BaseResponse.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonAccountPhoto extends BaseResponse{
	public String avatarLink;
}
