/* Stand-in (small working replacement) for xUtils' RequestParams: ordered name/value pairs
 * that HttpUtils_2 sends form-urlencoded (POST body, or query string for GET). */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public RequestParams() {
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    /** The parameters as application/x-www-form-urlencoded text (UTF-8); "" when there are none. */
    public String toFormEncoded() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] pair : bodyParams) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair[0] == null ? "" : pair[0], "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public boolean isEmpty() {
        return bodyParams.isEmpty();
    }
}
