/*
 * Part of the backend stand-in: the user's cars (getUserCars, saveUserCar, delUserCar, with the
 * plate keypad getCarLicenseIndex and the brand tree getCarBrand) and positions (getUserPositions,
 * saveUserPosition, delUserPosition, getAvailablePosition, getDefaultPositionInfo,
 * getRecommendPosition, checkPositionServiceStatus). Cars and positions live in the Store's
 * user.cars / user.positions; the keypad, brands and service cities come from catalog.json "places".
 * A position is served where its city is one of the service cities; the default contact is the one
 * of the position saved last (positions are kept in the order they were last saved).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.number;

final class PlacesApi {

    private PlacesApi() {
    }

    static void register(BackendServer server) {
        server.register("getUserCars", call -> userCars(server, call));
        server.register("saveUserCar", call -> saveUserCar(server, call));
        server.register("delUserCar", call -> delUserCar(server, call));
        server.register("getCarLicenseIndex", call -> BackendServer.ok()
                .put("licenseIndex", places(server).getJSONArray("licenseIndex")));
        server.register("getCarBrand", call -> carBrand(server));
        server.register("getUserPositions", call -> userPositions(server, call));
        server.register("saveUserPosition", call -> saveUserPosition(server, call));
        server.register("delUserPosition", call -> delUserPosition(server, call));
        server.register("getAvailablePosition", call -> availablePosition(server, call));
        server.register("getDefaultPositionInfo", call -> defaultPositionInfo(server, call));
        server.register("getRecommendPosition", call -> recommendPosition(server, call));
        server.register("checkPositionServiceStatus", call -> checkServiceStatus(server, call));
    }

    private static JSONObject places(BackendServer server) throws Exception {
        return server.catalog().getJSONObject("places");
    }

    private static JSONArray copy(List<JSONObject> list) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject item : list) {
            array.put(new JSONObject(item.toString()));
        }
        return array;
    }

    private static JSONObject find(List<JSONObject> list, String key, String id) {
        for (JSONObject item : list) {
            if (id.equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ cars

    private static JSONObject userCars(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        synchronized (server.store) {
            return BackendServer.ok().put("carLists", copy(server.store.user(tel).cars));
        }
    }

    /** New car without carId, else an update of that car; a plate the user already has elsewhere is refused. */
    private static JSONObject saveUserCar(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        String carId = call.param("carId");
        String carNo = call.param("carNo").trim().toUpperCase();
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        if (carNo.isEmpty() || call.param("brandName").isEmpty()) {
            return BackendServer.error("请填写车牌号和品牌");
        }
        synchronized (server.store) {
            List<JSONObject> cars = server.store.user(tel).cars;
            JSONObject car = carId.isEmpty() ? null : find(cars, "carId", carId);
            if (!carId.isEmpty() && car == null) {
                return BackendServer.error("车辆不存在");
            }
            JSONObject same = find(cars, "carNo", carNo);
            if (same != null && same != car) {
                return BackendServer.error("该车牌已添加");
            }
            if (car == null) {
                car = new JSONObject().put("carId", server.store.nextId());
                cars.add(car);
            }
            car.put("carNo", carNo).put("brandName", call.param("brandName"))
                    .put("modalName", call.param("modelName")).put("color", call.param("color"));
            return BackendServer.ok().put("carId", car.getString("carId"));
        }
    }

    private static JSONObject delUserCar(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        synchronized (server.store) {
            List<JSONObject> cars = server.store.user(tel).cars;
            JSONObject car = find(cars, "carId", call.param("carId"));
            if (car == null) {
                return BackendServer.error("车辆不存在");
            }
            cars.remove(car);
            return BackendServer.ok();
        }
    }

    /** The catalogue's brands grouped by their index letter, image paths made absolute. */
    private static JSONObject carBrand(BackendServer server) throws Exception {
        JSONArray brands = places(server).getJSONArray("brands");
        Map<String, JSONArray> groups = new java.util.TreeMap<>();
        for (int i = 0; i < brands.length(); i++) {
            JSONObject brand = new JSONObject(brands.getJSONObject(i).toString());
            brand.put("brandimg", server.baseUrl() + brand.optString("brandimg"));
            JSONArray models = new JSONArray();
            JSONArray names = brand.getJSONArray("model");
            for (int m = 0; m < names.length(); m++) {
                models.put(new JSONObject().put("carModel", names.getString(m)));
            }
            brand.put("model", models);
            groups.computeIfAbsent(brand.getString("wordindex"), k -> new JSONArray()).put(brand);
        }
        JSONArray brandList = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            brandList.put(new JSONObject().put("wordindex", group.getKey()).put("brand", group.getValue()));
        }
        return BackendServer.ok().put("brandList", brandList);
    }

    // ------------------------------------------------------------- positions

    /** The service city named by the given city (with or without its 市), or null. */
    private static JSONObject serviceCity(BackendServer server, String city) throws Exception {
        String name = city.trim();
        if (name.isEmpty()) {
            return null;
        }
        JSONArray cities = places(server).getJSONArray("serviceCities");
        for (int i = 0; i < cities.length(); i++) {
            JSONObject candidate = cities.getJSONObject(i);
            String known = candidate.getString("name");
            if (known.equals(name) || known.equals(name + "市")) {
                return candidate;
            }
        }
        return null;
    }

    private static JSONObject userPositions(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        synchronized (server.store) {
            return BackendServer.ok().put("positionList", copy(server.store.user(tel).positions));
        }
    }

    /** Insert, or update the given positionId; the saved one moves last (it is the default contact now). */
    private static JSONObject saveUserPosition(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        String positionId = call.param("positionId");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        if (call.param("city").isEmpty() || call.param("addressName").isEmpty()) {
            return BackendServer.error("请选择地址");
        }
        synchronized (server.store) {
            List<JSONObject> positions = server.store.user(tel).positions;
            JSONObject position = positionId.isEmpty() ? null : find(positions, "positionId", positionId);
            if (!positionId.isEmpty() && position == null) {
                return BackendServer.error("地址不存在");
            }
            if (position == null) {
                position = new JSONObject().put("positionId", server.store.nextId());
            } else {
                positions.remove(position);
            }
            String contactTel = call.param("contactTel").isEmpty() ? tel : call.param("contactTel");
            position.put("name", call.param("name")).put("gendar", "2".equals(call.param("gendar")) ? "2" : "1")
                    .put("contactTel", contactTel).put("city", call.param("city")).put("uid", call.param("uid"))
                    .put("addressName", call.param("addressName")).put("addressAddr", call.param("addressAddr"))
                    .put("latitude", number(call.param("latitude"))).put("longitude", number(call.param("longitude")))
                    .put("customerDesc", call.param("description"));
            positions.add(position);
            return BackendServer.ok().put("positionId", position.getString("positionId"));
        }
    }

    private static JSONObject delUserPosition(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        synchronized (server.store) {
            List<JSONObject> positions = server.store.user(tel).positions;
            JSONObject position = find(positions, "positionId", call.param("positionId"));
            if (position == null) {
                return BackendServer.error("地址不存在");
            }
            positions.remove(position);
            return BackendServer.ok();
        }
    }

    /** The user's positions in the given location's city (when it is served) vs the rest. */
    private static JSONObject availablePosition(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        JSONObject here = serviceCity(server, call.param("city"));
        JSONArray available = new JSONArray();
        JSONArray unavailable = new JSONArray();
        synchronized (server.store) {
            for (JSONObject position : server.store.user(tel).positions) {
                JSONObject city = serviceCity(server, position.optString("city"));
                boolean served = here != null && city == here;
                (served ? available : unavailable).put(new JSONObject(position.toString()));
            }
        }
        return BackendServer.ok().put("availablePositionList", available).put("unavailablePositionList", unavailable);
    }

    private static JSONObject defaultPositionInfo(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        synchronized (server.store) {
            List<JSONObject> positions = server.store.user(tel).positions;
            JSONObject last = positions.isEmpty() ? null : positions.get(positions.size() - 1);
            return BackendServer.ok().put("name", last == null ? "" : last.optString("name"))
                    .put("gendar", last == null ? "" : last.optString("gendar"))
                    .put("contactTel", last == null ? "" : last.optString("contactTel"));
        }
    }

    /** The service cities grouped by index letter, each with the user's positions there. */
    private static JSONObject recommendPosition(BackendServer server, BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        JSONArray cities = places(server).getJSONArray("serviceCities");
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        List<JSONObject> positions;
        synchronized (server.store) {
            positions = new ArrayList<>(server.store.user(tel).positions);
        }
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            JSONArray mine = new JSONArray();
            for (JSONObject position : positions) {
                if (serviceCity(server, position.optString("city")) == city) {
                    mine.put(new JSONObject(position.toString()));
                }
            }
            groups.computeIfAbsent(city.getString("wordIndex"), k -> new JSONArray())
                    .put(new JSONObject().put("name", city.getString("name")).put("positionList", mine));
        }
        JSONArray cityList = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            cityList.put(new JSONObject().put("wordIndex", group.getKey()).put("city", group.getValue()));
        }
        return BackendServer.ok().put("cityList", cityList);
    }

    /** In service when the address's city is a service city; the answer echoes the address with the city's own name. */
    private static JSONObject checkServiceStatus(BackendServer server, BackendServer.Call call) throws Exception {
        JSONObject city = serviceCity(server, call.param("city"));
        if (city == null) {
            return BackendServer.error("该地址暂未开通服务");
        }
        return BackendServer.ok().put("city", city.getString("name")).put("uid", call.param("uid"))
                .put("addressName", call.param("addressName")).put("addressAddr", call.param("addressAddr"))
                .put("latitude", number(call.param("latitude"))).put("longitude", number(call.param("longitude")));
    }
}
