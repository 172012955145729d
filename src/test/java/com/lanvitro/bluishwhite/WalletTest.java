/*
 * Drives the coupon, wallet, balance-card, VIP and staff-picker screens under Robolectric against
 * a BackendServer whose Store the tests fill and inspect directly. Each test logs in its own phone
 * number, puts that user's coupons, balances or cards into the Store, and starts a screen with
 * Backend.start. It then drives the screen with taps and typed text, waits for a screen condition
 * or the latest toast, and checks both the UI and the Store. A screen opened for a result is built
 * with startNext. Its result is handed back with receiveResult, because Robolectric does not
 * return it to the caller by itself.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lanvitro.bluishwhite.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

import static com.lanvitro.bluishwhite.Backend.start;
import static com.lanvitro.bluishwhite.Backend.startNext;
import static com.lanvitro.bluishwhite.Backend.text;
import static com.lanvitro.bluishwhite.Backend.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupons, wallet, balance cards and VIP cards against the backend stand-in;
 * top-up and VIP purchase by Alipay and WeChat, which answer not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Set before each test by Backend.pointAppAtServer; its store holds the users, used codes and
     * wallet payments that the assertions read.
     */
    private BackendServer server;

    @Before
    public void pointAtServer() throws Exception {
        // Reports external storage as mounted, so any app code that checks the storage state finds
        // it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = Backend.pointAppAtServer();
        // IndexActivity is built with an empty intent before every test; the built activity itself
        // is not kept.
        Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
        // The store's used codes are cleared, so WASH10, VIPMONTH01 and the balance card all start
        // each test unused.
        server.store.usedCodes.clear();
    }

    // ---- helpers ----

    private static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an identical toast left over from an earlier step
        // satisfies the wait at once.
        Backend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Builds a coupon record in the form the store keeps: a fixed discount of 10 with one validity
     * line, and only id, name and status vary.
     */
    private static JSONObject coupon(String id, String name, String status) throws Exception {
        return new JSONObject().put("couponId", id).put("name", name).put("discount", "10").put("unit", "元")
                .put("discountDesc", "抵扣10元").put("status", status).put("markType", "1")
                .put("descList", new JSONArray().put("有效期至2027-12-31"));
    }

    /**
     * Builds a VIP card record in the form the store keeps. In the record list, additionStatus 1
     * shows R.string.addition and additionStatus 2 shows empName.
     */
    private static JSONObject vipCard(String id, String name, String additionStatus, String empName) throws Exception {
        return new JSONObject().put("vipCardId", id).put("name", name).put("priceDesc", "¥199")
                .put("createTime", "2026-12-01 10:00").put("statusDesc", "使用中").put("empName", empName)
                .put("empCode", "").put("additionStatus", additionStatus);
    }

    /** CouponActivity.launch's intent (Mine: "" / "", CreateOrder: productId and the coupon text). */
    private static Intent couponIntent(String selectData, String description) {
        return new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("KEY_STR_SELECT_DATA", selectData).putExtra("KEY_STR_DESCRIPTION", description);
    }

    private static Intent locationIntent(Class<?> type) {
        // The city, place and coordinates that the wallet and VIP screens are opened with; the
        // LatLng travels as Gson JSON text.
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("KEY_STR_CITY", "北京市").putExtra("KEY_STR_UID", "uid1")
                .putExtra("KEY_STR_ADDR_NAME", "望京SOHO").putExtra("KEY_STR_ADDR", "朝阳区望京街10号")
                .putExtra("KEY_STR_LATLNG", new Gson().toJson(new LatLng(39.99, 116.48)));
    }

    // ---- coupons ----

    @Test
    public void couponListShowsServerCouponsAndSelectionReturnsOne() throws Exception {
        // Coupons are put straight into this user's store entry before the list loads.
        Backend.login("13900000053");
        Store.User user = server.store.user("13900000053");
        user.coupons.add(coupon("c53a", "洗车券", "1"));
        user.coupons.add(coupon("c53b", "过期券", "2"));

        CouponActivity list = start(CouponActivity.class, couponIntent("", ""));
        // coupons is the activity's loaded list; the wait ends once both server coupons have
        // arrived.
        Backend.idleUntil(() -> list.coupons.size() == 2);
        ListView listView = (ListView) list.findViewById(R.id.listview_coupon);
        // The first coupon is at list position 1 in this list, while the wallet and VIP lists
        // below start at 0.
        assertEquals("洗车券", rowText(listView, 1, R.id.coupon_name));
        assertEquals("过期券", rowText(listView, 2, R.id.coupon_name));
        // Opened from Mine, with empty selection data, the cancel row stays GONE.
        assertEquals(View.GONE, list.findViewById(R.id.layout_coupon_cancel).getVisibility());

        // From an order: only the coupons usable for the product, and a tap returns the coupon.
        CouponActivity select = start(CouponActivity.class, couponIntent("1", "不使用优惠券"));
        // With selection data 1, only one of the two coupons is listed, namely c53a, which tapping
        // row 1 returns.
        Backend.idleUntil(() -> select.coupons.size() == 1);
        assertEquals(View.VISIBLE, select.findViewById(R.id.layout_coupon_cancel).getVisibility());
        ListView selectList = (ListView) select.findViewById(R.id.listview_coupon);
        Backend.tapRow(selectList, 1);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The chosen coupon comes back as its JSON text in KEY_STR_SELECT_ITEM.
        String picked = shadowOf(select).getResultIntent().getStringExtra("KEY_STR_SELECT_ITEM");
        assertEquals("c53a", new JSONObject(picked).getString("couponId"));

        // "Don't use a coupon" returns an empty selection.
        CouponActivity cancel = start(CouponActivity.class, couponIntent("1", ""));
        // The cancel row is tapped without waiting for the list to load.
        Backend.tap(cancel.findViewById(R.id.textview_coupon_cancel));
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        // The extra is present but empty, and that marks that no coupon was chosen.
        assertEquals("", shadowOf(cancel).getResultIntent().getStringExtra("KEY_STR_SELECT_ITEM"));
    }

    @Test
    public void couponListPagesByTenAndSaysWhenNoMore() throws Exception {
        Backend.login("13900000153");
        Store.User user = server.store.user("13900000153");
        // Twelve coupons make one full page of ten and a second page of two.
        for (int i = 1; i <= 12; i++) {
            user.coupons.add(coupon("c153-" + i, "券" + i, "1"));
        }
        CouponActivity activity = start(CouponActivity.class, couponIntent("", ""));
        // The first load stops at ten coupons.
        Backend.idleUntil(() -> activity.coupons.size() == 10);

        pullUp(activity);
        Backend.idleUntil(() -> activity.coupons.size() == 12);
        // The second page is appended after the first, in store order.
        assertEquals("c153-11", activity.coupons.get(10).couponId);
        assertEquals("c153-12", activity.coupons.get(11).couponId);

        pullUp(activity);
        // A third pull finds nothing more: the tip_no_more toast appears and the count stays at
        // 12.
        waitForToast(string(R.string.tip_no_more));
        assertEquals(12, activity.coupons.size());
    }

    /** A user's upward drag at the end of the coupon list (load more). */
    private static void pullUp(CouponActivity activity) {
        // The list is first scrolled to its last row and laid out with idle, so the refresh layout
        // sees the drag as a pull at the end of the list.
        ListView list = (ListView) activity.findViewById(R.id.listview_coupon);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = activity.findViewById(R.id.refresh_layout);
        // The drag starts 10 px above the bottom edge, makes ten moves of 60 px each 10 ms apart
        // (600 px in all), and releases at the last point.
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 10f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    @Test
    public void couponCodeIsRedeemedOnceAndWrongCodeShowsServerMessage() throws Exception {
        Backend.login("13900000054");
        Store.User user = server.store.user("13900000054");
        CouponActivity activity = start(CouponActivity.class, couponIntent("", ""));
        // An empty list shows textview_coupon_empty, so its visibility marks that the first load
        // has finished.
        Backend.idleUntil(() -> activity.findViewById(R.id.textview_coupon_empty).getVisibility() == View.VISIBLE);
        EditText code = (EditText) activity.findViewById(R.id.edittext_vcode_input);

        // textview_right opens the code input row.
        Backend.tap(activity.findViewById(R.id.textview_right));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_vcode_input).getVisibility());
        // An empty code is refused in the app with a local toast, so no wait is needed.
        Backend.tap(activity.findViewById(R.id.button_bind_coupon));
        assertEquals(string(R.string.coupon_invalid), ShadowToast.getTextOfLatestToast());

        code.setText("NOSUCHCODE");
        Backend.tap(activity.findViewById(R.id.button_bind_coupon));
        // An unknown code goes to the server, whose message is shown as the toast, and no coupon
        // is added.
        waitForToast("兑换码无效");
        assertTrue(user.coupons.isEmpty());

        // textview_right is tapped again before each further try.
        Backend.tap(activity.findViewById(R.id.textview_right));
        code.setText("WASH10");
        Backend.tap(activity.findViewById(R.id.button_bind_coupon));
        // WASH10 adds one coupon to the user, and the list reloads to show it.
        waitForToast(string(R.string.coupon_exchange_successfully_text));
        Backend.idleUntil(() -> activity.coupons.size() == 1);
        ListView listView = (ListView) activity.findViewById(R.id.listview_coupon);
        assertEquals("洗车券", rowText(listView, 1, R.id.coupon_name));
        assertEquals(1, user.coupons.size());

        // The same code a second time gets the server's already-used message, and the user still
        // has one coupon.
        Backend.tap(activity.findViewById(R.id.textview_right));
        code.setText("WASH10");
        Backend.tap(activity.findViewById(R.id.button_bind_coupon));
        waitForToast("该兑换码已使用");
        assertEquals(1, user.coupons.size());
    }

    @Test
    public void transferMovesCouponToReceiverOnce() throws Exception {
        Backend.login("13900000055");
        Store.User sender = server.store.user("13900000055");
        sender.coupons.add(coupon("c55", "洗车券", "1"));

        CouponActivity list = start(CouponActivity.class, couponIntent("", ""));
        Backend.idleUntil(() -> list.coupons.size() == 1);
        ListView listView = (ListView) list.findViewById(R.id.listview_coupon);
        // Tapping a coupon in the Mine list starts the transfer screen for a result. peek leaves
        // that start queued for startNext, and the intent is kept so the screen can be reopened
        // later.
        Backend.tapRow(listView, 1);
        Intent transferIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        CouponTransferActivity transfer = startNext(list, CouponTransferActivity.class);

        // Without a receiver number, the app shows a local toast and sends no request.
        Backend.tap(transfer.findViewById(R.id.text_transfer));
        assertEquals(string(R.string.toast_input_transfer_code), ShadowToast.getTextOfLatestToast());

        ((EditText) transfer.findViewById(R.id.input_code)).setText("13900000155");
        // With a number filled in, a confirmation dialog appears first, and only its positive
        // button sends the transfer.
        Backend.tap(transfer.findViewById(R.id.text_transfer));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Backend.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // On success the screen finishes with RESULT_OK, and the coupon moves from the sender's
        // store entry to the receiver's.
        Backend.idleUntil(transfer::isFinishing);
        assertEquals(string(R.string.coupon_transfer_successfully_text), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
        assertTrue(sender.coupons.isEmpty());
        assertEquals("c55", server.store.user("13900000155").coupons.get(0).getString("couponId"));

        // The sender no longer owns it: a second transfer is refused with the server's message.
        CouponTransferActivity again = start(CouponTransferActivity.class, transferIntent);
        ((EditText) again.findViewById(R.id.input_code)).setText("13900000255");
        // The screen is reopened for the coupon that has already moved; the server refuses, the
        // screen stays open and the second receiver gets nothing.
        Backend.tap(again.findViewById(R.id.text_transfer));
        Backend.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("优惠券不可转赠");
        assertFalse(again.isFinishing());
        assertTrue(server.store.user("13900000255").coupons.isEmpty());
    }

    // ---- wallet and balance cards ----

    @Test
    public void walletShowsBalancesAndPlans() throws Exception {
        Backend.login("13900000057");
        Store.User user = server.store.user("13900000057");
        // 80 + 20 = 100, which is the available total the wallet shows.
        user.generalBalance = 80;
        user.careBalance = 20;

        TopUpActivity wallet = start(TopUpActivity.class, locationIntent(TopUpActivity.class));
        // Amounts are shown with two decimals.
        Backend.idleUntil(() -> "100.00".equals(text(wallet, R.id.txtAvailable)));
        assertEquals("80.00", text(wallet, R.id.txtGeneralBalance));
        assertEquals("20.00", text(wallet, R.id.txtDailyCareBalance));
        assertEquals("普通会员", text(wallet, R.id.txtMembershipLevel));
        ListView plans = (ListView) wallet.findViewById(R.id.rechargeList);
        // The server supplies three recharge plans; row 1 is the 300 plan chosen below.
        assertEquals(3, plans.getAdapter().getCount());
        assertEquals("充100元", rowText(plans, 0, R.id.recharge_title_text));
        assertEquals("充1000元升级金卡", rowText(plans, 2, R.id.recharge_title_text));

        // Choosing a plan shows the pay panel with that plan's title and price.
        Backend.tapRow(plans, 1);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.payLayout).getVisibility());
        assertEquals("充300元", text(wallet, R.id.txtSelectedRecharge));
        assertEquals("¥300", text(wallet, R.id.txtSelectedMoney));

        // The recommending staff member is picked from the wallet's staff list.
        Backend.tap(wallet.findViewById(R.id.staffRow));
        // Tapping the staff row starts StaffVipSelectActivity for a result; its first staff row is
        // picked, and the wallet then shows that name.
        Intent pickIntent = shadowOf(wallet).peekNextStartedActivityForResult().intent;
        StaffVipSelectActivity pick = startNext(wallet, StaffVipSelectActivity.class);
        ListView staff = (ListView) pick.findViewById(R.id.vipListView);
        assertEquals(2, staff.getAdapter().getCount());
        Backend.tapRow(staff, 0);
        // The picker's result intent is handed back to the wallet by hand.
        shadowOf(wallet).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("张师傅", text(wallet, R.id.txtStaffName));
    }

    @Test
    public void balanceCardIsVerifiedRedeemedOnceAndWalletReloads() throws Exception {
        Backend.login("13900000059");
        Store.User user = server.store.user("13900000059");
        // Starting from 10 means the redeemed 100 makes 110.
        user.generalBalance = 10;

        TopUpActivity wallet = start(TopUpActivity.class, locationIntent(TopUpActivity.class));
        Backend.idleUntil(() -> "10.00".equals(text(wallet, R.id.txtAvailable)));
        Backend.tap(wallet.findViewById(R.id.buttonRight));
        Intent redeemIntent = shadowOf(wallet).peekNextStartedActivityForResult().intent;
        RedeemBalanceActivity redeem = startNext(wallet, RedeemBalanceActivity.class);
        EditText input = (EditText) redeem.findViewById(R.id.cardInput);

        // The card number is typed with dashes; the later try types the same digits without dashes
        // and is still treated as the same, already used card.
        input.setText("1234-5678-1234-5678");
        Backend.tap(redeem.findViewById(R.id.buttonSave));
        // The first tap only verifies the card: the input is disabled and shows the card's value
        // of 100.00, and the balance is unchanged.
        Backend.idleUntil(() -> !input.isEnabled());
        assertTrue(input.getText().toString().contains("100.00"));
        assertEquals(10.0, user.generalBalance, 0.001);

        // A second tap on the same button redeems the card, adds 100 to the balance and finishes
        // the screen with RESULT_OK.
        Backend.tap(redeem.findViewById(R.id.buttonSave));
        Backend.idleUntil(redeem::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(redeem).getResultCode());
        assertEquals(110.0, user.generalBalance, 0.001);

        // The wallet reloads its balance on an OK result even with no data intent.
        shadowOf(wallet).receiveResult(redeemIntent, Activity.RESULT_OK, null);
        Backend.idleUntil(() -> "110.00".equals(text(wallet, R.id.txtAvailable)));

        // The same card a second time is refused at verification and the balance stays.
        RedeemBalanceActivity again = start(RedeemBalanceActivity.class, redeemIntent);
        EditText againInput = (EditText) again.findViewById(R.id.cardInput);
        // The same card is entered again in a new screen.
        againInput.setText("1234567812345678");
        Backend.tap(again.findViewById(R.id.buttonSave));
        waitForToast("充值卡无效或已使用");
        // A refused card leaves the input enabled, ready for another number.
        assertTrue(againInput.isEnabled());
        assertFalse(again.isFinishing());
        assertEquals(110.0, user.generalBalance, 0.001);
    }

    /** A wallet with 80.00 on the balance and the first plan (充100元) chosen, paid by the given method. */
    private TopUpActivity topUp(String tel, int payMethod) throws Exception {
        // Plan row 0 is the 100 plan. payMethod is the id of the pay option view (zfb_pay or
        // wx_pay) that is tapped before btnPay.
        Backend.login(tel);
        server.store.user(tel).generalBalance = 80;
        TopUpActivity wallet = start(TopUpActivity.class, locationIntent(TopUpActivity.class));
        Backend.idleUntil(() -> "80.00".equals(text(wallet, R.id.txtAvailable)));
        ListView plans = (ListView) wallet.findViewById(R.id.rechargeList);
        Backend.tapRow(plans, 0);
        Backend.tap(wallet.findViewById(payMethod));
        Backend.tap(wallet.findViewById(R.id.btnPay));
        return wallet;
    }

    /** The server's pending payment: still unpaid. */
    private void assertUnpaid(String paySn) throws Exception {
        assertNotNull(paySn);
        // walletPayments is keyed by the pay serial the app received from the server.
        assertEquals("unpaid", server.store.walletPayments.get(paySn).getString("status"));
    }

    @Test
    public void topUpByAlipayUnpaidShowsFailureAndBalanceStays() throws Exception {
        TopUpActivity wallet = topUp("13900000257", R.id.zfb_pay);
        // The result is the pay_failed toast, with the shown balance, the stored balance and the
        // payment's unpaid status all unchanged.
        waitForToast(string(R.string.pay_failed));
        assertEquals("80.00", text(wallet, R.id.txtAvailable));
        assertEquals(80.0, server.store.user("13900000257").generalBalance, 0.001);
        assertUnpaid(wallet.orderId);
    }

    /** WeChat: a prepay id from the pay server stand-in, an unpaid answer; the wallet stays and asks its caller to reload. */
    @Test
    public void topUpByWechatUnpaidLeavesBalanceAndAsksForReload() throws Exception {
        TopUpActivity wallet = topUp("13900000357", R.id.wx_pay);
        // The WeChat path starts WXPayEntryActivity. The prepay id is "wx" followed by the order
        // id, and the entry activity finishes by itself.
        Backend.idleUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        assertEquals("wx" + wallet.orderId, wallet.payReq.prepayId);
        assertTrue(startNext(wallet, WXPayEntryActivity.class).isFinishing());
        // idle lets the wallet handle the pay outcome before its state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wallet.isFinishing());
        assertEquals("80.00", text(wallet, R.id.txtAvailable));
        assertEquals(80.0, server.store.user("13900000357").generalBalance, 0.001);
        assertUnpaid(wallet.orderId);

        // The wallet's result intent is read after a back press.
        wallet.onBackPressed();
        assertTrue(shadowOf(wallet).getResultIntent().getBooleanExtra("KEY_BALANCE_CHANGED", false));
    }

    // ---- VIP ----

    @Test
    public void vipPlansAndRightsAreShown() throws Exception {
        Backend.login("13900000060");
        VipCardActivity vip = start(VipCardActivity.class, locationIntent(VipCardActivity.class));
        // The server lists two products: only the first has an enabled buy button, and the rights
        // list is visible.
        Backend.idleUntil(() -> vip.products.size() == 2);
        assertEquals("开通会员，洗车不限次", text(vip, R.id.txtVipDesc));
        ListView products = (ListView) vip.findViewById(R.id.productList);
        assertEquals("月卡", rowText(products, 0, R.id.name));
        assertEquals("¥199/30天", rowText(products, 0, R.id.price));
        assertTrue(Backend.row(products, 0).findViewById(R.id.button).isEnabled());
        assertFalse(Backend.row(products, 1).findViewById(R.id.button).isEnabled());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.rightLayout).getVisibility());
        ListView rights = (ListView) vip.findViewById(R.id.rightList);
        assertEquals("不限次洗车", rowText(rights, 0, R.id.title));

        // The buy button shows the pay panel with that product's name and price.
        Backend.tap(Backend.row(products, 0).findViewById(R.id.button));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.payLayout).getVisibility());
        assertEquals("月卡", text(vip, R.id.txtSelectedName));
        assertEquals("¥199/30天", text(vip, R.id.txtSelectedPrice));
    }

    /** The VIP screen with the month card (199.00) chosen, paid by the given method. */
    private VipCardActivity buyVip(String tel, int payMethod) throws Exception {
        // Product row 0 is the month card.
        Backend.login(tel);
        VipCardActivity vip = start(VipCardActivity.class, locationIntent(VipCardActivity.class));
        Backend.idleUntil(() -> vip.products.size() == 2);
        ListView products = (ListView) vip.findViewById(R.id.productList);
        Backend.tap(Backend.row(products, 0).findViewById(R.id.button));
        Backend.tap(vip.findViewById(payMethod));
        Backend.tap(vip.findViewById(R.id.btnPay));
        return vip;
    }

    @Test
    public void vipByAlipayUnpaidShowsFailureAndNoCard() throws Exception {
        VipCardActivity vip = buyVip("13900000160", R.id.zfb_pay);
        waitForToast(string(R.string.pay_failed));
        // The description stays the one shown to a user without a card.
        assertEquals("开通会员，洗车不限次", text(vip, R.id.txtVipDesc));
        assertTrue(server.store.user("13900000160").vipCards.isEmpty());
        assertUnpaid(vip.payTradeNo);
    }

    /** WeChat: a prepay id from the pay server stand-in, an unpaid answer; no card, and the caller is asked to reload. */
    @Test
    public void vipByWechatUnpaidGivesNoCard() throws Exception {
        VipCardActivity vip = buyVip("13900000260", R.id.wx_pay);
        // This is the same WeChat flow as for the wallet, keyed by payTradeNo instead of orderId.
        Backend.idleUntil(() -> shadowOf(vip).peekNextStartedActivity() != null);
        assertEquals("wx" + vip.payTradeNo, vip.payReq.prepayId);
        assertTrue(startNext(vip, WXPayEntryActivity.class).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(vip.isFinishing());
        assertEquals("开通会员，洗车不限次", text(vip, R.id.txtVipDesc));
        assertTrue(server.store.user("13900000260").vipCards.isEmpty());
        assertUnpaid(vip.payTradeNo);

        // The back press is sent twice before the result intent is read.
        vip.onBackPressed();
        vip.onBackPressed();
        assertTrue(shadowOf(vip).getResultIntent().getBooleanExtra("KEY_VIP_CARD_CHANGED", false));
    }

    @Test
    public void vipCardIsExchangedByCodeOnce() throws Exception {
        Backend.login("13900000061");
        Store.User user = server.store.user("13900000061");
        VipCardActivity vip = start(VipCardActivity.class, locationIntent(VipCardActivity.class));
        Backend.idleUntil(() -> vip.products.size() == 2);
        // buttonRight starts the exchange screen for a result.
        Backend.tap(vip.findViewById(R.id.buttonRight));
        Intent exchangeIntent = shadowOf(vip).peekNextStartedActivityForResult().intent;
        VipExchangeActivity exchange = startNext(vip, VipExchangeActivity.class);

        ((EditText) exchange.findViewById(R.id.editCardCode)).setText("VIPMONTH01");
        // A valid code adds the month card to the user in the store and finishes with RESULT_OK
        // and KEY_VIP_CARD_CHANGED.
        Backend.tap(exchange.findViewById(R.id.btnExchange));
        Backend.idleUntil(exchange::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(exchange).getResultCode());
        Intent result = shadowOf(exchange).getResultIntent();
        assertTrue(result.getBooleanExtra("KEY_VIP_CARD_CHANGED", false));
        assertEquals(1, user.vipCards.size());
        assertEquals("月卡", user.vipCards.get(0).getString("name"));

        // Handing the exchange result back makes the VIP screen reload, and its description then
        // names the new card.
        shadowOf(vip).receiveResult(exchangeIntent, Activity.RESULT_OK, result);
        Backend.idleUntil(() -> "您已开通月卡".equals(text(vip, R.id.txtVipDesc)));

        // The same code in a new exchange screen gets the server's message, the screen stays open
        // and no card is added.
        VipExchangeActivity again = start(VipExchangeActivity.class, exchangeIntent);
        ((EditText) again.findViewById(R.id.editCardCode)).setText("VIPMONTH01");
        Backend.tap(again.findViewById(R.id.btnExchange));
        waitForToast("兑换码无效或已使用");
        assertFalse(again.isFinishing());
        assertEquals(1, user.vipCards.size());
    }

    @Test
    public void vipRecordsListTheUsersCards() throws Exception {
        Backend.login("13900000062");
        Store.User user = server.store.user("13900000062");
        // The list shows the cards in the reverse of the order they are added here.
        user.vipCards.add(vipCard("uc62a", "月卡", "2", "张师傅"));
        user.vipCards.add(vipCard("uc62b", "年卡", "1", ""));

        VipCardActivity vip = start(VipCardActivity.class, locationIntent(VipCardActivity.class));
        // recordRow starts VipRecordActivity, which startNext builds.
        Backend.tap(vip.findViewById(R.id.recordRow));
        VipRecordActivity records = startNext(vip, VipRecordActivity.class);
        Backend.idleUntil(() -> records.records.size() == 2);
        ListView list = (ListView) records.findViewById(R.id.recordList);
        assertEquals("年卡", rowText(list, 0, R.id.product_name));
        assertEquals(string(R.string.addition), rowText(list, 0, R.id.status));
        assertEquals("月卡", rowText(list, 1, R.id.product_name));
        assertEquals("张师傅", rowText(list, 1, R.id.status));
        assertEquals(View.GONE, records.findViewById(R.id.txtEmpty).getVisibility());

        // The screen started next is for a user with no cards, and it shows the empty text.
        Backend.login("13900000162");
        VipRecordActivity none = start(VipRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), VipRecordActivity.class));
        Backend.idleUntil(() -> none.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void staffPickedForCardIsStoredAndCardClosesForMore() throws Exception {
        Backend.login("13900000063");
        Store.User user = server.store.user("13900000063");
        // The test keeps the same JSONObject that sits in the store, so the server's later changes
        // to it can be read from card directly.
        JSONObject card = vipCard("uc63", "月卡", "1", "");
        user.vipCards.add(card);

        VipRecordActivity records = start(VipRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), VipRecordActivity.class));
        Backend.idleUntil(() -> records.records.size() == 1);
        ListView list = (ListView) records.findViewById(R.id.recordList);
        // A card with additionStatus 1 starts the staff picker for a result when tapped.
        Backend.tapRow(list, 0);
        Intent pickIntent = shadowOf(records).peekNextStartedActivityForResult().intent;
        StaffVipSelectActivity pick = startNext(records, StaffVipSelectActivity.class);
        ListView staff = (ListView) pick.findViewById(R.id.vipListView);
        assertEquals(2, staff.getAdapter().getCount());
        assertEquals("李师傅", rowText(staff, 1, R.id.emp_name));

        Backend.tapRow(staff, 1);
        assertTrue(pick.isFinishing());
        Intent picked = shadowOf(pick).getResultIntent();
        // The picker returns the chosen staff member's code in KEY_STR_STAFF_CODE.
        assertEquals("1002", picked.getStringExtra("KEY_STR_STAFF_CODE"));

        // Once the pick is delivered, the card in the store gets that staff member's code and name
        // and additionStatus 2, and the row shows the name.
        shadowOf(records).receiveResult(pickIntent, Activity.RESULT_OK, picked);
        Backend.idleUntil(() -> "2".equals(card.optString("additionStatus")));
        assertEquals("1002", card.getString("empCode"));
        assertEquals("李师傅", card.getString("empName"));
        assertEquals("李师傅", rowText(list, 0, R.id.status));

        // A bound card no longer opens the picker.
        Backend.tapRow(list, 0);
        // With additionStatus 2, a tap starts no activity.
        assertNull(shadowOf(records).getNextStartedActivity());
    }

    @Test
    public void staffSearchByCodeReturnsServerStaffOrItsMessage() throws Exception {
        Backend.login("13900000064");
        // The picker is opened on its own, with an empty KEY_DATA extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffVipSelectActivity.class).putExtra("KEY_DATA", "");
        StaffVipSelectActivity pick = start(StaffVipSelectActivity.class, intent);
        EditText search = (EditText) pick.findViewById(R.id.vipSearchEdit);

        // An empty search shows a local hint toast and sends no request.
        Backend.tap(pick.findViewById(R.id.searchButton));
        assertEquals(string(R.string.search_hint), ShadowToast.getTextOfLatestToast());

        search.setText("9999");
        Backend.tap(pick.findViewById(R.id.searchButton));
        // An unknown code gets the server's message, and the picker stays open.
        waitForToast("未找到该服务师");
        assertFalse(pick.isFinishing());

        search.setText("1001");
        Backend.tap(pick.findViewById(R.id.searchButton));
        // A known code finishes the picker with that staff member's id, code and name as extras.
        Backend.idleUntil(pick::isFinishing);
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("e1", result.getStringExtra("KEY_STR_STAFF_ID"));
        assertEquals("1001", result.getStringExtra("KEY_STR_STAFF_CODE"));
        assertEquals("张师傅", result.getStringExtra("KEY_STR_STAFF_NAME"));
    }
}
