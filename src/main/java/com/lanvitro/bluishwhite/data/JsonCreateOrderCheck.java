/*
 * Extends BaseResponse with a list of Pay_info entries, urgent price fields and a normal price,
 * all held as strings.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

import java.util.ArrayList;

public class JsonCreateOrderCheck extends BaseResponse{
	
	public ArrayList<Pay_info> pay_info;
	
	public String urgent_price;
	public String urgent_desc;
    public String support_urgent;
    public String urgent_price_mark;
    public String normal_price;
    /**
     * A static nested class, so each entry, a label and its content, can be created without an
     * enclosing instance.
     */
    public static class Pay_info{
    public String label;
    public String content;
   }
}
