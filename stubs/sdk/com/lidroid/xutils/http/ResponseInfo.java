/* Stand-in (small working replacement) for xUtils' ResponseInfo: the status code and body of a
 * successful HttpUtils_2 request. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public T result;
    public int statusCode;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", result=" + result + "}";
    }
}
