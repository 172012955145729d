/*
 * Part of the backend stand-in: the endpoints of the older screens in ui/ (utils.HttpConstant).
 * Service types and the price list (getAppProduct, getProductListV1) come from catalog.json "home"
 * products, the brand list (getCarAll) from "places" brands; the common cars and addresses
 * (comCarApi, comAddresApi) are the user's cars and positions in Store, the ones the current screens
 * save. Stations, their streets and the streets' parts (getStations, getAvailableStreetsV3,
 * getStreetPartsV1) come from "stationStreets" (numeric street ids: the old screens parse them); a
 * street's time slots (getAddresItem, and in each street) are the "createOrder" timezones of today and
 * tomorrow, today's closed once begun. A keyword matches a street whose name, or one of whose parts'
 * names, holds it.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registers nine handlers, each a lambda that builds a fresh answer from BackendServer.ok() or an
 * error text. The catalogue is read again on every call, and the user's cars and positions are
 * read while holding the Store's lock. Station and street searches share matches, which uses
 * String.contains, so an empty keyword matches every street. The parts and getAddresItem handlers
 * look a street up by its exact streetId and answer an error when no station has it. Time slots
 * are built from the clock on each request, so the slots a street shows as enabled change as the
 * hour passes.
 */
final class OldScreensApi {

    private OldScreensApi() {
    }

    static void register(BackendServer server) {
        server.register("getAppProduct", call -> appProduct(server));
        server.register("getProductListV1", call -> productList(server, call));
        server.register("getCarAll", call -> carAll(server));
        server.register("comCarApi", call -> comCars(server, call));
        server.register("comAddresApi", call -> comAddresses(server, call));
        server.register("getStations", call -> stations(server, call));
        server.register("getAvailableStreetsV3", call -> streets(server, call));
        server.register("getStreetPartsV1", call -> parts(server, call));
        server.register("getAddresItem", call -> timezones(server, call));
    }

    private static JSONArray products(BackendServer server) throws Exception {
        return server.catalog().getJSONObject("home").getJSONArray("products");
    }

    /** The number in a price text ("25元" -> "25"). */
    private static String number(String text) {
        return text.replaceAll("[^0-9.]", "");
    }

    /** Every product as a service type: its member price where it has one, the list price struck through. */
    private static JSONObject appProduct(BackendServer server) throws Exception {
        JSONArray products = products(server);
        JSONArray list = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            String price = number(product.getString("priceText"));
            String member = number(product.optString("memberPriceText"));
            list.put(new JSONObject().put("productType", product.getString("name"))
                    .put("price", member.isEmpty() ? price : member).put("markedPrice", price)
                    .put("description", product.getString("detailDesc"))
                    .put("url", server.baseUrl() + product.getString("url"))
                    .put("imgUrl", server.baseUrl() + product.getString("imgUrl")));
        }
        return BackendServer.ok().put("productList", list);
    }

    /** The products that can be ordered now, with their list prices. */
    private static JSONObject productList(BackendServer server, BackendServer.Call call) throws Exception {
        if (call.param("tel").isEmpty()) {
            return BackendServer.error("请先登录");
        }
        JSONArray products = products(server);
        JSONArray list = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if ("1".equals(product.optString("canMakeOrder"))) {
                list.put(new JSONObject().put("name", product.getString("name"))
                        .put("price", number(product.getString("priceText"))).put("desc", product.getString("detailDesc")));
            }
        }
        return BackendServer.ok().put("productList", list);
    }

    /** The catalogue's brands grouped by their index letter, in letter order. */
    private static JSONObject carAll(BackendServer server) throws Exception {
        JSONArray brands = server.catalog().getJSONObject("places").getJSONArray("brands");
        Map<String, JSONArray> groups = new TreeMap<>();
        for (int i = 0; i < brands.length(); i++) {
            JSONObject brand = brands.getJSONObject(i);
            groups.computeIfAbsent(brand.getString("wordindex"), k -> new JSONArray())
                    .put(new JSONObject().put("brandName", brand.getString("carBrand"))
                            .put("brandIcon", server.baseUrl() + brand.getString("brandimg")));
        }
        JSONArray brandLists = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            brandLists.put(new JSONObject().put("index", group.getKey()).put("brandList", group.getValue()));
        }
        return BackendServer.ok().put("brandLists", brandLists);
    }

    private static JSONObject comCars(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        JSONArray cars = new JSONArray();
        synchronized (server.store) {
            for (JSONObject car : server.store.user(tel).cars) {
                cars.put(new JSONObject().put("carNo", car.optString("carNo"))
                        .put("brandName", car.optString("brandName")).put("color", car.optString("color")));
            }
        }
        return BackendServer.ok().put("carLists", cars);
    }

    private static JSONObject comAddresses(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        JSONArray streets = new JSONArray();
        synchronized (server.store) {
            for (JSONObject position : server.store.user(tel).positions) {
                streets.put(new JSONObject().put("streetName", position.optString("addressName")));
            }
        }
        return BackendServer.ok().put("Streets", streets);
    }

    private static JSONArray stationList(BackendServer server) throws Exception {
        return server.catalog().getJSONArray("stationStreets");
    }

    private static boolean matches(JSONObject street, String keyword) throws Exception {
        if (street.getString("streetName").contains(keyword)) {
            return true;
        }
        JSONArray parts = street.getJSONArray("parts");
        for (int i = 0; i < parts.length(); i++) {
            if (parts.getJSONObject(i).getString("partName").contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** The stations with a street that matches the keyword. */
    private static JSONObject stations(BackendServer server, BackendServer.Call call) throws Exception {
        JSONArray stations = stationList(server);
        JSONArray list = new JSONArray();
        for (int i = 0; i < stations.length(); i++) {
            JSONObject station = stations.getJSONObject(i);
            JSONArray streets = station.getJSONArray("streets");
            for (int s = 0; s < streets.length(); s++) {
                if (matches(streets.getJSONObject(s), call.param("keyword"))) {
                    list.put(new JSONObject().put("id", station.getString("id")).put("name", station.getString("name")));
                    break;
                }
            }
        }
        return BackendServer.ok().put("stationList", list);
    }

    /** The matching streets of the given station, or of every station, each with its time slots. */
    private static JSONObject streets(BackendServer server, BackendServer.Call call) throws Exception {
        JSONArray stations = stationList(server);
        JSONArray list = new JSONArray();
        for (int i = 0; i < stations.length(); i++) {
            JSONObject station = stations.getJSONObject(i);
            if (!call.param("stationId").isEmpty() && !call.param("stationId").equals(station.getString("id"))) {
                continue;
            }
            JSONArray streets = station.getJSONArray("streets");
            for (int s = 0; s < streets.length(); s++) {
                JSONObject street = streets.getJSONObject(s);
                if (matches(street, call.param("keyword"))) {
                    list.put(new JSONObject().put("streetId", street.getString("streetId"))
                            .put("streetName", street.getString("streetName"))
                            .put("stationName", station.getString("name")).put("timezone", slots(server)));
                }
            }
        }
        return BackendServer.ok().put("Streets", list);
    }

    private static JSONObject street(BackendServer server, String streetId) throws Exception {
        JSONArray stations = stationList(server);
        for (int i = 0; i < stations.length(); i++) {
            JSONArray streets = stations.getJSONObject(i).getJSONArray("streets");
            for (int s = 0; s < streets.length(); s++) {
                if (streets.getJSONObject(s).getString("streetId").equals(streetId)) {
                    return streets.getJSONObject(s);
                }
            }
        }
        return null;
    }

    /** Every part of a street that matches by name, else the parts that match the keyword. */
    private static JSONObject parts(BackendServer server, BackendServer.Call call) throws Exception {
        JSONObject street = street(server, call.param("streetId"));
        if (street == null) {
            return BackendServer.error("无此街道信息");
        }
        boolean all = street.getString("streetName").contains(call.param("keyword"));
        JSONArray parts = street.getJSONArray("parts");
        JSONArray list = new JSONArray();
        for (int i = 0; i < parts.length(); i++) {
            if (all || parts.getJSONObject(i).getString("partName").contains(call.param("keyword"))) {
                list.put(parts.getJSONObject(i));
            }
        }
        return BackendServer.ok().put("partList", list);
    }

    private static JSONObject timezones(BackendServer server, BackendServer.Call call) throws Exception {
        if (street(server, call.param("streetId")) == null) {
            return BackendServer.error("无此街道信息");
        }
        return BackendServer.ok().put("timezone", slots(server));
    }

    private static JSONArray slots(BackendServer server) throws Exception {
        JSONArray zones = server.catalog().getJSONObject("createOrder").getJSONArray("timezones");
        JSONArray slots = new JSONArray();
        Calendar day = Calendar.getInstance();
        int hour = day.get(Calendar.HOUR_OF_DAY);
        for (String label : new String[] {"今天 ", "明天 "}) {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            for (int i = 0; i < zones.length(); i++) {
                JSONObject zone = zones.getJSONObject(i);
                String[] times = zone.getString("timezoneDesc").split("-");
                boolean begun = label.startsWith("今") && hour >= zone.getInt("startHour");
                slots.put(new JSONObject().put("timezoneId", zone.getString("timezoneId"))
                        .put("starttime", times[0]).put("endtime", times[1]).put("workdate", date)
                        .put("enable", begun ? "false" : "true").put("desc", label + zone.getString("timezoneDesc")));
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return slots;
    }
}
