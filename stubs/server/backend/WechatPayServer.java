/*
 * Stand-in for WeChat's pay server (not the real one; billing is not rebuilt): it answers the
 * unified order (POST https://api.mch.weixin.qq.com/pay/unifiedorder, XML) with a prepay id made
 * from the request's out_trade_no. Nothing is ever paid and no notify is sent.
 * The app's URL stays as written: the tests point the JVM's https.proxyHost/https.proxyPort at the
 * proxy here, which accepts CONNECT for that host only and tunnels it to the backend's HTTPS server,
 * whose certificate also names that host (pom.xml, tls-stores). Any other host is refused.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WechatPayServer {

    static final String HOST = "api.mch.weixin.qq.com";

    private final HttpsServer https;
    private final ServerSocket proxy;

    WechatPayServer(HttpsServer https) throws IOException {
        this.https = https;
        https.createContext("/pay/unifiedorder", WechatPayServer::unifiedOrder);
        proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    daemon(() -> connect(client));
                } catch (IOException e) {
                    // closed
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    int proxyPort() {
        return proxy.getLocalPort();
    }

    void stop() {
        try {
            proxy.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** One proxy connection: CONNECT to the pay host is tunnelled to the backend, anything else refused. */
    private void connect(Socket client) {
        try {
            String head = readHead(client.getInputStream());
            OutputStream out = client.getOutputStream();
            if (!head.startsWith("CONNECT " + HOST + ":443 ")) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            Socket server = new Socket("127.0.0.1", https.getAddress().getPort());
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            daemon(() -> pipe(server, client));
            pipe(client, server);
        } catch (IOException e) {
            close(client);
        }
    }

    /** The request line and headers, up to the blank line (read byte by byte: the tunnel follows). */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            if (head.toString(StandardCharsets.US_ASCII).endsWith("\r\n\r\n")) {
                break;
            }
        }
        return head.toString(StandardCharsets.US_ASCII);
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // either side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    /** The unified order: a prepay id for the merchant's trade number; no payment is made. */
    private static void unifiedOrder(HttpExchange exchange) throws IOException {
        Map<String, String> request = new LinkedHashMap<>();
        Matcher field = Pattern.compile("<(\\w+)>([^<]*)</\\1>")
                .matcher(new String(BackendServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        while (field.find()) {
            request.put(field.group(1), field.group(2));
        }
        String tradeNo = request.getOrDefault("out_trade_no", "");
        String answer;
        if (tradeNo.isEmpty() || !request.getOrDefault("total_fee", "").matches("[1-9][0-9]*")) {
            answer = "<xml><return_code>FAIL</return_code><return_msg>out_trade_no or total_fee missing</return_msg></xml>";
        } else {
            answer = "<xml><return_code>SUCCESS</return_code><return_msg>OK</return_msg>"
                    + "<appid>" + request.get("appid") + "</appid><mch_id>" + request.get("mch_id") + "</mch_id>"
                    + "<nonce_str>" + request.get("nonce_str") + "</nonce_str><result_code>SUCCESS</result_code>"
                    + "<prepay_id>wx" + tradeNo + "</prepay_id><trade_type>" + request.get("trade_type") + "</trade_type></xml>";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
