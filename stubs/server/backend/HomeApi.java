/*
 * Part of the backend stand-in: the home screen's endpoints (getIndexContent, getLaunchAd) and the
 * near contacts and stations (getNearContact). Content comes from catalog.json "home" (with the
 * popup ad); the unread flags come from the user's orders, the stations' distances from the
 * location sent.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer server) throws Exception {
        JSONObject ad = home(server).getJSONObject("launchAd");
        server.putFile(ad.getString("path"), png(ad.getInt("width"), ad.getInt("height")));
        JSONObject popAd = home(server).getJSONObject("popAd");
        server.putFile(popAd.getString("path"), png(popAd.getInt("width"), popAd.getInt("height")));
        server.register("getIndexContent", call -> indexContent(server, call));
        server.register("getLaunchAd", call -> launchAd(server, call));
        server.register("getNearContact", call -> nearContact(server, call));
    }

    private static JSONObject home(BackendServer server) throws Exception {
        return server.catalog().getJSONObject("home");
    }

    /** Home content for a located address; unread is always present. */
    private static JSONObject indexContent(BackendServer server, BackendServer.Call call) throws Exception {
        if (call.param("city").isEmpty() || call.param("uid").isEmpty()) {
            return BackendServer.error("请先选择服务地址");
        }
        JSONObject home = home(server);
        JSONObject answer = BackendServer.ok();
        answer.put("banner", withUrls(server, home.getJSONArray("banner"), "img", "url"));
        answer.put("introduce", withUrls(server, home.getJSONArray("introduce"), "imgUrl", "url"));
        answer.put("notice", withUrls(server, home.getJSONArray("notice"), "url"));
        answer.put("products", withUrls(server, home.getJSONArray("products"), "imgUrl", "url"));
        answer.put("unread", new JSONObject()
                .put("tabbarOrder", hasOpenOrder(server, call.param("tel")) ? "2" : "1")
                .put("tabbarMine", "1"));
        answer.put("popAdUrl", server.baseUrl() + home.getJSONObject("popAd").getString("path"));
        answer.put("popAdLink", server.baseUrl() + home.getJSONObject("popAd").getString("link"));
        return answer;
    }

    /** "2" on the order tab while the user has an order not yet finished or cancelled (status 1-6). */
    private static boolean hasOpenOrder(BackendServer server, String tel) throws Exception {
        if (tel.isEmpty() || !server.store.hasUser(tel)) {
            return false;
        }
        List<JSONObject> orders;
        synchronized (server.store) {
            orders = new ArrayList<>(server.store.user(tel).orders);
        }
        for (JSONObject order : orders) {
            int status = Integer.parseInt(order.optString("orderStatus", "0"));
            if (status >= 1 && status <= 6) {
                return true;
            }
        }
        return false;
    }

    /** The splash ad for the next start: an image this server serves. */
    private static JSONObject launchAd(BackendServer server, BackendServer.Call call) throws Exception {
        JSONObject ad = home(server).getJSONObject("launchAd");
        return BackendServer.ok()
                .put("adUrl", server.baseUrl() + ad.getString("path"))
                .put("adName", ad.getString("name"));
    }

    /**
     * With nearStreetId: the staff of that business area. Otherwise the stations, nearest first,
     * with their distance from the location sent.
     */
    private static JSONObject nearContact(BackendServer server, BackendServer.Call call) throws Exception {
        JSONObject home = home(server);
        JSONObject answer = BackendServer.ok();
        String streetId = call.param("nearStreetId");
        if (!streetId.isEmpty()) {
            JSONArray staff = home.getJSONObject("nearStreets").optJSONArray(streetId);
            if (staff == null) {
                return BackendServer.error("该商圈暂无服务人员");
            }
            answer.put("contact", withUrls(server, staff, "empAvatar"));
            answer.put("station", new JSONArray());
            return answer;
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(call.param("latitude"));
            lng = Double.parseDouble(call.param("longitude"));
        } catch (NumberFormatException e) {
            return BackendServer.error("请先选择服务地址");
        }
        JSONArray all = home.getJSONArray("stations");
        List<JSONObject> stations = new ArrayList<>();
        List<Double> distances = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            double km = distanceKm(lat, lng, s.getDouble("latitude"), s.getDouble("longitude"));
            int at = 0;
            while (at < distances.size() && distances.get(at) <= km) {
                at++;
            }
            distances.add(at, km);
            stations.add(at, new JSONObject()
                    .put("addrName", s.getString("addrName"))
                    .put("addrAddr", s.getString("addrAddr"))
                    .put("phone", s.getString("phone"))
                    .put("distance", km < 1 ? Math.round(km * 1000) + "m"
                            : String.format(Locale.US, "%.1fkm", km)));
        }
        answer.put("station", new JSONArray(stations));
        answer.put("contact", new JSONArray());
        return answer;
    }

    /** A plain PNG image of this size. */
    private static byte[] png(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, 0x3399ff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A copy of the items with the named catalogue paths ("/...") turned into this server's URLs. */
    private static JSONArray withUrls(BackendServer server, JSONArray items, String... keys) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            for (String key : keys) {
                String value = item.optString(key, "");
                if (value.startsWith("/")) {
                    item.put(key, server.baseUrl() + value);
                }
            }
            out.put(item);
        }
        return out;
    }
}
