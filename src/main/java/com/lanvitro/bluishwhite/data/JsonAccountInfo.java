/*
 * Extends BaseResponse with an avatar link and a verifyTel string, each stored and returned
 * unchanged by a plain getter and setter.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonAccountInfo extends BaseResponse{
	private String avatarLink;

	private String verifyTel;
	public String getAvatarLink() {
		return avatarLink;
	}

	public String getVerifyTel() {
		return verifyTel;
	}

	public void setAvatarLink(String avatarLink) {
		this.avatarLink = avatarLink;
	}

	public void setVerifyTel(String verifyTel) {
		this.verifyTel = verifyTel;
	}
	
}
