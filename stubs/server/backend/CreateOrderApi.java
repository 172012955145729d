/*
 * Part of the backend stand-in: the create-order and pay-order endpoints. An order is made into
 * Store (awaiting payment), its pay record (paySn) is kept here until the balance pays it. Products
 * come from catalog.json "home"; time slots, staff, the urgent fee and the pay time from
 * catalog.json "createOrder". A slot's bookings are the orders in Store that are not cancelled.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static backend.BackendServer.money;

/**
 * Registers eight order-booking endpoints on the given server; prices come from the catalogue's
 * "home" products, while slots, staff, urgentFee and payMinutes come from its "createOrder"
 * section. A slot is closed when it is today and the current hour has reached its startHour, or
 * when the Store's orders for that date and slot that are not status "9" reach its capacity.
 * createOrder stores the order with status "1", or "2" when a coupon brings the amount due to
 * zero, and marks that coupon status "2". getPayInfo must come before payOrderByBalance: it makes
 * the paySn record, replacing any earlier one for the order. payOrderByBalance succeeds only when
 * that record has no third-party part, the balance covers payMoney and payExpireTime has not
 * passed; it then takes the money from the general balance first, then the care balance. The
 * payments map and the Store are read and changed inside synchronized(store) blocks.
 */
final class CreateOrderApi {

    private final BackendServer server;
    private final Store store;
    /** Pay records by paySn: orderSn, balance part, third-party part. One per order (the newest). */
    private final Map<String, JSONObject> payments = new LinkedHashMap<>();
    /** The staff member each user last searched for by code (saveEmp), by tel. */

    private CreateOrderApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(BackendServer server) {
        CreateOrderApi api = new CreateOrderApi(server);
        server.register("getNewOrderDefaultInfo", api::getNewOrderDefaultInfo);
        server.register("getTimezone", api::getTimezone);
        server.register("getEmpList", api::getEmpList);
        server.register("saveEmp", api::saveEmp);
        server.register("createOrder", api::createOrder);
        server.register("getPayInfo", api::getPayInfo);
        server.register("getWalletPayDesc", api::getWalletPayDesc);
        server.register("payOrderByBalance", api::payOrderByBalance);
    }

    private JSONObject catalog() throws Exception {
        return server.catalog().getJSONObject("createOrder");
    }

    private JSONObject product(String productId) throws Exception {
        JSONArray products = server.catalog().getJSONObject("home").getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (productId.equals(products.getJSONObject(i).optString("productId"))) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    /** The product's price, the number in its price text ("50元"). */
    private static double price(JSONObject product) {
        return Double.parseDouble(product.optString("priceText").replaceAll("[^0-9.]", ""));
    }

    private static String day(String workDate) {
        Calendar calendar = Calendar.getInstance();
        if ("tomorrow".equals(workDate)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** "1" selectable; "2" when the slot has begun (today) or its bookings reach its capacity. */
    private String slotStatus(JSONObject slot, String workDate) {
        if ("today".equals(workDate) && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= slot.optInt("startHour")) {
            return "2";
        }
        String date = day(workDate);
        int booked = 0;
        for (JSONObject order : store.allOrders()) {
            if (date.equals(order.optString("date")) && slot.optString("timezoneId").equals(order.optString("timezoneId"))
                    && !"9".equals(order.optString("orderStatus"))) {
                booked++;
            }
        }
        return booked < slot.optInt("capacity") ? "1" : "2";
    }

    private JSONObject slot(String timezoneId) throws Exception {
        JSONArray slots = catalog().getJSONArray("timezones");
        for (int i = 0; i < slots.length(); i++) {
            if (slots.getJSONObject(i).optString("timezoneId").equals(timezoneId)) {
                return slots.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject staff(String empCode) throws Exception {
        JSONArray staff = catalog().getJSONArray("staff");
        for (int i = 0; i < staff.length(); i++) {
            if (staff.getJSONObject(i).optString("empCode").equals(empCode)) {
                return staff.getJSONObject(i);
            }
        }
        return null;
    }

    /** The user's order with this number, or null. */
    private JSONObject ownOrder(String tel, String orderSn) {
        synchronized (store) {
            JSONObject order = store.order(orderSn);
            return order != null && store.hasUser(tel) && store.user(tel).orders.contains(order) ? order : null;
        }
    }

    /** Defaults: the car of the latest order (else the newest saved car), the next free slot, the best coupon, the wallet. */
    private JSONObject getNewOrderDefaultInfo(BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        JSONObject product = product(call.param("productId"));
        if (product == null) {
            return BackendServer.error("套餐不存在");
        }
        JSONObject answer = BackendServer.ok();
        synchronized (store) {
            Store.User user = store.user(tel);
            JSONObject car = null;
            if (!user.orders.isEmpty()) {
                car = user.orders.get(user.orders.size() - 1);
            } else if (!user.cars.isEmpty()) {
                car = user.cars.get(user.cars.size() - 1);
            }
            answer.put("carNo", car == null ? "" : car.optString("carNo"))
                    .put("brandName", car == null ? "" : car.optString("brandName"))
                    .put("modelName", car == null ? "" : car.optString("modelName", car.optString("modalName")))
                    .put("color", car == null ? "" : car.optString("color"));

            answer.put("timezone", "").put("timezoneId", "").put("workDate", "");
            JSONArray slots = catalog().getJSONArray("timezones");
            search:
            for (String workDate : new String[] {"today", "tomorrow"}) {
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject slot = slots.getJSONObject(i);
                    if ("1".equals(slotStatus(slot, workDate))) {
                        answer.put("timezone", ("today".equals(workDate) ? "今天 " : "明天 ") + slot.getString("timezoneDesc"))
                                .put("timezoneId", slot.getString("timezoneId")).put("workDate", workDate);
                        break search;
                    }
                }
            }

            JSONObject best = null;
            for (JSONObject coupon : user.coupons) {
                if (WalletApi.usableFor(coupon, call.param("productId"))
                        && (best == null || coupon.optDouble("money", 0) > best.optDouble("money", 0))) {
                    best = coupon;
                }
            }
            answer.put("couponId", best == null ? "" : best.optString("couponId"))
                    .put("couponDesc", best == null ? "" : best.optString("discountDesc"));

            double balance = user.generalBalance + user.careBalance;
            answer.put("walletDesc", "余额" + money(balance) + "元")
                    .put("supportUrgent", "1").put("urgentDesc", "加急服务 +" + catalog().getString("urgentFee") + "元")
                    .put("payType", new JSONObject().put("balancePay", balance > 0 ? "1" : "0").put("otherPay", "1"))
                    .put("vipClick", user.vipCards.isEmpty() ? "0" : "1").put("vipDesc", "").put("vipDescNoCoupon", "");
        }
        return answer;
    }

    private JSONObject dayList(String workDate, String label) throws Exception {
        JSONArray items = new JSONArray();
        JSONArray slots = catalog().getJSONArray("timezones");
        for (int i = 0; i < slots.length(); i++) {
            JSONObject slot = slots.getJSONObject(i);
            items.put(new JSONObject().put("timezoneId", slot.getString("timezoneId"))
                    .put("timezoneDesc", slot.getString("timezoneDesc")).put("timezoneStatus", slotStatus(slot, workDate)));
        }
        return new JSONObject().put("workDate1", label).put("workDate2", day(workDate).substring(5)).put("itemList", items);
    }

    private JSONObject getTimezone(BackendServer.Call call) throws Exception {
        if (call.param("city").isEmpty()) {
            return BackendServer.error("请选择服务地址");
        }
        return BackendServer.ok().put("timezoneList",
                new JSONObject().put("today", dayList("today", "今天")).put("tomorrow", dayList("tomorrow", "明天")));
    }

    private JSONObject emp(JSONObject staff) throws Exception {
        return new JSONObject().put("empId", staff.getString("empId")).put("empCode", staff.getString("empCode"))
                .put("empName", staff.getString("empName"))
                .put("empAvatar", server.baseUrl() + "/static/emp/" + staff.getString("empId") + ".png");
    }

    private JSONObject getEmpList(BackendServer.Call call) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray staff = catalog().getJSONArray("staff");
        for (int i = 0; i < staff.length(); i++) {
            list.put(emp(staff.getJSONObject(i)));
        }
        return BackendServer.ok().put("empList", list);
    }

    /** Finds a staff member by code. */
    private JSONObject saveEmp(BackendServer.Call call) throws Exception {
        JSONObject staff = staff(call.param("empCode"));
        if (staff == null) {
            return BackendServer.error("未找到该工号的服务师");
        }
        return BackendServer.ok().put("empCode", staff.getString("empCode")).put("empName", staff.getString("empName"));
    }

    /** Order status 1 (awaiting payment) unless a coupon covers the price (then 2); the coupon is used up. */
    private JSONObject createOrder(BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        if (tel.isEmpty()) {
            return BackendServer.error("请先登录");
        }
        String productId = call.param("productId");
        JSONObject product = product(productId);
        if (product == null) {
            return BackendServer.error("套餐不存在");
        }
        if (call.param("carNo").isEmpty()) {
            return BackendServer.error("请选择车辆");
        }
        String workDate = call.param("workDate");
        JSONObject slot = slot(call.param("timezoneId"));
        if (slot == null || !("today".equals(workDate) || "tomorrow".equals(workDate))) {
            return BackendServer.error("请选择服务时间");
        }
        JSONObject staff = call.param("empCode").isEmpty() ? null : staff(call.param("empCode"));
        if (!call.param("empCode").isEmpty() && staff == null) {
            return BackendServer.error("未找到该工号的服务师");
        }
        synchronized (store) {
            if (!"1".equals(slotStatus(slot, workDate))) {
                return BackendServer.error("该时段已约满");
            }
            Store.User user = store.user(tel);
            JSONObject coupon = null;
            String couponId = call.param("couponId");
            if (!couponId.isEmpty()) {
                for (JSONObject candidate : user.coupons) {
                    if (couponId.equals(candidate.optString("couponId"))) {
                        coupon = candidate;
                    }
                }
                if (coupon == null || !WalletApi.usableFor(coupon, productId)) {
                    return BackendServer.error("优惠券不可用");
                }
            }
            double orderPrice = price(product) + ("1".equals(call.param("urgentStatus")) ? catalog().getDouble("urgentFee") : 0);
            double due = Math.max(0, orderPrice - (coupon == null ? 0 : coupon.optDouble("money", 0)));
            boolean needPay = due > 0;

            Date now = new Date();
            Date expire = new Date(now.getTime() + catalog().getInt("payMinutes") * 60_000L);
            String expireTime = new SimpleDateFormat("HH:mm").format(expire);
            String orderSn = new SimpleDateFormat("yyyyMMdd").format(now) + store.nextId();
            JSONObject order = new JSONObject()
                    .put("orderSn", orderSn).put("productId", productId).put("productName", product.getString("name"))
                    .put("orderPrice", money(orderPrice)).put("orderPriceDesc", "¥" + money(due)).put("payMoney", money(due))
                    .put("carNo", call.param("carNo")).put("brandName", call.param("brandName"))
                    .put("modelName", call.param("modelName")).put("color", call.param("color"))
                    .put("carInfo", String.join(" ", call.param("carNo"), call.param("brandName"), call.param("modelName"), call.param("color")).trim())
                    .put("city", call.param("city")).put("uid", call.param("uid"))
                    .put("addressName", call.param("addressName")).put("addressAddr", call.param("addressAddr"))
                    .put("latitude", call.param("latitude")).put("longitude", call.param("longitude"))
                    .put("positionId", call.param("positionId")).put("name", call.param("name"))
                    .put("gendar", call.param("gendar")).put("contactPhone", call.param("contactPhone"))
                    .put("customerDesc", call.param("customerDesc")).put("urgentStatus", call.param("urgentStatus"))
                    .put("date", day(workDate)).put("workDate", workDate).put("timezoneId", slot.getString("timezoneId"))
                    .put("timezoneDescription", slot.getString("timezoneDesc"))
                    .put("statusTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now))
                    .put("orderStatus", needPay ? "1" : "2").put("orderStatusCn", needPay ? "待支付" : "已支付")
                    .put("orderStatusDesc", needPay ? "请在" + expireTime + "前完成支付" : "")
                    .put("expireTime", expireTime)
                    .put("payExpireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(expire))
                    .put("empCode", staff == null ? "" : staff.getString("empCode"))
                    .put("empName", staff == null ? "" : staff.getString("empName"))
                    .put("empTitle", staff == null ? "" : staff.getString("empTitle"))
                    .put("empTel", staff == null ? "" : staff.getString("empTel"))
                    .put("photoStatus", "1").put("scoreStatus", "1").put("couponId", couponId)
                    .put("payType", new JSONObject().put("balancePay", "1").put("otherPay", "1"));
            if (coupon != null) {
                coupon.put("status", "2");
            }
            store.addOrder(user, order);
            return BackendServer.ok().put("orderSn", orderSn).put("needPay", needPay ? "1" : "0");
        }
    }

    /** A new pay record for an unpaid order: payType 1 takes what the balance covers first, 2 leaves it all to third-party pay. */
    private JSONObject getPayInfo(BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        JSONObject order = ownOrder(tel, call.param("orderSn"));
        if (order == null) {
            return BackendServer.error("订单不存在");
        }
        synchronized (store) {
            if (!"1".equals(order.optString("orderStatus"))) {
                return BackendServer.error("订单无需支付");
            }
            Store.User user = store.user(tel);
            double due = order.getDouble("payMoney");
            double balance = user.generalBalance + user.careBalance;
            double balancePart = "1".equals(call.param("payType")) ? Math.min(balance, due) : 0;
            double otherPart = due - balancePart;
            String paySn = "P" + order.getString("orderSn") + store.nextId();
            payments.values().removeIf(record -> record.optString("orderSn").equals(order.optString("orderSn")));
            payments.put(paySn, new JSONObject().put("orderSn", order.getString("orderSn"))
                    .put("balance", balancePart).put("other", otherPart));
            String other = otherPart > 0 ? money(otherPart) : "";
            JSONArray payDetail = new JSONArray().put(new JSONObject().put("description", order.getString("productName"))
                    .put("priceDesc", "¥" + order.getString("orderPrice")).put("tag", "惠").put("tagColor", "#FF6600"));
            return BackendServer.ok().put("paySn", paySn).put("expireTime", order.getString("payExpireTime"))
                    .put("productName", order.getString("productName")).put("productPrice", order.getString("orderPrice"))
                    .put("payDetail", payDetail).put("orderPriceDesc", order.getString("orderPriceDesc"))
                    .put("balancePayMoney", "1".equals(call.param("payType")) ? money(balancePart) : "")
                    .put("totalBalance", money(balance)).put("generalBalance", money(user.generalBalance))
                    .put("careBalance", money(user.careBalance))
                    .put("zfbPayMoney", other).put("wxPayMoney", other)
                    .put("walletDesc", "余额支付" + money(balancePart) + "元");
        }
    }

    private JSONObject getWalletPayDesc(BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        JSONObject order = ownOrder(tel, call.param("orderSn"));
        if (order == null) {
            return BackendServer.error("订单不存在");
        }
        synchronized (store) {
            Store.User user = store.user(tel);
            return BackendServer.ok()
                    .put("walletDesc", "余额" + money(user.generalBalance + user.careBalance) + "元，本单需支付"
                            + order.getString("payMoney") + "元")
                    .put("orderSn", order.getString("orderSn")).put("orderStatus", order.getString("orderStatus"));
        }
    }

    /** Pays the whole order from the balance (general first, then care): order -> 2. */
    private JSONObject payOrderByBalance(BackendServer.Call call) throws Exception {
        String tel = call.param("tel");
        JSONObject order = ownOrder(tel, call.param("orderSn"));
        if (order == null) {
            return BackendServer.error("订单不存在");
        }
        synchronized (store) {
            JSONObject record = payments.get(call.param("paySn"));
            if (record == null || !record.optString("orderSn").equals(order.optString("orderSn"))) {
                return BackendServer.error("支付信息已失效，请重新支付");
            }
            if (!"1".equals(order.optString("orderStatus"))) {
                return BackendServer.error("订单无需支付");
            }
            if (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.getString("payExpireTime")).before(new Date())) {
                return BackendServer.error("订单已过支付时间");
            }
            Store.User user = store.user(tel);
            double due = order.getDouble("payMoney");
            if (record.getDouble("other") > 0 || user.generalBalance + user.careBalance < due) {
                return BackendServer.error("余额不足，请选择其他支付方式");
            }
            double fromGeneral = Math.min(user.generalBalance, due);
            user.generalBalance -= fromGeneral;
            user.careBalance -= due - fromGeneral;
            payments.remove(call.param("paySn"));
            order.put("orderStatus", "2").put("orderStatusCn", "已支付").put("orderStatusDesc", "")
                    .put("statusTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        }
        return BackendServer.ok().put("msg", "支付成功");
    }
}
