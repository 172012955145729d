/*
 * Posts a UTF-8 XML body over HttpURLConnection and returns the raw reply bytes, with an empty
 * array for any failure.
 */
package com.lanvitro.bluishwhite.wxapi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信统一下单请求
 */
public class WechatUnifiedOrderRequest {

    /**
     * 以POST方式发送XML，返回应答内容；失败时返回空数组
     */
    public static byte[] send(String url, String xml) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Connecting and reading are each allowed up to five seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");

            OutputStream out = connection.getOutputStream();
            out.write(xml.getBytes("UTF-8"));
            out.close();

            // A non-200 status discards the body, so callers cannot tell it apart from an empty
            // 200 reply.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new byte[0];
            }

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // Copies the reply in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buf)) != -1) {
                body.write(buf, 0, len);
            }
            in.close();
            return body.toByteArray();
        } catch (Exception e) {
            // Timeouts, bad URLs and I/O errors also end in an empty array.
            e.printStackTrace();
            return new byte[0];
        } finally {
            // Runs on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
