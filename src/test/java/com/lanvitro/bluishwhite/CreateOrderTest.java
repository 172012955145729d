package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lanvitro.bluishwhite.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.Store;

import static com.lanvitro.bluishwhite.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Create an order (defaults, time slot, staff), pay it from the balance, by Alipay or
 * WeChat (both answer not paid), pick a service time and a staff member, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreateOrderTest.RealSleepSystemClock.class)
public class CreateOrderTest {

    /**
     * SystemClock.sleep as on a device: the pay page's expiry poller sleeps a second between checks.
     * (Robolectric's own sleep only moves its clock, so the poller would flood the main looper.)
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class RealSleepSystemClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static final AtomicInteger TELS = new AtomicInteger(0);

    private BackendServer server;
    private String tel;
    private Store.User user;
    private MainActivity main;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = Backend.pointAppAtServer();
        tel = String.format("1390036%04d", TELS.incrementAndGet());
        Backend.login(tel);
        user = server.store.user(tel);
        // Test data: the user's saved car, as the car screen leaves it.
        user.cars.add(new JSONObject().put("carId", "c" + tel).put("carNo", "京A12345").put("brandName", "宝马")
                .put("modalName", "X5").put("color", "白色"));
        main = start(MainActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The activity the given one started for a result last, started itself. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The create-order page for product 2 (精洗, 50元) at a located address, as the home product list opens it. */
    private CreateOrderActivity openCreateOrder() throws Exception {
        shadowOf(main).clearNextStartedActivities();
        CreateOrderActivity.start2(main, 3, "北京市", "uid-wangjing", "望京SOHO", "朝阳区望京街10号",
                new LatLng(39.99, 116.48), "2", "", "", "");
        CreateOrderActivity page = follow(main, CreateOrderActivity.class);
        Backend.idleUntil(() -> page.defaultInfo != null);
        return page;
    }

    private static String tomorrow() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** Opens the time page from the order page and waits for its slots. */
    private TimezoneActivity openTimezone(CreateOrderActivity page) throws Exception {
        Backend.tap(page.findViewById(R.id.timezone_wrapper));
        TimezoneActivity timezone = follow(page, TimezoneActivity.class);
        Backend.idleUntil(() -> timezone.adapter != null && timezone.adapter.getCount() > 0);
        return timezone;
    }

    private static int firstEnabledRow(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Backend.row(list, i).isEnabled()) {
                return i;
            }
        }
        throw new AssertionError("no selectable slot");
    }

    /** Defaults shown, a time slot picked, the order submitted and stored with what was chosen. */
    @Test
    public void createOrderStoresProductCarAddressAndTime() throws Exception {
        user.coupons.add(new JSONObject().put("couponId", "c" + tel).put("name", "洗车券").put("discountDesc", "抵扣10元")
                .put("money", "10").put("status", "1"));
        CreateOrderActivity page = openCreateOrder();
        assertTrue(text(page, R.id.car_numbers).contains("京A12345"));
        assertTrue(text(page, R.id.car_numbers).contains("宝马"));
        assertTrue(text(page, R.id.address_summary).contains("望京SOHO"));
        assertEquals("抵扣10元", text(page, R.id.coupon));

        TimezoneActivity timezone = openTimezone(page);
        Intent timezoneIntent = timezone.getIntent();
        Backend.tap(timezone.findViewById(R.id.tomorrowButton));
        ListView slots = (ListView) timezone.findViewById(R.id.timeListView);
        int pick = firstEnabledRow(slots);
        String slotDesc = ((TextView) Backend.row(slots, pick).findViewById(R.id.datetime_desc_text)).getText().toString();
        String slotId = timezone.adapter.getItems().get(pick).getTimezoneId();
        Backend.tapRow(slots, pick);
        assertEquals(Activity.RESULT_OK, shadowOf(timezone).getResultCode());
        shadowOf(page).receiveResult(timezoneIntent, Activity.RESULT_OK, shadowOf(timezone).getResultIntent());
        assertEquals(slotDesc, text(page, R.id.timezone));

        Backend.tap(page.findViewById(R.id.btn_create_order));
        Backend.idleUntil(() -> !user.orders.isEmpty());
        JSONObject order = user.orders.get(0);
        assertEquals("精洗", order.getString("productName"));
        assertEquals("京A12345", order.getString("carNo"));
        assertEquals("望京SOHO", order.getString("addressName"));
        assertEquals("朝阳区望京街10号", order.getString("addressAddr"));
        assertEquals(tomorrow(), order.getString("date"));
        assertEquals(slotId, order.getString("timezoneId"));
        assertEquals(tel, order.getString("contactPhone"));
        assertEquals("1", order.getString("orderStatus"));
        // The coupon is taken off the price and used up.
        assertEquals("40.00", order.getString("payMoney"));
        assertEquals("2", user.coupons.get(0).getString("status"));
        // The pay panel follows, with the server's pay number.
        Backend.idleUntil(() -> page.payInfo != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.pay_nexter).getVisibility());
    }

    /** Paying from the balance takes the price off it and marks the order paid. */
    @Test
    public void payByBalanceDeductsAndMarksPaid() throws Exception {
        user.generalBalance = 100;
        CreateOrderActivity page = openCreateOrder();
        Backend.tap(page.findViewById(R.id.balance_pay));
        Backend.tap(page.findViewById(R.id.btn_create_order));
        Backend.idleUntil(() -> page.payInfo != null);
        assertEquals("100.00", text(page, R.id.total_balance));
        JSONObject order = user.orders.get(0);
        assertEquals("1", order.getString("orderStatus"));

        Backend.tap(page.findViewById(R.id.btn_create_order));
        Backend.idleUntil(page::isFinishing);
        assertEquals("2", order.getString("orderStatus"));
        assertEquals(50.0, user.generalBalance, 0.001);
        // On to the parking photo, then back to the order list.
        assertEquals(PhotoSubmitActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("KEY_SWITCH_ORDER_LIST", false));
    }

    /** When the balance no longer covers the order, the server's message shows and nothing is paid. */
    @Test
    public void payByBalanceRefusedWhenBalanceShort() throws Exception {
        user.generalBalance = 100;
        CreateOrderActivity page = openCreateOrder();
        Backend.tap(page.findViewById(R.id.balance_pay));
        Backend.tap(page.findViewById(R.id.btn_create_order));
        Backend.idleUntil(() -> page.payInfo != null);
        JSONObject order = user.orders.get(0);
        // Meanwhile the balance was spent elsewhere.
        user.generalBalance = 20;

        Backend.tap(page.findViewById(R.id.btn_create_order));
        Backend.idleUntil(() -> "余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals("1", order.getString("orderStatus"));
        assertEquals(20.0, user.generalBalance, 0.001);
    }

    /** The pay panel of a new order of 50元 with nothing on the balance: Alipay (chosen first) or WeChat. */
    private CreateOrderActivity openPayPanel() throws Exception {
        user.generalBalance = 0;
        CreateOrderActivity page = openCreateOrder();
        Backend.tap(page.findViewById(R.id.btn_create_order));
        Backend.idleUntil(() -> page.payInfo != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.balance_pay_options).getVisibility());
        return page;
    }

    /**
     * With nothing on the balance both methods show and the one tapped is chosen; Alipay answers
     * not paid: the page says the payment failed and returns to the order list; the order stays unpaid.
     */
    @Test
    public void payByAlipayUnpaidShowsFailureAndOrderStaysUnpaid() throws Exception {
        CreateOrderActivity page = openPayPanel();
        Backend.tap(page.findViewById(R.id.wx_pay));
        assertFalse(page.findViewById(R.id.wx_pay).isEnabled());
        Backend.tap(page.findViewById(R.id.zfb_pay));
        assertFalse(page.findViewById(R.id.zfb_pay).isEnabled());
        assertTrue(page.findViewById(R.id.wx_pay).isEnabled());
        Backend.tap(page.findViewById(R.id.btn_create_order));
        Backend.idleUntil(page::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("KEY_SWITCH_ORDER_LIST", false));
        assertEquals("1", user.orders.get(0).getString("orderStatus"));
        assertEquals(0.0, user.generalBalance, 0.001);
    }

    /**
     * WeChat: the unified order gets a prepay id from the pay server stand-in, WeChat answers not
     * paid to the pay entry screen, whose pay-finish broadcast returns the page to the order list; the order stays unpaid.
     */
    @Test
    public void payByWechatUnpaidReturnsToOrderListOnPayFinish() throws Exception {
        CreateOrderActivity page = openPayPanel();
        Backend.tap(page.findViewById(R.id.wx_pay));
        Backend.tap(page.findViewById(R.id.btn_create_order));
        Backend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("wx" + page.payInfo.getPaySn(), page.payReq.prepayId);
        assertFalse(page.isFinishing());

        WXPayEntryActivity payResult = follow(page, WXPayEntryActivity.class);
        assertTrue(payResult.isFinishing());
        Backend.idleUntil(page::isFinishing);
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("KEY_SWITCH_ORDER_LIST", false));
        assertEquals("1", user.orders.get(0).getString("orderStatus"));
    }

    /** A booked-out slot shows greyed and cannot be picked; a free one is returned with its day. */
    @Test
    public void fullSlotIsNotSelectable() throws Exception {
        // Test data: slot 4 tomorrow already holds as many bookings as it takes.
        for (int i = 0; i < 2; i++) {
            Store.User other = server.store.user("1390038" + String.format("%04d", i));
            server.store.addOrder(other, new JSONObject().put("orderSn", "T38" + tel + i).put("date", tomorrow())
                    .put("timezoneId", "4").put("orderStatus", "2"));
        }
        CreateOrderActivity page = openCreateOrder();
        TimezoneActivity timezone = openTimezone(page);
        Backend.tap(timezone.findViewById(R.id.tomorrowButton));
        ListView slots = (ListView) timezone.findViewById(R.id.timeListView);
        assertEquals(4, slots.getAdapter().getCount());
        View full = Backend.row(slots, 3);
        assertEquals("16:00-18:00", ((TextView) full.findViewById(R.id.datetime_desc_text)).getText().toString());
        assertFalse(full.isEnabled());
        assertEquals("已约满", ((TextView) full.findViewById(R.id.datetime_status_text)).getText().toString());
        Backend.tapRow(slots, 3);
        assertFalse(timezone.isFinishing());

        int pick = firstEnabledRow(slots);
        Backend.tapRow(slots, pick);
        assertTrue(timezone.isFinishing());
        Intent result = shadowOf(timezone).getResultIntent();
        assertEquals("tomorrow", result.getStringExtra("KEY_STR_WORKDATE"));
        assertTrue(result.getStringExtra("KEY_STR_SELECT_ITEM")
                .contains(timezone.adapter.getItems().get(pick).getTimezoneId()));
    }

    /** The staff list comes from the server, a pick is returned and goes with the order. */
    @Test
    public void pickStaffReturnsPickAndOrderCarriesIt() throws Exception {
        user.generalBalance = 0;
        CreateOrderActivity page = openCreateOrder();
        Backend.tap(page.findViewById(R.id.staff_name_wrapper));
        StaffSelectActivity staff = follow(page, StaffSelectActivity.class);
        Intent staffIntent = staff.getIntent();
        Backend.idleUntil(() -> staff.staffList != null && !staff.staffList.isEmpty());
        ListView list = (ListView) staff.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(staff.findViewById(R.id.fun_car_empty_layout).isShown());
        assertEquals("李师傅", ((TextView) Backend.row(list, 1).findViewById(R.id.emp_name)).getText().toString());

        Backend.tapRow(list, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(staff).getResultCode());
        Intent result = shadowOf(staff).getResultIntent();
        assertEquals("1002", result.getStringExtra("KEY_STR_STAFF_CODE"));
        shadowOf(page).receiveResult(staffIntent, Activity.RESULT_OK, result);
        assertEquals("李师傅", text(page, R.id.staff_name));

        Backend.tap(page.findViewById(R.id.btn_create_order));
        Backend.idleUntil(() -> !user.orders.isEmpty());
        assertEquals("1002", user.orders.get(0).getString("empCode"));
    }

    /** A staff code is looked up on the server; an unknown one shows its message and the page stays. */
    @Test
    public void searchStaffByCode() throws Exception {
        CreateOrderActivity page = openCreateOrder();
        Backend.tap(page.findViewById(R.id.staff_name_wrapper));
        StaffSelectActivity staff = follow(page, StaffSelectActivity.class);
        EditText search = (EditText) staff.findViewById(R.id.searchEdit);

        search.setText("9999");
        Backend.tap(staff.findViewById(R.id.searchButton));
        Backend.idleUntil(() -> "未找到该工号的服务师".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(staff.isFinishing());

        search.setText("1001");
        Backend.tap(staff.findViewById(R.id.searchButton));
        Backend.idleUntil(staff::isFinishing);
        assertEquals("1001", shadowOf(staff).getResultIntent().getStringExtra("KEY_STR_STAFF_CODE"));
        assertEquals("张师傅", shadowOf(staff).getResultIntent().getStringExtra("KEY_STR_STAFF_NAME"));
    }
}
