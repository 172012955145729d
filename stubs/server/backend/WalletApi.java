/*
 * Part of the backend stand-in: the coupon, wallet (top-up, balance cards, top-up records) and VIP endpoints
 * (shared/notes/api.md "Coupons", "Wallet / top-up", "VIP"). Coupons and VIP cards live in the
 * user's lists, balances in the user, used codes and pending payments in the Store; plans, codes
 * and staff come from the catalogue's "wallet" key. A top-up or VIP purchase stays unpaid: only
 * the payment provider's notify would confirm it.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import static backend.BackendServer.money;
import static backend.BackendServer.parseInt;

final class WalletApi {

    private final BackendServer server;

    private WalletApi(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        WalletApi api = new WalletApi(server);
        server.register("getCoupons", api::getCoupons);
        server.register("addCoupon", api::addCoupon);
        server.register("sendCoupon", api::sendCoupon);
        server.register("getWalletInfo", api::getWalletInfo);
        server.register("rechargeOnline", api::rechargeOnline);
        server.register("checkRedeemCode", api::checkRedeemCode);
        server.register("redeemBalance", api::redeemBalance);
        server.register("topUpRecords", api::topUpRecords);
        server.register("getVipProductInfo", api::getVipProductInfo);
        server.register("getVipPaySn", api::getVipPaySn);
        server.register("getVipByCode", api::getVipByCode);
        server.register("getVipBuyList", api::getVipBuyList);
        server.register("assignVipCardEmp", api::assignVipCardEmp);
        server.register("additionalVipEmp", api::additionalVipEmp);
    }

    private JSONObject wallet() throws Exception {
        return server.catalog().getJSONObject("wallet");
    }

    private Store store() {
        return server.store;
    }

    /** The user of a call's tel, or null when the call names none. */
    private Store.User user(BackendServer.Call call, String param) {
        String tel = call.param(param).trim();
        return tel.isEmpty() ? null : store().user(tel);
    }

    // ---- Coupons ----

    /** The user's coupons, a page at startPos of step; with productId only the usable ones for it. */
    private JSONObject getCoupons(BackendServer.Call call) throws Exception {
        Store.User user = user(call, "tel");
        if (user == null) {
            return BackendServer.error("请先登录");
        }
        String productId = call.param("productId");
        int start = Math.max(0, parseInt(call.param("startPos"), 0));
        int step = Math.max(1, parseInt(call.param("step"), 10));
        JSONArray page = new JSONArray();
        synchronized (user) {
            int index = 0;
            for (JSONObject coupon : user.coupons) {
                if (!productId.isEmpty() && !usableFor(coupon, productId)) {
                    continue;
                }
                if (index >= start && index < start + step) {
                    page.put(answerCoupon(coupon));
                }
                index++;
            }
        }
        return BackendServer.ok().put("coupons", page);
    }

    /** An unused coupon (status 1) that is good for this product: one without a product list is good for all. */
    static boolean usableFor(JSONObject coupon, String productId) {
        if (!"1".equals(coupon.optString("status"))) {
            return false;
        }
        JSONArray products = coupon.optJSONArray("productIds");
        if (products == null) {
            return true;
        }
        for (int i = 0; i < products.length(); i++) {
            if (productId.equals(products.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The coupon as the app gets it, without the server's own keys. */
    private static JSONObject answerCoupon(JSONObject coupon) throws Exception {
        JSONObject copy = new JSONObject(coupon.toString());
        copy.remove("productIds");
        copy.remove("code");
        return copy;
    }

    /** A catalogue coupon code gives the user a new coupon; each user can use a code once. */
    private JSONObject addCoupon(BackendServer.Call call) throws Exception {
        Store.User user = user(call, "tel");
        String code = call.param("couponCode").trim();
        JSONObject template = wallet().getJSONObject("couponCodes").optJSONObject(code);
        if (user == null || template == null) {
            return BackendServer.error("兑换码无效");
        }
        if (!store().usedCodes.add(user.tel + ":" + code)) {
            return BackendServer.error("该兑换码已使用");
        }
        JSONObject coupon = new JSONObject(template.toString());
        String couponId = "c" + store().nextId();
        coupon.put("couponId", couponId);
        coupon.put("status", "1");
        coupon.put("code", code);
        coupon.put("url", server.baseUrl() + "/pages/coupon/" + couponId);
        synchronized (user) {
            user.coupons.add(coupon);
        }
        return BackendServer.ok().put("msg", "兑换成功");
    }

    /** A usable coupon of tel moves to receiverTel (created when new). */
    private JSONObject sendCoupon(BackendServer.Call call) throws Exception {
        Store.User sender = user(call, "tel");
        Store.User receiver = user(call, "receiverTel");
        String couponId = call.param("couponId");
        if (sender == null) {
            return BackendServer.error("请先登录");
        }
        if (receiver == null || !call.param("receiverTel").trim().matches("1\\d{10}")) {
            return BackendServer.error("请输入正确的手机号");
        }
        if (receiver == sender) {
            return BackendServer.error("不能转赠给自己");
        }
        JSONObject coupon = null;
        synchronized (sender) {
            for (JSONObject c : sender.coupons) {
                if (couponId.equals(c.optString("couponId")) && "1".equals(c.optString("status"))) {
                    coupon = c;
                }
            }
            if (coupon == null) {
                return BackendServer.error("优惠券不可转赠");
            }
            sender.coupons.remove(coupon);
        }
        synchronized (receiver) {
            receiver.coupons.add(coupon);
        }
        return BackendServer.ok().put("msg", "转赠成功");
    }

    // ---- Wallet / top-up ----

    /** Balances, the recharge plans and the staff a recharge can name. */
    private JSONObject getWalletInfo(BackendServer.Call call) throws Exception {
        Store.User user = user(call, "tel");
        if (user == null) {
            return BackendServer.error("请先登录");
        }
        JSONObject wallet = wallet();
        JSONArray normal = wallet.getJSONArray("normalRechargeList");
        JSONArray upgrade = wallet.getJSONArray("upgradeRechargeList");
        double general;
        double care;
        boolean vip;
        synchronized (user) {
            general = user.generalBalance;
            care = user.careBalance;
            vip = !user.vipCards.isEmpty();
        }
        return BackendServer.ok()
                .put("totalBalance", money(general + care))
                .put("generalBalance", money(general))
                .put("careBalance", money(care))
                .put("membershipLevel", vip ? "VIP会员" : "普通会员")
                .put("warningMsg", "")
                .put("listNum", normal.length() + upgrade.length())
                .put("normalRechargeList", normal)
                .put("upgradeRechargeList", upgrade)
                .put("empList", staff());
    }

    /** A pending (unpaid) recharge of a catalogue plan; the balance grows only when it is paid. */
    private JSONObject rechargeOnline(BackendServer.Call call) throws Exception {
        Store.User user = user(call, "tel");
        if (user == null) {
            return BackendServer.error("请先登录");
        }
        JSONObject plan = rechargePlan(call.param("rechargeId"));
        if (plan == null || !plan.getString("rechargeMoney").equals(call.param("rechargeMoney"))) {
            return BackendServer.error("充值金额无效");
        }
        String empCode = call.param("empCode");
        if (!empCode.isEmpty() && staffBy("empCode", empCode) == null) {
            return BackendServer.error("推荐服务师不存在");
        }
        String paySn = "R" + store().nextId();
        store().walletPayments.put(paySn, new JSONObject()
                .put("paySn", paySn).put("kind", "recharge").put("tel", user.tel)
                .put("rechargeId", plan.getString("rechargeId")).put("money", plan.getString("rechargeMoney"))
                .put("empCode", empCode).put("status", "unpaid").put("createtime", now()));
        return BackendServer.ok().put("paySn", paySn);
    }

    private JSONObject rechargePlan(String rechargeId) throws Exception {
        for (String list : new String[] {"normalRechargeList", "upgradeRechargeList"}) {
            JSONArray plans = wallet().getJSONArray(list);
            for (int i = 0; i < plans.length(); i++) {
                if (plans.getJSONObject(i).getString("rechargeId").equals(rechargeId)) {
                    return plans.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /** The value of an unused balance card. */
    private JSONObject checkRedeemCode(BackendServer.Call call) throws Exception {
        String code = call.param("redeemCode").trim();
        String value = wallet().getJSONObject("redeemCodes").optString(code, null);
        if (user(call, "tel") == null || value == null || store().usedCodes.contains("redeem:" + code)) {
            return BackendServer.error("充值卡无效或已使用");
        }
        return BackendServer.ok().put("discount", value);
    }

    /** An unused balance card adds its value to the general balance, once. */
    private JSONObject redeemBalance(BackendServer.Call call) throws Exception {
        Store.User user = user(call, "tel");
        String code = call.param("redeemCode").trim();
        String value = wallet().getJSONObject("redeemCodes").optString(code, null);
        if (user == null || value == null || !store().usedCodes.add("redeem:" + code)) {
            return BackendServer.error("充值卡无效或已使用");
        }
        synchronized (user) {
            user.generalBalance += Double.parseDouble(value);
        }
        String paySn = "C" + store().nextId();
        store().walletPayments.put(paySn, new JSONObject().put("paySn", paySn).put("kind", "redeem").put("tel", user.tel)
                .put("money", value).put("status", "paid").put("createtime", now()));
        return BackendServer.ok().put("msg", "充值成功");
    }

    /** The user's recharges (paid or not) and redeemed balance cards, newest first, a page at startPos of step. */
    private JSONObject topUpRecords(BackendServer.Call call) throws Exception {
        Store.User user = user(call, "tel");
        if (user == null) {
            return BackendServer.error("请先登录");
        }
        int start = Math.max(0, parseInt(call.param("startPos"), 0));
        int step = Math.max(1, parseInt(call.param("step"), 10));
        List<JSONObject> mine = new ArrayList<>();
        synchronized (store().walletPayments) {
            for (JSONObject payment : store().walletPayments.values()) {
                if (user.tel.equals(payment.getString("tel")) && !"vip".equals(payment.getString("kind"))) {
                    mine.add(0, payment);
                }
            }
        }
        JSONArray page = new JSONArray();
        for (int i = start; i < Math.min(mine.size(), start + step); i++) {
            JSONObject payment = mine.get(i);
            page.put(new JSONObject().put("createtime", payment.getString("createtime")).put("money", payment.getString("money"))
                    .put("pay_from", "redeem".equals(payment.getString("kind")) ? "充值卡" : "在线充值")
                    .put("pay_type", "paid".equals(payment.getString("status")) ? "已到账" : "待支付"));
        }
        return BackendServer.ok().put("rechargeList", page);
    }

    // ---- VIP ----

    /** The VIP plans on sale, their rights and the staff a card can name. */
    private JSONObject getVipProductInfo(BackendServer.Call call) throws Exception {
        Store.User user = user(call, "tel");
        if (user == null) {
            return BackendServer.error("请先登录");
        }
        JSONObject wallet = wallet();
        JSONObject latest = null;
        synchronized (user) {
            if (!user.vipCards.isEmpty()) {
                latest = user.vipCards.get(user.vipCards.size() - 1);
            }
        }
        return BackendServer.ok()
                .put("vipProductList", wallet.getJSONArray("vipProductList"))
                .put("vipRightList", wallet.getJSONArray("vipRightList"))
                .put("empList", staff())
                .put("vipStatus", latest == null ? "1" : "2")
                .put("vipDesc", latest == null ? wallet.getString("vipDesc") : "您已开通" + latest.getString("name"));
    }

    /** A pending (unpaid) purchase of a VIP plan on sale. */
    private JSONObject getVipPaySn(BackendServer.Call call) throws Exception {
        Store.User user = user(call, "tel");
        if (user == null) {
            return BackendServer.error("请先登录");
        }
        JSONObject plan = vipPlan(call.param("vipCardId"));
        if (plan == null || !"1".equals(plan.optString("available"))) {
            return BackendServer.error("该会员卡暂不可购买");
        }
        String payType = call.param("payType");
        if (!payType.equals("zhifubao") && !payType.equals("weixin")) {
            return BackendServer.error("不支持的支付方式");
        }
        String empId = call.param("empId");
        if (!empId.isEmpty() && staffBy("empId", empId) == null) {
            return BackendServer.error("服务师不存在");
        }
        String paySn = "V" + store().nextId();
        store().walletPayments.put(paySn, new JSONObject()
                .put("paySn", paySn).put("kind", "vip").put("tel", user.tel)
                .put("vipCardId", plan.getString("vipCardId")).put("money", plan.getString("price"))
                .put("payType", payType).put("empId", empId).put("status", "unpaid"));
        return BackendServer.ok().put("paySn", paySn);
    }

    private JSONObject vipPlan(String vipCardId) throws Exception {
        JSONArray plans = wallet().getJSONArray("vipProductList");
        for (int i = 0; i < plans.length(); i++) {
            if (plans.getJSONObject(i).getString("vipCardId").equals(vipCardId)) {
                return plans.getJSONObject(i);
            }
        }
        return null;
    }

    /** An unused exchange code gives the user a VIP card of its plan, open for a staff member. */
    private JSONObject getVipByCode(BackendServer.Call call) throws Exception {
        Store.User user = user(call, "tel");
        String code = call.param("cardCode").trim();
        String planId = wallet().getJSONObject("vipCodes").optString(code, null);
        JSONObject plan = planId == null ? null : vipPlan(planId);
        if (user == null || plan == null || !store().usedCodes.add("vip:" + code)) {
            return BackendServer.error("兑换码无效或已使用");
        }
        JSONObject card = new JSONObject()
                .put("vipCardId", "uc" + store().nextId())
                .put("planId", planId)
                .put("name", plan.getString("name"))
                .put("priceDesc", "兑换码兑换")
                .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()))
                .put("statusDesc", "使用中")
                .put("empName", "")
                .put("empCode", "")
                .put("additionStatus", "1");
        synchronized (user) {
            user.vipCards.add(card);
        }
        return BackendServer.ok().put("msg", "兑换成功");
    }

    /** The user's VIP cards, newest first; a card open for staff carries the staff to pick from. */
    private JSONObject getVipBuyList(BackendServer.Call call) throws Exception {
        Store.User user = user(call, "tel");
        if (user == null) {
            return BackendServer.error("请先登录");
        }
        JSONArray cards = new JSONArray();
        synchronized (user) {
            List<JSONObject> list = user.vipCards;
            for (int i = list.size() - 1; i >= 0; i--) {
                JSONObject card = new JSONObject(list.get(i).toString());
                card.remove("planId");
                if ("1".equals(card.optString("additionStatus"))) {
                    card.put("empList", staff());
                }
                cards.put(card);
            }
        }
        return BackendServer.ok().put("vipProductList", cards);
    }

    /** The staff member with this code. */
    private JSONObject assignVipCardEmp(BackendServer.Call call) throws Exception {
        JSONObject emp = staffBy("empCode", call.param("empCode").trim());
        if (emp == null) {
            return BackendServer.error("未找到该服务师");
        }
        return BackendServer.ok().put("empId", emp.getString("empId"))
                .put("empName", emp.getString("empName")).put("empAvatar", emp.getString("empAvatar"));
    }

    /** Binds a staff member to the user's card that is still open for one. */
    private JSONObject additionalVipEmp(BackendServer.Call call) throws Exception {
        Store.User user = user(call, "tel");
        if (user == null) {
            return BackendServer.error("请先登录");
        }
        JSONObject emp = staffBy("empCode", call.param("empCode").trim());
        if (emp == null) {
            return BackendServer.error("未找到该服务师");
        }
        synchronized (user) {
            for (JSONObject card : user.vipCards) {
                if (card.getString("vipCardId").equals(call.param("vipCardId"))) {
                    if (!"1".equals(card.optString("additionStatus"))) {
                        return BackendServer.error("该会员卡已绑定服务师");
                    }
                    card.put("empName", emp.getString("empName"));
                    card.put("empCode", emp.getString("empCode"));
                    card.put("additionStatus", "2");
                    return BackendServer.ok();
                }
            }
        }
        return BackendServer.error("会员卡不存在");
    }

    // ---- Staff ----

    /** The catalogue staff, with avatar URLs on this server. */
    private JSONArray staff() throws Exception {
        JSONArray list = wallet().getJSONArray("staff");
        JSONArray answer = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject emp = new JSONObject(list.getJSONObject(i).toString());
            emp.put("empAvatar", server.baseUrl() + "/static/emp/" + emp.getString("empId") + ".png");
            answer.put(emp);
        }
        return answer;
    }

    private JSONObject staffBy(String key, String value) throws Exception {
        JSONArray list = staff();
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
