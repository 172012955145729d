/*
 * Part of the backend stand-in: the order endpoints (list, detail, cancel, parking photo, share and
 * its reward, scoring). Orders themselves are made by createOrder into Store; these endpoints read
 * and change them there. Catalogue data (service number, score tags, share text, reward coupon)
 * comes from catalog.json "orders".
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import static backend.BackendServer.parseInt;

/**
 * Registers nine handlers bound to one OrdersApi instance, which holds the server, its Store and
 * an in-memory set of share rewards already granted. Seven handlers find the order through
 * ownOrder, so an order number owned by another user gets the same not-found error as an unknown
 * one. Orders and users are then read and changed under the Store's lock. Statuses are parsed from
 * text, and a missing or unparsable status counts as 1, so such an order can be cancelled but not
 * yet scored. Cancelling sets status 9, gives the order's coupon back as status 1 and, unless the
 * status was 1, adds payMoney back to the general balance.
 */
final class OrdersApi {

    private final BackendServer server;
    private final Store store;
    /** Share rewards already granted, as tel|shareType|target. */
    private final Set<String> shareRewards = Collections.synchronizedSet(new HashSet<String>());

    private OrdersApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(BackendServer server) {
        OrdersApi api = new OrdersApi(server);
        server.register("getUserOrders", api::getUserOrders);
        server.register("getOrderDetail", api::getOrderDetail);
        server.register("cancelOrder", api::cancelOrder);
        server.register("uploadParkingPhoto", api::uploadParkingPhoto);
        server.register("shareOrder", api::shareOrder);
        server.register("shareGetCoupon", api::shareGetCoupon);
        server.register("getScoreLevels", api::getScoreLevels);
        server.register("scoreOrder", api::scoreOrder);
        server.register("getOrderScore", api::getOrderScore);
    }

    private JSONObject catalog() throws Exception {
        return server.catalog().getJSONObject("orders");
    }

    /** The order with this number if it belongs to the user with this tel, else null. */
    private JSONObject ownOrder(String tel, String orderSn) {
        synchronized (store) {
            if (!store.hasUser(tel)) {
                return null;
            }
            JSONObject order = store.order(orderSn);
            return order != null && store.user(tel).orders.contains(order) ? order : null;
        }
    }

    private static int status(JSONObject order, String name) {
        try {
            return Integer.parseInt(order.optString(name));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Newest first, startPos/step as the app pages. */
    private JSONObject getUserOrders(BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        JSONArray list = new JSONArray();
        synchronized (store) {
            if (store.hasUser(tel)) {
                List<JSONObject> orders = new ArrayList<>(store.user(tel).orders);
                Collections.reverse(orders);
                int start = Math.max(0, parseInt(call.param("startPos"), 0));
                int step = parseInt(call.param("step"), 10);
                for (int i = start; i < orders.size() && i < start + step; i++) {
                    list.put(new JSONObject(orders.get(i).toString()));
                }
            }
        }
        return BackendServer.ok().put("orderList", list);
    }

    private JSONObject getOrderDetail(BackendServer.Call call) throws Exception {
        JSONObject order = ownOrder(call.param("tel"), call.param("orderSn"));
        if (order == null) {
            return BackendServer.error("订单不存在");
        }
        JSONObject answer = BackendServer.ok();
        JSONArray dialList = new JSONArray();
        synchronized (store) {
            for (java.util.Iterator<String> keys = order.keys(); keys.hasNext(); ) {
                String key = keys.next();
                answer.put(key, order.get(key));
            }
            if (!order.optString("empTel").isEmpty()) {
                dialList.put(new JSONObject().put("name", "服务师 " + order.optString("empName"))
                        .put("phoneNumber", order.optString("empTel")));
            }
        }
        dialList.put(new JSONObject().put("name", "客服").put("phoneNumber", catalog().getString("serviceTel")));
        answer.put("dialList", dialList);
        if (!answer.has("washingImg")) {
            answer.put("washingImg", new JSONArray());
        }
        return answer;
    }

    /** Only orders not yet in service (1-3); refunds what was paid and gives a used coupon back. */
    private JSONObject cancelOrder(BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        JSONObject order = ownOrder(tel, call.param("orderSn"));
        if (order == null) {
            return BackendServer.error("订单不存在");
        }
        synchronized (store) {
            int orderStatus = status(order, "orderStatus");
            if (orderStatus < 1 || orderStatus > 3) {
                return BackendServer.error("订单当前状态不可取消");
            }
            Store.User user = store.user(tel);
            if (orderStatus != 1) {
                user.generalBalance += order.optDouble("payMoney", 0);
            }
            String couponId = order.optString("couponId");
            if (!couponId.isEmpty()) {
                for (JSONObject coupon : user.coupons) {
                    if (couponId.equals(coupon.optString("couponId"))) {
                        coupon.put("status", "1");
                    }
                }
            }
            order.put("orderStatus", "9").put("orderStatusCn", "已取消").put("orderStatusDesc", "")
                    .put("cancelReason", call.param("cancelReason")).put("statusTime", now());
        }
        return BackendServer.ok().put("msg", "订单已取消");
    }

    private JSONObject uploadParkingPhoto(BackendServer.Call call) throws Exception {
        String orderSn = call.param("orderSn");
        JSONObject order = ownOrder(call.param("tel"), orderSn);
        if (order == null) {
            return BackendServer.error("订单不存在");
        }
        byte[] photo = call.files.get("parkingPhoto");
        synchronized (store) {
            order.put("customerDesc", call.param("customerDesc"));
            if (photo != null && photo.length > 0) {
                store.parkingPhotos.put(orderSn, photo);
                order.put("parkingPhoto", server.baseUrl() + "/files/parking/" + orderSn + ".jpg");
            }
            order.put("photoStatus", "2");
        }
        return BackendServer.ok();
    }

    private JSONObject shareOrder(BackendServer.Call call) throws Exception {
        String orderSn = call.param("orderNo");
        JSONObject order = ownOrder(call.param("tel"), orderSn);
        if (order == null) {
            return BackendServer.error("订单不存在");
        }
        return BackendServer.ok()
                .put("share_order_text", String.format(catalog().getString("shareText"), order.optString("productName")))
                .put("url", server.baseUrl() + "/share/order/" + orderSn);
    }

    /** One reward coupon per (tel, shareType, order or product). */
    private JSONObject shareGetCoupon(BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        String shareType = call.param("shareType");
        if (tel.isEmpty() || !store.hasUser(tel) || shareType.isEmpty()) {
            return BackendServer.error("参数错误");
        }
        String target = "2".equals(shareType) ? call.param("orderNo")
                : "3".equals(shareType) ? call.param("productId") : "";
        if ("2".equals(shareType) && ownOrder(tel, target) == null) {
            return BackendServer.error("订单不存在");
        }
        if (!shareRewards.add(tel + "|" + shareType + "|" + target)) {
            return BackendServer.error("已领取过分享奖励");
        }
        String couponId = "c" + store.nextId();
        JSONObject coupon = new JSONObject(catalog().getJSONObject("shareCoupon").toString())
                .put("couponId", couponId).put("url", server.baseUrl() + "/pages/coupon/" + couponId);
        synchronized (store) {
            store.user(tel).coupons.add(coupon);
        }
        return BackendServer.ok().put("msg", "分享成功，已获得优惠券");
    }

    private JSONObject getScoreLevels(BackendServer.Call call) throws Exception {
        JSONObject order = ownOrder(call.param("tel"), call.param("orderSn"));
        if (order == null) {
            return BackendServer.error("订单不存在");
        }
        return putEmp(BackendServer.ok(), order).put("serviceList", catalog().getJSONArray("serviceList"));
    }

    /** Once, and only for a finished order (10). */
    private JSONObject scoreOrder(BackendServer.Call call) throws Exception {
        JSONObject order = ownOrder(call.param("tel"), call.param("orderSn"));
        if (order == null) {
            return BackendServer.error("订单不存在");
        }
        synchronized (store) {
            if (status(order, "orderStatus") != 10) {
                return BackendServer.error("订单未完成，不能评价");
            }
            if (status(order, "scoreStatus") != 1) {
                return BackendServer.error("订单已评价");
            }
            JSONObject score = new JSONObject();
            for (String name : new String[] {"qualityScore", "qualityTag", "speedScore", "speedTag",
                    "attitudeScore", "attitudeTag", "discuss"}) {
                score.put(name, call.param(name));
            }
            score.put("createTime", now());
            order.put("score", score).put("scoreStatus", "2");
        }
        return BackendServer.ok().put("msg", "评价成功");
    }

    private JSONObject getOrderScore(BackendServer.Call call) throws Exception {
        String orderSn = call.param("orderSn");
        JSONObject order = ownOrder(call.param("tel"), orderSn);
        JSONObject score = order == null ? null : order.optJSONObject("score");
        if (score == null) {
            return BackendServer.error(order == null ? "订单不存在" : "订单尚未评价");
        }
        JSONObject answer = putEmp(BackendServer.ok(), order).put("orderSn", orderSn);
        for (java.util.Iterator<String> keys = score.keys(); keys.hasNext(); ) {
            String key = keys.next();
            answer.put(key, score.get(key));
        }
        return answer;
    }

    private static JSONObject putEmp(JSONObject answer, JSONObject order) throws Exception {
        return answer.put("empName", order.optString("empName")).put("empTitle", order.optString("empTitle"))
                .put("empAvatar", order.optString("empAvatar"));
    }
}
