/*
 * Part of the backend stand-in: the login, account, settings, notices and push-log endpoints
 * (shared/notes/api.md "Login", "Mine / account / settings / notices", arrownock_app_log).
 * SMS codes wait in the Store per tel until a login uses them; the Mine summary is computed from
 * the user's balances, coupons and VIP cards; notices are the catalogue's "account" notices for
 * everyone plus the user's own, newest first.
 */
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static backend.BackendServer.money;
import static backend.BackendServer.parseInt;

final class AccountApi {

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();

    private AccountApi(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        AccountApi api = new AccountApi(server);
        server.register("sendCheckSms", api::sendCheckSms);
        server.register("checkSms", api::checkSms);
        server.register("refreshMine", api::refreshMine);
        server.register("getAccountInfo", api::getAccountInfo);
        server.register("setAccountPhoto", api::setAccountPhoto);
        server.register("getSettingsStatus", api::getSettingsStatus);
        server.register("getNoticeList", api::getNoticeList);
        server.register("arrownock_app_log", api::appLog);
    }

    private Store store() {
        return server.store;
    }

    /** A new 5-digit code for an 11-digit number; it replaces any code still waiting. */
    private JSONObject sendCheckSms(BackendServer.Call call) throws Exception {
        String tel = call.param("verifyTel").trim();
        if (!tel.matches("\\d{11}")) {
            return BackendServer.error("手机号码格式不正确");
        }
        String code = String.format("%05d", random.nextInt(100000));
        store().smsCodes.put(tel, code);
        return BackendServer.ok().put("msg", "验证码已发送");
    }

    /** The waiting code logs the number in (and is used up); the user exists from then on. */
    private JSONObject checkSms(BackendServer.Call call) throws Exception {
        String tel = call.param("verifyTel").trim();
        String code = call.param("checkCode").trim();
        if (tel.isEmpty() || code.isEmpty() || !store().smsCodes.remove(tel, code)) {
            return BackendServer.error("验证码错误");
        }
        Store.User user = store().user(tel);
        synchronized (user) {
            return BackendServer.ok().put("tel", tel)
                    .put("balance", money(user.generalBalance + user.careBalance)).put("smsCheck", "1");
        }
    }

    private Store.User knownUser(BackendServer.Call call) {
        String tel = call.param("tel").trim();
        return tel.isEmpty() || !store().hasUser(tel) ? null : store().user(tel);
    }

    /** The Mine summary: total balance, usable coupons, VIP state and the new-item dots. */
    private JSONObject refreshMine(BackendServer.Call call) throws Exception {
        Store.User user = knownUser(call);
        if (user == null) {
            return BackendServer.error("请先登录");
        }
        JSONObject wallet = server.catalog().optJSONObject("wallet");
        int usable = 0;
        JSONObject card = null;
        double balance;
        synchronized (user) {
            for (JSONObject coupon : user.coupons) {
                if ("1".equals(coupon.optString("status"))) {
                    usable++;
                }
            }
            if (!user.vipCards.isEmpty()) {
                card = user.vipCards.get(user.vipCards.size() - 1);
            }
            balance = user.generalBalance + user.careBalance;
        }
        String ver = call.param("ver");
        boolean newVersion = !ver.isEmpty() && BackendServer.compareVersions(ver,
                server.catalog().getJSONObject("latestVersion").getString("name")) < 0;
        boolean newNotices = notices(user).size() > store().noticesRead.getOrDefault(user.tel, 0);
        JSONObject unread = new JSONObject()
                .put("mineMsg", newNotices ? "2" : "1")
                .put("mineCoupons", usable > 0 ? "2" : "1")
                .put("mineJoin", "1")
                .put("mineSettings", newVersion ? "2" : "1")
                .put("buyVipCard", card == null ? "2" : "1");
        return BackendServer.ok()
                .put("verifyTel", user.tel)
                .put("balance", money(balance))
                .put("couponNumber", String.valueOf(usable))
                .put("vipStatus", card == null ? "1" : "2")
                .put("vipDesc", card == null ? (wallet == null ? "" : wallet.optString("vipDesc"))
                        : "您已开通" + card.optString("name"))
                .put("unread", unread);
    }

    /** The avatar link is there once a photo was uploaded. */
    private JSONObject getAccountInfo(BackendServer.Call call) throws Exception {
        Store.User user = knownUser(call);
        if (user == null) {
            return BackendServer.error("请先登录");
        }
        return BackendServer.ok().put("verifyTel", user.tel).put("avatarLink", avatarLink(user));
    }

    private JSONObject setAccountPhoto(BackendServer.Call call) throws Exception {
        Store.User user = knownUser(call);
        byte[] avatar = call.files.get("avatar");
        if (user == null) {
            return BackendServer.error("请先登录");
        }
        if (avatar == null || avatar.length == 0) {
            return BackendServer.error("请选择头像图片");
        }
        synchronized (user) {
            user.avatar = avatar;
        }
        server.putFile("/files/avatar/" + user.tel + ".jpg", avatar);
        return BackendServer.ok().put("avatarLink", avatarLink(user));
    }

    private String avatarLink(Store.User user) {
        synchronized (user) {
            return user.avatar == null ? "" : server.baseUrl() + "/files/avatar/" + user.tel + ".jpg";
        }
    }

    /** The version line of the settings screen: the catalogue's latest version against ver. */
    private JSONObject getSettingsStatus(BackendServer.Call call) throws Exception {
        JSONObject latest = server.catalog().getJSONObject("latestVersion");
        String ver = call.param("ver");
        boolean newer = !ver.isEmpty() && BackendServer.compareVersions(ver, latest.getString("name")) < 0;
        return BackendServer.ok()
                .put("verDesc", newer ? "发现新版本" + latest.getString("name") : "已是最新版本" + ver)
                .put("hasNewVer", newer ? "true" : "false")
                .put("unread", new JSONObject().put("checkver", newer ? "2" : "1"));
    }

    /** The catalogue's notices and the user's own, newest first. */
    private List<JSONObject> notices(Store.User user) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        synchronized (user) {
            for (int i = user.notices.size() - 1; i >= 0; i--) {
                list.add(user.notices.get(i));
            }
        }
        JSONArray seed = server.catalog().getJSONObject("account").getJSONArray("notices");
        for (int i = 0; i < seed.length(); i++) {
            list.add(seed.getJSONObject(i));
        }
        return list;
    }

    /** A page of notices from startPos, step long; what was listed counts as read. */
    private JSONObject getNoticeList(BackendServer.Call call) throws Exception {
        Store.User user = knownUser(call);
        if (user == null) {
            return BackendServer.error("请先登录");
        }
        List<JSONObject> all = notices(user);
        int start = Math.max(0, parseInt(call.param("startPos"), 0));
        int step = Math.max(1, parseInt(call.param("step"), 10));
        JSONArray page = new JSONArray();
        for (int i = start; i < Math.min(all.size(), start + step); i++) {
            JSONObject notice = new JSONObject(all.get(i).toString());
            if (!notice.has("noticelink")) {
                notice.put("noticelink", server.baseUrl() + "/pages/notice/" + notice.optString("id", String.valueOf(i)));
            }
            notice.remove("id");
            page.put(notice);
        }
        store().noticesRead.merge(user.tel, Math.min(all.size(), start + step), Math::max);
        return BackendServer.ok().put("noticeList", page);
    }

    /** One line of push diagnostics: tel, version, source and the reported command. */
    private JSONObject appLog(BackendServer.Call call) throws Exception {
        String content = call.param("content");
        if (content.isEmpty()) {
            return BackendServer.error("content is empty");
        }
        store().appLog.add(call.param("tel") + " " + call.param("app_ver") + " " + call.param("log_from")
                + " " + call.param("app_os") + " " + content);
        return BackendServer.ok();
    }
}
