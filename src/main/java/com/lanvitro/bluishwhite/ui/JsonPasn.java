/*
 * Response model that adds a pay_sn string to BasicHttpResponse.
 */
package com.lanvitro.bluishwhite.ui;

import com.lanvitro.bluishwhite.base.BasicHttpResponse;

public class JsonPasn extends BasicHttpResponse {
	//pay_sn
	private String pay_sn;

	public String getPay_sn() {
		return pay_sn;
	}

	public void setPay_sn(String pay_sn) {
		this.pay_sn = pay_sn;
	}
	
}
