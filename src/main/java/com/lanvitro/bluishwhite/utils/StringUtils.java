/*
 * Replaces null or blank strings with fixed fallback values.
 */
package com.lanvitro.bluishwhite.utils;

public class StringUtils {
	public static String getisNullString(String con){
		 if (con == null) {
	            con = "";
	        } 
		
		return con;
	}
	//不为空
	public static String getNotNullString(String con){
		 if (con == null||con.trim().equals("")) {
	            // A null or whitespace-only input returns a text of two single quotes, not an
	            // empty string.
	            con = "''";
	        } 
		
		return con;
	}

}
