/*
 * Part of the backend stand-in: the state its endpoints keep, in memory. Each user (by tel) holds
 * what belongs to them; orders are also found by their number.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class Store {

    /** One customer. Lists hold the JSON objects the endpoints answer with, newest last. */
    public static class User {
        public final String tel;
        public double generalBalance;
        public double careBalance;
        public byte[] avatar;
        public final List<JSONObject> cars = new ArrayList<>();
        public final List<JSONObject> positions = new ArrayList<>();
        public final List<JSONObject> coupons = new ArrayList<>();
        public final List<JSONObject> orders = new ArrayList<>();
        public final List<JSONObject> vipCards = new ArrayList<>();
        public final List<JSONObject> notices = new ArrayList<>();

        User(String tel) {
            this.tel = tel;
        }
    }

    public final Map<String, byte[]> parkingPhotos = java.util.Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> ordersBySn = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    /** Single-use codes already taken (coupon codes as tel + ":" + code), and top-up / VIP payments by paySn, pending until paid, and redeemed balance cards (Wallet). */
    public final java.util.Set<String> usedCodes = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
    public final Map<String, JSONObject> walletPayments = java.util.Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
    /** Account: the SMS login code waiting per tel (single use), the push diagnostics log lines, and the notices count each user has listed. */
    public final Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>();
    public final List<String> appLog = java.util.Collections.synchronizedList(new ArrayList<String>());
    public final Map<String, Integer> noticesRead = new java.util.concurrent.ConcurrentHashMap<>();

    /** The user with this tel, created on first use. */
    public synchronized User user(String tel) {
        return users.computeIfAbsent(tel, User::new);
    }

    public synchronized boolean hasUser(String tel) {
        return users.containsKey(tel);
    }

    public synchronized void addOrder(User user, JSONObject order) throws Exception {
        user.orders.add(order);
        ordersBySn.put(order.getString("orderSn"), order);
    }

    public synchronized List<JSONObject> allOrders() { return new ArrayList<>(ordersBySn.values()); }

    public synchronized JSONObject order(String orderSn) {
        return ordersBySn.get(orderSn);
    }

    /** A new id, unique in this server. */
    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }
}
