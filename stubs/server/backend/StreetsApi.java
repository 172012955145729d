/*
 * Part of the backend stand-in: the streets a car is washed in and the user's own streets
 * (nearbyStreets, streetsByKeyword, streetPage, userStreets, submitStreetAddress, updateUserStreet).
 * The streets and their addresses come from catalog.json "places" "streets", the products offered
 * there from "home" "products". A user's streets are the user's saved positions (Store
 * user.positions): customerStreetId is the positionId, streetName the address name and description
 * the detail the user typed (customerDesc).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import static backend.BackendServer.number;

final class StreetsApi {

    /** How far from one of its addresses a point still lies near a street, in km. */
    private static final double NEAR_KM = 3;

    private StreetsApi() {
    }

    static void register(BackendServer server) {
        server.register("nearbyStreets", call -> nearbyStreets(server, call));
        server.register("streetsByKeyword", call -> streetsByKeyword(server, call));
        server.register("streetPage", call -> streetPage(server, call));
        server.register("userStreets", call -> userStreets(server, call));
        server.register("submitStreetAddress", call -> submitStreetAddress(server, call));
        server.register("updateUserStreet", call -> updateUserStreet(server, call));
    }

    private static JSONArray streets(BackendServer server) throws Exception {
        return server.catalog().getJSONObject("places").getJSONArray("streets");
    }

    private static JSONObject street(BackendServer server, String streetId) throws Exception {
        JSONArray streets = streets(server);
        for (int i = 0; i < streets.length(); i++) {
            if (streets.getJSONObject(i).getString("streetId").equals(streetId)) {
                return streets.getJSONObject(i);
            }
        }
        return null;
    }

    /** A street's page: its station, its addresses and the products offered there. */
    private static JSONObject page(BackendServer server, JSONObject street) throws Exception {
        JSONArray catalogue = server.catalog().getJSONObject("home").getJSONArray("products");
        JSONArray products = new JSONArray();
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject product = catalogue.getJSONObject(i);
            products.put(new JSONObject().put("productId", product.getString("productId"))
                    .put("name", product.getString("name")).put("title", product.getString("name"))
                    .put("price", Double.parseDouble(product.getString("priceText").replaceAll("[^0-9.]", "")))
                    .put("description", product.getString("detailDesc"))
                    .put("imgurl", server.baseUrl() + product.getString("imgUrl"))
                    .put("url", server.baseUrl() + product.getString("url"))
                    .put("share_product_text", product.getString("shareProductInfo")));
        }
        return BackendServer.ok().put("streetId", street.getString("streetId"))
                .put("streetName", street.getString("streetName")).put("stationName", street.getString("stationName"))
                .put("addressList", street.getJSONArray("addressList")).put("productList", products);
    }

    /** The page of the street with the address nearest the point, when it lies near enough. */
    private static JSONObject nearbyStreets(BackendServer server, BackendServer.Call call) throws Exception {
        double latitude = number(call.param("latitude"));
        double longitude = number(call.param("longitude"));
        JSONArray streets = streets(server);
        JSONObject nearest = null;
        double best = NEAR_KM;
        for (int i = 0; i < streets.length(); i++) {
            JSONArray addresses = streets.getJSONObject(i).getJSONArray("addressList");
            for (int a = 0; a < addresses.length(); a++) {
                JSONObject address = addresses.getJSONObject(a);
                double km = HomeApi.distanceKm(latitude, longitude, address.getDouble("latitude"), address.getDouble("longitude"));
                if (km <= best) {
                    best = km;
                    nearest = streets.getJSONObject(i);
                }
            }
        }
        return nearest == null ? BackendServer.error("附近暂无服务街道") : page(server, nearest);
    }

    /** The addresses whose street name, name or address holds the keyword, each with its street. */
    private static JSONObject streetsByKeyword(BackendServer server, BackendServer.Call call) throws Exception {
        String keyword = call.param("keyword").trim();
        JSONArray streets = streets(server);
        JSONArray found = new JSONArray();
        for (int i = 0; i < streets.length() && !keyword.isEmpty(); i++) {
            JSONObject street = streets.getJSONObject(i);
            JSONArray addresses = street.getJSONArray("addressList");
            for (int a = 0; a < addresses.length(); a++) {
                JSONObject address = addresses.getJSONObject(a);
                if (street.getString("streetName").contains(keyword) || address.getString("name").contains(keyword)
                        || address.getString("addr").contains(keyword)) {
                    found.put(new JSONObject().put("streetId", street.getString("streetId"))
                            .put("streetName", street.getString("streetName")).put("stationName", street.getString("stationName"))
                            .put("addressName", address.getString("name")).put("addressAddr", address.getString("addr"))
                            .put("latitude", address.getDouble("latitude")).put("longitude", address.getDouble("longitude")));
                }
            }
        }
        return BackendServer.ok().put("streetList", found);
    }

    private static JSONObject streetPage(BackendServer server, BackendServer.Call call) throws Exception {
        JSONObject street = street(server, call.param("streetId"));
        return street == null ? BackendServer.error("街道不存在") : page(server, street);
    }

    private static JSONObject userStreets(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        JSONArray streets = new JSONArray();
        synchronized (server.store) {
            for (JSONObject position : server.store.user(tel).positions) {
                streets.put(new JSONObject().put("customerStreetId", position.getString("positionId"))
                        .put("streetName", position.optString("addressName")).put("description", position.optString("customerDesc"))
                        .put("addressName", position.optString("addressName")).put("addressAddr", position.optString("addressAddr"))
                        .put("latitude", position.optDouble("latitude", 0)).put("longitude", position.optDouble("longitude", 0)));
            }
        }
        return BackendServer.ok().put("Streets", streets);
    }

    /** A new position of the user's at an address of the street, in the street's city. */
    private static JSONObject submitStreetAddress(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        String name = call.param("streetName").trim();
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        JSONObject street = street(server, call.param("streetId"));
        if (street == null || name.isEmpty()) {
            return BackendServer.error("请选择地址");
        }
        String addr = "";
        JSONArray addresses = street.getJSONArray("addressList");
        for (int a = 0; a < addresses.length(); a++) {
            if (addresses.getJSONObject(a).getString("name").equals(name)) {
                addr = addresses.getJSONObject(a).getString("addr");
            }
        }
        synchronized (server.store) {
            JSONObject position = new JSONObject().put("positionId", server.store.nextId()).put("name", "").put("gendar", "1")
                    .put("contactTel", tel).put("city", street.getString("city")).put("uid", "")
                    .put("addressName", name).put("addressAddr", addr)
                    .put("latitude", number(call.param("latitude"))).put("longitude", number(call.param("longitude")))
                    .put("customerDesc", call.param("description")).put("streetId", street.getString("streetId"));
            server.store.user(tel).positions.add(position);
            return BackendServer.ok().put("customerStreetId", position.getString("positionId"));
        }
    }

    /** The user's street (position) gets the name, description and place sent. */
    private static JSONObject updateUserStreet(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        String id = call.param("customerStreetId");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        synchronized (server.store) {
            List<JSONObject> positions = server.store.user(tel).positions;
            for (JSONObject position : positions) {
                if (position.getString("positionId").equals(id)) {
                    position.put("addressName", call.param("streetName")).put("customerDesc", call.param("description"))
                            .put("latitude", number(call.param("latitude"))).put("longitude", number(call.param("longitude")));
                    return BackendServer.ok().put("customerStreetId", id);
                }
            }
        }
        return BackendServer.error("地址不存在");
    }
}
