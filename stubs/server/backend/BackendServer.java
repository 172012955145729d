/*
 * Stand-in for the car-wash backend (not the real server): a small HTTPS server on 127.0.0.1 that
 * answers the endpoints the app calls (shared/notes/api.md) from state it keeps in memory.
 * Every answer is the flat JSON envelope {"result":"true"|"false","msg":"...", ...payload}.
 * The app reaches it through its own host setting: config.txt, {"host":"127.0.0.1:PORT","constantName":"/v4.0.4"}.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class BackendServer {

    /** The API version path that the app's host setting names. */
    public static final String API_PATH = "/v4.0.4";

    /** An uploaded error report (crash file or log). */
    public static class Upload {
        public final String fileName;
        public final byte[] content;

        Upload(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }

    /** One endpoint: answers a call with the JSON envelope, or null for 404. */
    public interface Endpoint {
        JSONObject answer(Call call) throws Exception;
    }

    /** What an endpoint gets: the parameters (query and form), the uploaded files and their names. */
    public static class Call {
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public final Map<String, String> fileNames;

        Call(Map<String, String> params, Map<String, byte[]> files, Map<String, String> fileNames) {
            this.params = params;
            this.files = files;
            this.fileNames = fileNames;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** One request as received, for tests that check its parameters. */
    public static class Request {
        public final String name;
        public final Map<String, String> params;

        Request(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    private final HttpsServer server;
    private final WechatPayServer wechatPay;
    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<Upload>());
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final JSONObject catalog;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Map<String, byte[]> staticFiles = new ConcurrentHashMap<>();
    /** The state the endpoints keep: users by tel and what belongs to them. */
    public final Store store = new Store();

    public BackendServer() throws Exception {
        catalog = loadCatalog();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::handle);
        wechatPay = new WechatPayServer(server);
        server.setExecutor(Executors.newCachedThreadPool());
        register("checkVersion", this::checkVersion);
        putFile("/files/app.apk", new byte[64 * 1024]);
        register("reportError", this::reportError);
        WalletApi.register(this);
        OrdersApi.register(this);
        HomeApi.register(this);
        AccountApi.register(this);
        CreateOrderApi.register(this);
        PlacesApi.register(this);
        StreetsApi.register(this);
        OldScreensApi.register(this);
    }

    public void register(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** Serves these bytes at this path (a file the answers name by URL, e.g. an image). */
    public void putFile(String path, byte[] content) {
        staticFiles.put(path, content);
    }

    public JSONObject catalog() {
        return catalog;
    }

    /** The base of URLs this server hands out (images, pages, files). */
    public String baseUrl() {
        return "https://127.0.0.1:" + port();
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        wechatPay.stop();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The port of the proxy that tunnels WeChat's pay host to this server (https.proxyPort). */
    public int wechatPayProxyPort() {
        return wechatPay.proxyPort();
    }

    /** The app's host setting (the content of config.txt) for this server. */
    public String hostSetting() {
        return "{\"host\":\"127.0.0.1:" + port() + "\",\"constantName\":\"" + API_PATH + "\"}";
    }

    /** Writes the host setting as config.txt into the given folder. */
    public File writeHostSetting(File dir) throws IOException {
        dir.mkdirs();
        File file = new File(dir, "config.txt");
        Files.write(file.toPath(), hostSetting().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public List<Upload> uploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] file = staticFiles.get(path);
            if (file != null) {
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            Map<String, byte[]> files = new LinkedHashMap<>();
            Map<String, String> fileNames = new LinkedHashMap<>();
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                Multipart.parse(body, contentType, params, files, fileNames);
            } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            Endpoint endpoint = endpoints.get(name);
            JSONObject answer = endpoint == null ? null : endpoint.answer(new Call(params, files, fileNames));
            // Listed once answered, so a test that sees the request also sees what it changed.
            requests.add(new Request(name, params));
            if (answer == null) {
                send(exchange, 404, "{\"result\":\"false\",\"msg\":\"unknown endpoint " + name + "\"}");
            } else {
                send(exchange, 200, answer.toString());
            }
        } catch (Exception e) {
            send(exchange, 500, "{\"result\":\"false\",\"msg\":\"" + e + "\"}");
        }
    }

    /**
     * Optional update when the app's version is older than the catalogue's latest one; a forced one
     * (enable "false") when it is older than the catalogue's minimum.
     */
    private JSONObject checkVersion(Call call) throws Exception {
        JSONObject latest = catalog.getJSONObject("latestVersion");
        JSONObject answer = ok();
        String version = call.params.get("ver");
        boolean older = version != null && compareVersions(version, latest.getString("name")) < 0;
        boolean tooOld = version != null && compareVersions(version, latest.getString("minimum")) < 0;
        answer.put("enable", tooOld ? "false" : "true");
        answer.put("desc", older ? latest.getString("desc") : "");
        answer.put("url", older ? baseUrl() + "/files/app.apk" : "");
        return answer;
    }

    private JSONObject reportError(Call call) throws Exception {
        byte[] content = call.files.get("errorFile");
        if (content == null) {
            return error("no errorFile");
        }
        uploads.add(new Upload(call.fileNames.get("errorFile"), content));
        return ok();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i], 0) : 0;
            int q = i < y.length ? parseInt(y[i], 0) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** Helpers the endpoint groups share: a number as text, a whole or decimal number from text. */
    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JSONObject ok() throws Exception {
        return new JSONObject().put("result", "true").put("msg", "");
    }

    static JSONObject error(String msg) throws Exception {
        return new JSONObject().put("result", "false").put("msg", msg);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JSONObject loadCatalog() throws Exception {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/catalog.json")) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    /** The key store made by the build (-Dtls.keystore, -Dtls.password). */
    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("tls.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("tls.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
