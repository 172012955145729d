/* Stand-in (small working replacement) for xUtils' HttpRequest: only the HttpMethod enum that
 * HttpUtils_2.send takes. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET,
        POST
    }
}
