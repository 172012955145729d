/*
 * Holds process-wide static settings; the access token is only readable through getAccessToken,
 * while the other fields are public.
 */
package com.lanvitro.bluishwhite.util;

public class AppConfig {

    private static String accessToken = "";
    public static String userAgent = "";
    public static String cityName = "";
    public static String cityCode = "";

    public static double density = 1;

    public static String getAccessToken() {
        return accessToken;
    }

}
