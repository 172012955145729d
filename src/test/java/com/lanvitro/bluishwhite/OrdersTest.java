/*
 * Covers the orders flow against the in-process BackendServer. Each test gets a tel from newTel,
 * logs in and seeds orders straight into server.store with addOrder, then opens MainActivity's
 * orders tab or OrderDetailActivity and follows the started intents into the cancel, score, pay,
 * photo and dial screens. Robolectric only records started activities, so nextStarted checks each
 * intent and the test builds that screen itself. The tests read and change the JSONObject that
 * addOrder returns to see and set what the server holds: a put after adding changes the server's
 * later answers, and server-side status changes show up in it. @Before runs IndexActivity so
 * ApiUrls point at the server.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvitro.bluishwhite.helper.FileUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list, detail, cancel, scoring, sharing, parking photo, wash photos and dial list. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Shared by every test in the JVM and only changed inside the synchronized newTel, so each
     * call gets a new value.
     */
    private static int serial;
    private BackendServer server;

    @Before
    public void pointAtServer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Returns the test server; config.txt is pointed at it for IndexActivity to read.
        server = Backend.pointAppAtServer();
        // IndexActivity reads config.txt and points the API URLs at the server.
        Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
    }

    /** A tel and order numbers no other test uses (the server lives as long as the JVM). */
    private static synchronized String newTel() {
        // Pads the counter to four digits: serial 1 gives "13900000001".
        return "1390000" + String.format("%04d", ++serial);
    }

    /** An order in the api.md ORDER shape, stored for the user as createOrder would. */
    private JSONObject addOrder(String tel, String orderSn, String productName, int orderStatus) throws Exception {
        // Both expiry times are an hour ahead, in the yyyy-MM-dd HH:mm:ss form, so an unpaid order
        // stays payable and keeps its countdown during the test.
        String inAnHour = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600_000));
        JSONObject order = new JSONObject()
                .put("orderSn", orderSn).put("productName", productName)
                .put("orderPrice", "50.00").put("orderPriceDesc", "¥50.00").put("payMoney", "50.00")
                .put("carInfo", "京A12345 宝马 X5 白色").put("addressName", "望京SOHO")
                .put("date", "2027-01-01").put("timezoneDescription", "10:00-12:00").put("statusTime", "2027-01-01 09:02")
                .put("orderStatus", String.valueOf(orderStatus))
                .put("orderStatusCn", orderStatus == 1 ? "待支付" : orderStatus == 10 ? "已完成" : "已接单")
                .put("orderStatusDesc", orderStatus == 1 ? "请在12:30前完成支付" : "")
                .put("expireTime", inAnHour).put("payExpireTime", inAnHour)
                .put("empName", "张三").put("empTel", "13911112222").put("empTitle", "高级洗车师")
                .put("photoStatus", "1").put("scoreStatus", "1")
                .put("payType", new JSONObject().put("balancePay", "1").put("otherPay", "1"));
        Store.User user = server.store.user(tel);
        // The order is stored for this user only, so another user's orders never reach this user's
        // list.
        server.store.addOrder(user, order);
        return order;
    }

    private static String sn(String tel, int n) {
        // A fixed four-digit prefix, the tel and n: different tels never share an order number,
        // and n keeps one user's orders apart.
        return "2027" + tel + n;
    }

    private static MainActivity ordersTab() {
        // Each call builds a new MainActivity, and the tab tap starts its order list load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Backend.tap(main.findViewById(R.id.tab_button_order));
        return main;
    }

    private static ListView orderList(MainActivity main) {
        return (ListView) main.findViewById(R.id.content_list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static OrderDetailActivity openDetail(String orderSn) throws Exception {
        // A MainActivity is built first only to give the detail intent a context.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Intent intent = new Intent(main, OrderDetailActivity.class).putExtra("KEY_STR_ORDER_SN", orderSn);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // orderInfo is set once the detail reply has been handled; callers rely on it being
        // loaded.
        Backend.idleUntil(() -> detail.orderInfo != null);
        return detail;
    }

    private static Intent nextStarted(Activity activity, Class<?> screen) {
        // getNextStartedActivity takes the next recorded intent off the queue, so each call checks
        // the next screen started, in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // The user's orders, newest first, ten a page, with status texts.
    @Test
    public void ordersTabShowsTheUsersOrdersNewestFirst() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        // Eleven orders with status 2 are added first, then a finished one (10) and a cancelled
        // one (9), so the newest two have different status texts.
        for (int i = 1; i <= 11; i++) {
            addOrder(tel, sn(tel, i), "普洗" + i, 2);
        }
        addOrder(tel, sn(tel, 12), "精洗", 10);
        addOrder(tel, sn(tel, 13), "打蜡", 9);
        // This order belongs to another new tel and must not show, even though its number uses
        // this tel.
        addOrder(newTel(), sn(tel, 14), "别人的订单", 1);

        MainActivity main = ordersTab();
        ListView list = orderList(main);
        Backend.idleUntil(() -> list.getAdapter() != null);

        // Thirteen orders belong to the user but a page holds ten, so the list stops at ten.
        assertEquals(10, list.getAdapter().getCount());
        View first = Backend.row(list, 0);
        assertEquals("打蜡", text(first, R.id.product_name_text));
        // Status 9 shows the cancelled text and status 10 the finished text in
        // service_message_text.
        assertEquals(main.getString(R.string.order_status_canceled), text(first, R.id.service_message_text));
        View second = Backend.row(list, 1);
        assertEquals("精洗", text(second, R.id.product_name_text));
        assertEquals(main.getString(R.string.order_status_over), text(second, R.id.service_message_text));
        assertEquals("普洗11", text(Backend.row(list, 2), R.id.product_name_text));
        // Status 2 orders show the accepted status text from addOrder.
        assertEquals("已接单", text(Backend.row(list, 2), R.id.status_text));
    }

    @Test
    public void ordersTabWithoutLoginOrOrdersSaysSo() throws Exception {
        // Clearing the "yuebai" preferences removes the login, so the tab shows the not-logged-in
        // text.
        RuntimeEnvironment.getApplication().getSharedPreferences("yuebai", 0).edit().clear().commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity loggedOut = controller.get();
        Backend.tap(loggedOut.findViewById(R.id.tab_button_order));
        assertEquals(loggedOut.getString(R.string.order_not_login), text(loggedOut.findViewById(R.id.empty_layout), R.id.order_empty_title));
        // Back from a login screen left without logging in, the tab still asks for a login.
        controller.pause().resume();
        // Pause then resume stands in for coming back from the login screen; the test waits for
        // any pending reply, then runs the main looper dry before checking.
        Backend.idleUntilAnswered(loggedOut);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(loggedOut.getString(R.string.order_not_login), text(loggedOut.findViewById(R.id.empty_layout), R.id.order_empty_title));

        Backend.login(newTel());
        MainActivity empty = ordersTab();
        View emptyView = empty.findViewById(R.id.empty_layout);
        // Logged in with no orders, the empty view shows the empty-list text once the reply
        // arrives.
        Backend.idleUntil(() -> emptyView.getVisibility() == View.VISIBLE
                && empty.getString(R.string.order_list_empty_text).equals(text(emptyView, R.id.order_empty_title)));
    }

    // A first page that a pull down brings into an empty list ends the pull, so the next pull loads again.
    @Test
    public void pullDownOnAnEmptyListLoadsEachTime() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        MainActivity main = ordersTab();
        View emptyView = main.findViewById(R.id.empty_layout);
        Backend.idleUntil(() -> emptyView.getVisibility() == View.VISIBLE);
        ListView list = orderList(main);
        // Each round adds one order, pulls down and waits for that many rows; count copies the
        // loop variable so the lambda can capture it.
        for (int orders = 1; orders <= 2; orders++) {
            addOrder(tel, sn(tel, orders), "普洗" + orders, 2);
            Backend.dragDown(main.findViewById(R.id.refresh_order));
            int count = orders;
            Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        }
        // After two pulls the newest order, 普洗2, is first.
        assertEquals("普洗2", text(Backend.row(list, 0), R.id.product_name_text));
    }

    // A row's buttons: call the staff, upload the parking photo, score the order or view its score.
    @Test
    public void rowActions() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        // Newest first, the list comes out in reverse: row 0 is order 5, row 1 order 4, down to
        // row 4 for order 1.
        addOrder(tel, sn(tel, 1), "普洗", 1);
        addOrder(tel, sn(tel, 2), "精洗", 10);
        // Status 10 with scoreStatus 2 is a finished, scored order.
        addOrder(tel, sn(tel, 3), "打蜡", 10).put("scoreStatus", "2");
        addOrder(tel, sn(tel, 4), "外观洗车", 3);
        // In service with its photo sent and no score yet: no chat or confirm buttons.
        addOrder(tel, sn(tel, 5), "内饰清洗", 3).put("photoStatus", "0").remove("scoreStatus");
        MainActivity main = ordersTab();
        ListView list = orderList(main);
        Backend.idleUntil(() -> list.getAdapter() != null);

        View photoSent = Backend.row(list, 0);
        // Status 3 with photoStatus 0 and no scoreStatus hides both the chat button and the
        // confirm panel.
        assertEquals(View.GONE, photoSent.findViewById(R.id.order_chat_btn).getVisibility());
        assertEquals(View.GONE, photoSent.findViewById(R.id.order_confirm_panel).getVisibility());

        View inService = Backend.row(list, 1);
        // For status 3 with the default photoStatus 1, the chat button is relabelled to upload the
        // photo and opens PhotoSubmitActivity for that order.
        assertEquals(main.getString(R.string.order_detail_upload_photo), text(inService, R.id.order_chat_btn));
        Backend.tap(inService.findViewById(R.id.order_chat_btn));
        assertEquals(sn(tel, 4), nextStarted(main, PhotoSubmitActivity.class).getStringExtra("KEY_STR_ORDER_SN"));

        View scored = Backend.row(list, 2);
        // A scored order hides the good button; the bad button then opens the score view for that
        // order.
        assertEquals(View.GONE, scored.findViewById(R.id.order_rate_good_btn).getVisibility());
        Backend.tap(scored.findViewById(R.id.order_rate_bad_btn));
        assertEquals(sn(tel, 3), nextStarted(main, OrderScoreActivity.class).getStringExtra("KEY_STR_ORDER_SN"));

        View finished = Backend.row(list, 3);
        // A finished, unscored order's good button opens the score form for that order.
        Backend.tap(finished.findViewById(R.id.order_rate_good_btn));
        assertEquals(sn(tel, 2), nextStarted(main, OrderScoreSubmitActivity.class).getStringExtra("KEY_STR_ORDER_SN"));

        View unpaid = Backend.row(list, 4);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.order_call_btn).getVisibility());
        // The unpaid row's call button shows a dialog with the staff's number from empTel.
        Backend.tap(unpaid.findViewById(R.id.order_call_btn));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("13911112222", shadowOf(dialog).getMessage().toString());
    }

    // A row tap opens the order's detail, which shows it and the actions its status allows.
    @Test
    public void rowTapOpensTheOrderDetail() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        addOrder(tel, sn(tel, 1), "精洗", 2);
        MainActivity main = ordersTab();
        ListView list = orderList(main);
        Backend.idleUntil(() -> list.getAdapter() != null);
        Backend.tapRow(list, 0);

        Intent intent = nextStarted(main, OrderDetailActivity.class);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        Backend.idleUntil(() -> detail.orderInfo != null);
        assertEquals("精洗", ((TextView) detail.findViewById(R.id.product_name_text)).getText().toString());
        // For status 2 the detail offers cancelling and uploading photos but not scoring.
        assertEquals("已接单", ((TextView) detail.findViewById(R.id.status_text)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel_order).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_upload_pictures).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_submit_score).getVisibility());

        // Back finishes with RESULT_OK and the order number, which the caller can use to refresh
        // that order.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(sn(tel, 1), shadowOf(detail).getResultIntent().getStringExtra("KEY_STR_ORDER_SN"));
    }

    // From the detail, an unpaid order offers paying it, which opens the pay panel for that order.
    @Test
    @Config(shadows = CreateOrderTest.RealSleepSystemClock.class)
    public void unpaidOrderDetailOffersToPayIt() throws Exception {
        // Runs with CreateOrderTest.RealSleepSystemClock shadowing SystemClock for the pay
        // screen's expiry poller.
        String tel = newTel();
        Backend.login(tel);
        JSONObject order = addOrder(tel, sn(tel, 1), "普洗", 1);
        addOrder(tel, sn(tel, 2), "精洗", 2);
        // A balance of 100 covers the 50.00 order, so after paying 100 − 50 leaves 50.
        server.store.user(tel).generalBalance = 100;
        // A status 2 order hides the pay button, so only unpaid orders offer it.
        assertEquals(View.GONE, openDetail(sn(tel, 2)).findViewById(R.id.btn_supply_create).getVisibility());

        OrderDetailActivity detail = openDetail(sn(tel, 1));
        // Only an unpaid order shows the payment countdown.
        assertTrue(detail.findViewById(R.id.text_countdown).isShown());
        Backend.tap(detail.findViewById(R.id.btn_supply_create));
        Intent intent = nextStarted(detail, CreateOrderActivity.class);
        assertEquals(sn(tel, 1), intent.getStringExtra("KEY_STR_ORDER_SN"));
        org.robolectric.android.controller.ActivityController<CreateOrderActivity> payScreen =
                Robolectric.buildActivity(CreateOrderActivity.class, intent).setup();
        CreateOrderActivity pay = payScreen.get();
        assertEquals(pay.getString(R.string.order_order_save_demand), pay.titleView.getText().toString());
        // The wallet line and both ways to pay show.
        TextView wallet = (TextView) pay.findViewById(R.id.tv_pay0);
        // The wallet line shows the balance only after the pay screen's reply, so the test waits
        // for its text.
        Backend.idleUntil(() -> wallet.getText().toString().contains("余额100.00元"));
        assertTrue(wallet.isShown());
        assertTrue(pay.findViewById(R.id.other_pay_btn).isShown());
        Backend.tap(pay.findViewById(R.id.balance_pay_btn));
        // Choosing balance pay loads payInfo; the submit button is tapped only once it is set.
        Backend.idleUntil(() -> pay.payInfo != null);
        Backend.tap(pay.findViewById(R.id.btn_create_order));
        Backend.idleUntil(pay::isFinishing);
        // Paying moves the stored order from status 1 to 2 and takes 50 off the balance.
        assertEquals("2", order.getString("orderStatus"));
        assertEquals(50.0, server.store.user(tel).generalBalance, 0.001);
        // Its expiry poller stops with the screen.
        payScreen.pause().stop().destroy();
    }

    // The detail lists the wash photos in before/after pairs; a tap opens them in the pager.
    @Test
    public void washPhotosOpenInThePager() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        // Two photo pairs are given with before and after thumbnails served from the test server's
        // /files/wash path.
        org.json.JSONArray photos = new org.json.JSONArray();
        for (String name : new String[] {"车身", "轮毂"}) {
            photos.put(new JSONObject().put("name", name)
                    .put("beforeThumb", server.baseUrl() + "/files/wash/" + name + "-before.png")
                    .put("afterThumb", server.baseUrl() + "/files/wash/" + name + "-after.png"));
        }
        addOrder(tel, sn(tel, 1), "精洗", 10).put("washingImg", photos);

        OrderDetailActivity detail = openDetail(sn(tel, 1));
        assertTrue(detail.findViewById(R.id.wash_list_wrapper).isShown());
        ListView list = (ListView) detail.findViewById(R.id.wash_list);
        // Each pair fills one row, so two pairs give two rows.
        assertEquals(2, list.getAdapter().getCount());
        View second = Backend.row(list, 1);
        assertEquals("轮毂", text(second, R.id.wash_title_text));

        Backend.tap(second.findViewById(R.id.wash_after_image));
        // Tapping the after image of row 1 opens the pager at item 1 of 2: one page per pair,
        // starting at the tapped one.
        assertEquals(View.VISIBLE, detail.photoPager.getVisibility());
        assertEquals(2, detail.photoPager.getAdapter().getCount());
        assertEquals(1, detail.photoPager.getCurrentItem());
        // Back closes the pager first.
        detail.onBackPressed();
        // Back hides the pager and leaves the detail open.
        assertEquals(View.GONE, detail.photoPager.getVisibility());
        assertFalse(detail.isFinishing());
    }

    private OrderCancelReasonActivity openCancel(String orderSn) throws Exception {
        // The cancel screen is reached only through the detail's cancel button, as a user does.
        OrderDetailActivity detail = openDetail(orderSn);
        Backend.tap(detail.findViewById(R.id.btn_cancel_order));
        Intent intent = nextStarted(detail, OrderCancelReasonActivity.class);
        return Robolectric.buildActivity(OrderCancelReasonActivity.class, intent).setup().get();
    }

    // Cancelling a paid order with a reason refunds it and gives its coupon back.
    @Test
    public void cancelWithReasonRefundsAndRestoresCoupon() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        Store.User user = server.store.user(tel);
        // The refund is added to an existing balance of 10, so the 50.00 order leaves 60.
        user.generalBalance = 10;
        // Coupon status 2 is the used state the cancel must undo; status 1 is restored.
        JSONObject coupon = new JSONObject().put("couponId", "c" + tel).put("status", "2");
        user.coupons.add(coupon);
        JSONObject order = addOrder(tel, sn(tel, 1), "精洗", 2).put("couponId", "c" + tel);

        OrderCancelReasonActivity cancel = openCancel(sn(tel, 1));
        ListView reasons = (ListView) cancel.findViewById(R.id.reason_list);
        // Row 1 of the reason list is stored as the cancelReason; submitting asks for
        // confirmation, and only the positive button sends the cancel.
        Backend.tapRow(reasons, 1);
        Backend.tap(cancel.findViewById(R.id.ll_bottom));
        Backend.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.idleUntil(cancel::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        // A cancelled order gets status 9.
        assertEquals("9", order.getString("orderStatus"));
        assertEquals("下错单了", order.getString("cancelReason"));
        assertEquals(60.0, user.generalBalance, 0.001);
        assertEquals("1", coupon.getString("status"));
    }

    @Test
    public void cancelNeedsAReasonAndAnOrderNotYetInService() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        JSONObject unpaid = addOrder(tel, sn(tel, 1), "普洗", 1);
        JSONObject inService = addOrder(tel, sn(tel, 2), "精洗", 2);

        // Submitting shows once a reason is chosen; a reason of one's own has to be written.
        OrderCancelReasonActivity cancel = openCancel(sn(tel, 2));
        // The submit bar stays hidden until a reason is chosen.
        assertFalse(cancel.findViewById(R.id.ll_bottom).isShown());
        // tv_reason picks a reason of one's own; submitting it empty shows the missing-reason
        // toast and sends nothing.
        Backend.tap(cancel.findViewById(R.id.tv_reason));
        Backend.tap(cancel.findViewById(R.id.ll_bottom));
        assertEquals(cancel.getString(R.string.info_lack_cancel_reason), ShadowToast.getTextOfLatestToast());
        cancel.onBackPressed();

        // The order went into service while the screen was open: the server refuses.
        inService.put("orderStatus", "4");
        // The status is changed in the stored order only, so the client still offers the cancel
        // and only the server's answer refuses it.
        ListView reasons = (ListView) cancel.findViewById(R.id.reason_list);
        Backend.tapRow(reasons, 0);
        Backend.tap(cancel.findViewById(R.id.ll_bottom));
        Backend.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.idleUntil(() -> "订单当前状态不可取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cancel.isFinishing());
        // After the refusal the screen stays open and the order keeps status 4.
        assertEquals("4", inService.getString("orderStatus"));

        // An unpaid order is cancelled without a refund.
        // Its reason is the user's own, written with a percent sign.
        OrderCancelReasonActivity cancelUnpaid = openCancel(sn(tel, 1));
        Backend.tap(cancelUnpaid.findViewById(R.id.tv_reason));
        ((EditText) cancelUnpaid.findViewById(R.id.et_reason)).setText("涨价50%");
        // The percent sign must reach the server unchanged: the stored reason equals the typed
        // text.
        Backend.tap(cancelUnpaid.findViewById(R.id.ll_bottom));
        Backend.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.idleUntil(cancelUnpaid::isFinishing);
        assertEquals("9", unpaid.getString("orderStatus"));
        assertEquals("涨价50%", unpaid.getString("cancelReason"));
        // Unpaid, the order is cancelled without a refund, so the balance stays 0.
        assertEquals(0.0, server.store.user(tel).generalBalance, 0.001);
    }

    private OrderScoreSubmitActivity openScoreSubmit(String orderSn) throws Exception {
        OrderDetailActivity detail = openDetail(orderSn);
        // The score form opens from the detail's submit-score button for the order.
        Backend.tap(detail.findViewById(R.id.btn_submit_score));
        Intent intent = nextStarted(detail, OrderScoreSubmitActivity.class);
        OrderScoreSubmitActivity submit = Robolectric.buildActivity(OrderScoreSubmitActivity.class, intent).setup().get();
        // scoreLevel is set once the form's data has loaded; taps before then could act on an
        // empty form.
        Backend.idleUntil(() -> submit.scoreLevel != null);
        return submit;
    }

    // A finished order is scored once; its score page shows what was stored.
    @Test
    public void scoreAFinishedOrderAndViewIt() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        JSONObject order = addOrder(tel, sn(tel, 1), "精洗", 10);

        OrderScoreSubmitActivity submit = openScoreSubmit(sn(tel, 1));
        assertEquals("张三", ((TextView) submit.findViewById(R.id.txt_staff_name)).getText().toString());
        ((RatingBar) submit.findViewById(R.id.rating_serviceattitude)).setRating(5);
        ((RatingBar) submit.findViewById(R.id.rating_envcleanliness)).setRating(4);
        ((RatingBar) submit.findViewById(R.id.rating_timeliness)).setRating(3);
        // Tapping the first child of the service-attitude tag group selects one tag for the score.
        String tag = submit.selectedTags1.get(0).text;
        Backend.tap(((android.view.ViewGroup) submit.findViewById(R.id.smvgroup_serviceattitude)).getChildAt(0));
        ((EditText) submit.findViewById(R.id.etx_content)).setText("洗得很干净");
        // Submitting sends the three ratings, the tag and the text, then finishes with RESULT_OK
        // and the order number.
        Backend.tap(submit.findViewById(R.id.btn_submit_score));
        Backend.idleUntil(submit::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        assertEquals(sn(tel, 1), shadowOf(submit).getResultIntent().getStringExtra("KEY_STR_ORDER_SN"));
        // The score marks the stored order as scored.
        assertEquals("2", order.getString("scoreStatus"));

        OrderDetailActivity detail = openDetail(sn(tel, 1));
        // Once scored, the detail offers viewing the score instead of submitting one.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_view_score).getVisibility());
        Backend.tap(detail.findViewById(R.id.btn_view_score));
        Intent intent = nextStarted(detail, OrderScoreActivity.class);
        OrderScoreActivity view = Robolectric.buildActivity(OrderScoreActivity.class, intent).setup().get();
        TextView discuss = (TextView) view.findViewById(R.id.txt_score_discuss);
        // The score page loads after it starts, so the test waits for the stored text before
        // reading the ratings.
        Backend.idleUntil(() -> "洗得很干净".equals(discuss.getText().toString()));
        assertEquals(5, (int) ((RatingBar) view.findViewById(R.id.rating_serviceattitude)).getRating());
        assertEquals(4, (int) ((RatingBar) view.findViewById(R.id.rating_envcleanliness)).getRating());
        assertEquals(3, (int) ((RatingBar) view.findViewById(R.id.rating_timeliness)).getRating());
        android.view.ViewGroup tags = (android.view.ViewGroup) view.findViewById(R.id.smvgroup_serviceattitude);
        // Only the tapped tag is shown back.
        assertEquals(1, tags.getChildCount());
    }

    @Test
    public void scoreRefusedForAnUnfinishedOrScoredOrder() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        JSONObject order = addOrder(tel, sn(tel, 1), "精洗", 10);
        // Both forms are opened before either submits, so the second still offers submitting after
        // the first has scored the order.
        OrderScoreSubmitActivity first = openScoreSubmit(sn(tel, 1));
        OrderScoreSubmitActivity second = openScoreSubmit(sn(tel, 1));
        Backend.tap(first.findViewById(R.id.btn_submit_score));
        Backend.idleUntil(first::isFinishing);

        Backend.tap(second.findViewById(R.id.btn_submit_score));
        // The second submission is refused as already scored and its screen stays open.
        Backend.idleUntil(() -> "订单已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());

        // Status 4 with scoreStatus 1 is an unfinished, unscored order; the server refuses it as
        // unfinished and scoreStatus stays 1.
        order.put("orderStatus", "4").put("scoreStatus", "1");
        Backend.tap(second.findViewById(R.id.btn_submit_score));
        Backend.idleUntil(() -> "订单未完成，不能评价".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", order.getString("scoreStatus"));
    }

    // Sharing an order offers its page; a completed share earns one reward coupon, once.
    @Test
    public void shareOrderEarnsTheRewardCouponOnce() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        addOrder(tel, sn(tel, 1), "精洗", 10);
        Store.User user = server.store.user(tel);

        OrderDetailActivity detail = openDetail(sn(tel, 1));
        for (int share = 0; share < 2; share++) {
            // The dialog shown before the tap is kept, so the wait is for a new share dialog
            // rather than the last one.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            Backend.tap(detail.findViewById(R.id.tv_title_right));
            Backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            // Item 0 of the share dialog completes a share, which reports shareGetCoupon.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            int reports = share + 1;
            // Each round waits for its own report to be answered, so the second round checks that
            // a second report adds no coupon.
            Backend.idleUntil(() -> server.requests().stream().filter(r -> r.name.equals("shareGetCoupon")).count() == reports
                    && user.coupons.size() == 1);
        }
        // The second report is refused (the server lists a request once it has answered it): no second coupon.
        assertEquals(1, user.coupons.size());
        // The share request carries the order number as orderNo.
        assertTrue(server.requests().stream().anyMatch(r -> r.name.equals("shareOrder")
                && sn(tel, 1).equals(r.params.get("orderNo"))));
        assertEquals("分享奖励券", user.coupons.get(0).getString("name"));
    }

    // A camera photo and a description are uploaded for the order.
    @Test
    public void parkingPhotoFromTheCameraIsUploaded() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        JSONObject order = addOrder(tel, sn(tel, 1), "精洗", 2);

        OrderDetailActivity detail = openDetail(sn(tel, 1));
        // The upload button opens PhotoSubmitActivity for the order.
        Backend.tap(detail.findViewById(R.id.btn_upload_pictures));
        Intent intent = nextStarted(detail, PhotoSubmitActivity.class);
        PhotoSubmitActivity photo = Robolectric.buildActivity(PhotoSubmitActivity.class, intent).setup().get();

        // The device's media scanner: the camera intent's file:// output passes through it (target SDK 22).
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // btn_rightb opens the photo choice and btn_takephoto starts the camera for a result.
        Backend.tap(photo.findViewById(R.id.btn_rightb));
        Backend.tap(photo.findViewById(R.id.btn_takephoto));
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test writes the picture the camera would have saved, img.jpg in FileUtil.IMAGE_DIR,
        // as a 1200×900 JPEG at quality 90.
        File image = new File(FileUtil.IMAGE_DIR, "img.jpg");
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Taken upright on a phone held sideways, where the camera records its place.
        ExifInterface exif = new ExifInterface(image.getPath());
        // A rotate-90 orientation plus GPS tags let the check below see whether the turned
        // thumbnail keeps the GPS tags.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "39/1,59/1,348/10");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "116/1,28/1,264/10");
        exif.saveAttributes();
        // Delivering RESULT_OK makes the screen build the thumbnail; the test waits for the file
        // and for the progress view to hide.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        Backend.idleUntil(() -> new File(photo.getThumbPath()).exists()
                && photo.progressView.getVisibility() == View.GONE);
        // The turned thumbnail keeps the place.
        assertEquals("39/1,59/1,348/10", new ExifInterface(photo.getThumbPath()).getAttribute(ExifInterface.TAG_GPS_LATITUDE));

        ((EditText) photo.findViewById(R.id.etx_photo_desc)).setText("B2 车位123");
        // Submitting uploads the thumbnail with the description, then finishes with RESULT_OK and
        // the upload-success toast.
        Backend.tap(photo.findViewById(R.id.rl_submit));
        Backend.idleUntil(photo::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        assertEquals(photo.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
        // The server marks the photo sent with photoStatus 2, stores the description as
        // customerDesc and keeps the image bytes by order number.
        assertEquals("2", order.getString("photoStatus"));
        assertEquals("B2 车位123", order.getString("customerDesc"));
        assertTrue(server.store.parkingPhotos.get(sn(tel, 1)).length > 0);
    }

    /** Answers MediaStore.scanFile with the file's own URI. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Only call is answered: it returns a Bundle whose EXTRA_STREAM is the file URI of the
         * path in arg; the other methods answer null or 0.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void parkingPhotoNeedsAPhotoOrADescription() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        JSONObject order = addOrder(tel, sn(tel, 1), "精洗", 2);
        // thumb.jpg is deleted so no thumbnail left by another test counts as a photo.
        new File(FileUtil.IMAGE_DIR, "thumb.jpg").delete();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSubmitActivity.class)
                .putExtra("KEY_STR_ORDER_SN", sn(tel, 1)).putExtra("KEY_STR_SHOE_SKIP", false);
        PhotoSubmitActivity photo = Robolectric.buildActivity(PhotoSubmitActivity.class, intent).setup().get();
        // With neither a photo nor a description, submitting shows the hint toast and sends no
        // request: the request count stays the same and photoStatus stays 1.
        int requests = server.requests().size();
        Backend.tap(photo.findViewById(R.id.rl_submit));
        assertEquals(photo.getString(R.string.check_shoe_errorhint), ShadowToast.getTextOfLatestToast());
        assertFalse(photo.isFinishing());
        assertEquals(requests, server.requests().size());
        assertEquals("1", order.getString("photoStatus"));

        // An upload the server refuses says so and keeps the screen.
        PhotoSubmitActivity refused = Robolectric.buildActivity(PhotoSubmitActivity.class,
                new Intent(intent).putExtra("KEY_STR_ORDER_SN", sn(tel, 2))).setup().get();
        ((EditText) refused.findViewById(R.id.etx_photo_desc)).setText("B2 车位123");
        // Order 2 was never stored for this user, so the server refuses the upload and the screen
        // shows the failure toast and stays open.
        Backend.tap(refused.findViewById(R.id.rl_submit));
        Backend.idleUntil(() -> refused.getString(R.string.upload_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
    }

    // The dial list offers the staff and customer service; a number asks to call it.
    @Test
    public void dialListOffersTheOrdersNumbers() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        addOrder(tel, sn(tel, 1), "精洗", 2);
        OrderDetailActivity detail = openDetail(sn(tel, 1));
        Backend.tap(detail.findViewById(R.id.btn_call_supply_emp));
        Intent intent = nextStarted(detail, DialActivity.class);
        DialActivity dial = Robolectric.buildActivity(DialActivity.class, intent).setup().get();

        ListView list = (ListView) dial.findViewById(R.id.list_dial);
        // Three rows: the staff's number, the service number, and a last row that closes the
        // screen.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("13911112222", dial.dialList.get(0).phoneNumber);
        assertEquals("4000000000", dial.dialList.get(1).phoneNumber);
        Backend.tapRow(list, 1);
        // A number row asks in a dialog before calling, with the number as its message.
        assertEquals("4000000000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Backend.tapRow(list, 2);
        assertTrue(dial.isFinishing());
    }

    // An order change broadcast reloads the list from the server.
    @Test
    public void orderChangeBroadcastReloadsTheList() throws Exception {
        String tel = newTel();
        Backend.login(tel);
        addOrder(tel, sn(tel, 1), "普洗", 2);
        MainActivity main = ordersTab();
        ListView list = orderList(main);
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        addOrder(tel, sn(tel, 2), "精洗", 1);
        // The broadcast's action and KEY_ORDER_CHANGED extra make the tab reload from the server,
        // which brings in the new order.
        main.sendBroadcast(new Intent("ORDER_CHANGE_BOARDCAST").putExtra("KEY_ORDER_CHANGED", true));
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The order added later comes first.
        assertEquals("精洗", text(Backend.row(list, 0), R.id.product_name_text));
    }
}
