/* Stand-in (small working replacement) for xUtils' HttpUtils: send() runs a GET or a
 * form-urlencoded POST with HttpURLConnection on a background thread and reports the result
 * to the RequestCallBack on the main thread (onSuccess for 2xx, onFailure otherwise). */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpUtils_2 {

    private static final int TIMEOUT_MS = 15000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils_2-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    public HttpUtils_2() {
    }

    /**
     * Unlike xUtils' HttpUtils, whose send methods return an HttpHandler that can cancel the
     * request, both overloads in this stub return nothing, so a caller cannot cancel the request.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url,
            final RequestParams params, final RequestCallBack<T> callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                deliver(mainHandler, callBack, execute(method, url, params));
            }
        });
    }

    /** The outcome of one request: either a status code and body, or an error. */
    private static final class Outcome {
        int statusCode;
        String body;
        HttpException error;
        String errorMsg;
    }

    private static Outcome execute(HttpRequest.HttpMethod method, String url, RequestParams params) {
        Outcome outcome = new Outcome();
        HttpURLConnection conn = null;
        try {
            String form = params == null ? "" : params.toFormEncoded();
            boolean post = method == HttpRequest.HttpMethod.POST;
            String target = url;
            if (!post && form.length() > 0) {
                target = url + (url.indexOf('?') >= 0 ? "&" : "?") + form;
            }
            // Non-ASCII query text (a Chinese keyword) goes out percent-encoded as UTF-8.
            conn = (HttpURLConnection) new URL(java.net.URI.create(target).toASCIIString()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                byte[] bytes = form.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = in == null ? "" : readAll(in, charsetOf(conn.getContentType()));
            if (code >= 200 && code < 300) {
                outcome.statusCode = code;
                outcome.body = body;
            } else {
                String reason = conn.getResponseMessage();
                String msg = body.length() > 0 ? body : (reason == null ? "HTTP " + code : reason);
                outcome.error = new HttpException(code, reason == null ? "HTTP " + code : reason);
                outcome.errorMsg = msg;
            }
        } catch (IOException e) {
            outcome.error = new HttpException(e.toString(), e);
            outcome.errorMsg = e.getMessage() == null ? e.toString() : e.getMessage();
        } catch (RuntimeException e) {
            // e.g. a malformed URL scheme or host
            outcome.error = new HttpException(e.toString(), e);
            outcome.errorMsg = e.getMessage() == null ? e.toString() : e.getMessage();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return outcome;
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Handler mainHandler, final RequestCallBack<T> callBack,
            final Outcome outcome) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (outcome.error == null) {
                    callBack.onSuccess(new ResponseInfo<T>(outcome.statusCode, (T) outcome.body));
                } else {
                    callBack.onFailure(outcome.error, outcome.errorMsg);
                }
            }
        });
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException ignored) {
                        break;
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }

    private static String readAll(InputStream in, Charset charset) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), charset);
        } finally {
            in.close();
        }
    }
}
