/*
 * Robolectric tests drive the app's splash, home, product, near-contact, web and mine screens
 * against a local BackendServer, and check both what the screens show and the requests the app
 * sent. Before each test, pointAtServer marks external storage as mounted, points the app at a
 * fresh server and empties the ad folder. After each test, clearLocation removes any simulated fix
 * so it cannot carry into the next test. locateAtWangjing must run before startHome, because the
 * fix has to exist when MainActivity starts, and shownTexts and rowTexts flatten visible rows into
 * "|"-joined strings for compact assertions.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lanvitro.bluishwhite.helper.FileUtil;
import com.lanvitro.bluishwhite.util.AppUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash, the home tab at the located address and what its
 * taps open (order, near stations and staff, product page, extended description), the launch and
 * popup ads, the gift tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Replaced before every test by pointAtServer; tests read its store, its request log and its
     * base URL.
     */
    private BackendServer server;

    @Before
    public void pointAtServer() throws Exception {
        // Storage is reported as mounted before the app is pointed at the server and the ad folder
        // is emptied, so any code that checks the storage state finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = Backend.pointAppAtServer();
        // Emptying the ad folder keeps a launch ad downloaded in one test from appearing on
        // another test's splash.
        FileUtil.deleteDirContents(new File(FileUtil.AD_DIR));
    }

    @After
    public void clearLocation() {
        // The simulated fix is static state on LocationClient. Resetting it to null means a test
        // that never calls locateAtWangjing starts with no fix, which
        // noFixWithinTenSecondsShowsLocationFailed relies on.
        LocationClient.setSimulatedLocation(null);
    }

    /** A device fix at Wangjing, Beijing. */
    private static void locateAtWangjing() {
        // The 39.993 latitude is what the tests later expect as the getIndexContent and
        // getNearContact latitude parameter, and it appears in the expected "Place
        // 39.993000,116.474000" address.
        BDLocation fix = new BDLocation();
        fix.setLatitude(39.993);
        fix.setLongitude(116.474);
        fix.setCity("北京市");
        fix.setAddrStr("北京市朝阳区望京街8号");
        fix.setDistrict("朝阳区");
        fix.setStreet("望京街");
        fix.setStreetNumber("8号");
        LocationClient.setSimulatedLocation(fix);
    }

    /** MainActivity as IndexActivity opens it, once the home products have arrived. */
    private static MainActivity startHome() throws Exception {
        // The activity is built with the same explicit intent for MainActivity that the splash
        // would send, and setup() runs it through its creation and resume callbacks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ListView products = (ListView) main.findViewById(R.id.products);
        // Waiting for an adapter and at least one laid-out child means productRow and rowTexts can
        // read real row views as soon as this returns.
        Backend.idleUntil(() -> products.getAdapter() != null && products.getChildCount() > 0);
        return main;
    }

    /** The home product row at this position. */
    private static View productRow(MainActivity main, int position) {
        return Backend.row((ListView) main.findViewById(R.id.products), position);
    }

    /** The texts of the shown text views under this view, in order. */
    private static List<String> shownTexts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view adds nothing, and the early return also stops the descent, so the texts of
        // any children under a hidden group are skipped as well.
        if (!view.isShown()) {
            return out;
        }
        // Empty text views are left out, so joined rows never contain empty segments such as "||".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The walk is depth-first: a view's own text comes before its children's, and
                // children come in index order, which fixes the order of segments in a row string.
                out.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row becomes one string; for example, a row showing "外观洗车", "价格 25元" and
            // "会员价20元" becomes "外观洗车|价格 25元|会员价20元", which the tests match by prefix or regex.
            out.add(String.join("|", shownTexts(Backend.row(list, i))));
        }
        return out;
    }

    private static int drawableRes(Drawable drawable) {
        // The shadow records the resource id the drawable was loaded from, so the test can compare
        // it with an R.drawable constant instead of comparing images.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private BackendServer.Request lastRequest(String name) {
        List<BackendServer.Request> requests = server.requests();
        // Scanning from the end returns the most recent request with that name. For example, after
        // a pull refresh, the second getIndexContent is returned. The result is null when no such
        // request was sent.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).name.equals(name)) {
                return requests.get(i);
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheServersProductsForTheLocatedAddress() throws Exception {
        String tel = "13800000014";
        Backend.login(tel);
        Store.User user = server.store.user(tel);
        // The order is added to the store before the home starts, so the home's first load can
        // already see it.
        server.store.addOrder(user, new JSONObject().put("orderSn", "H" + server.store.nextId())
                .put("productName", "外观洗车").put("orderStatus", "1").put("photoStatus", "1").put("scoreStatus", "1"));
        locateAtWangjing();

        MainActivity main = startHome();
        // The home draws under its transparent status bar: the top bar starts at the top, padded once.
        int[] at = new int[2];
        View topBar = main.findViewById(R.id.top_bar);
        topBar.getLocationInWindow(at);
        // A y of 0 in window coordinates means the top bar starts at the very top, under the
        // status bar rather than below it.
        assertEquals(0, at[1]);
        // The top padding equals exactly one status bar height, which is the "padded once" in the
        // comment above.
        assertEquals(AppUtils.getStatusBarHeight(main), topBar.getPaddingTop());

        // The first place the reverse geocode names at the fix is the located address.
        assertEquals(main.getString(R.string.gps_location_prefix) + "Place 39.993000,116.474000",
                ((TextView) main.findViewById(R.id.location_address)).getText().toString());
        // The content request must carry the fix's city and latitude, plus the logged-in phone
        // number.
        BackendServer.Request request = lastRequest("getIndexContent");
        assertEquals("北京市", request.params.get("city"));
        assertEquals("39.993", request.params.get("latitude"));
        assertEquals(tel, request.params.get("tel"));

        ListView products = (ListView) main.findViewById(R.id.products);
        // Rows are matched by prefix, because further shown texts may follow the ones checked.
        assertEquals(5, products.getAdapter().getCount());
        List<String> rows = rowTexts(products);
        assertTrue(rows.get(0), rows.get(0).startsWith("外观洗车|价格 25元|会员价20元|"));
        // The second row has one more segment than the first, a top-up promotion text, between the
        // member price and the rest.
        assertTrue(rows.get(1), rows.get(1).startsWith("精洗|价格 50元|会员价40元|充值300元送50元|"));
        assertTrue(rows.get(4), rows.get(4).startsWith("镀晶|价格 800元|"));

        // The switcher's current view is the notice being shown at the moment.
        TextView notice = (TextView) ((TextSwitcher) main.findViewById(R.id.notice_switcher)).getCurrentView();
        assertEquals("春节期间服务时间调整", notice.getText().toString());
        // The user's unpaid order lights the order tab.
        assertEquals(R.drawable.icon_order_bright,
                drawableRes(((TextView) main.findViewById(R.id.tab_button_order)).getCompoundDrawables()[1]));
    }

    @Test
    public void noFixWithinTenSecondsShowsLocationFailed() throws Exception {
        // Counting the requests first lets the last assertion look only at requests sent after
        // this point.
        int before = server.requests().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Eleven seconds of main-looper time is just past the ten-second limit named in the test.
        // No fix was ever set, so the location never arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals(main.getString(R.string.location_failed),
                ((TextView) main.findViewById(R.id.loading_tip)).getText().toString());
        assertTrue(main.findViewById(R.id.loading_pane).isShown());
        assertEquals(main.getString(R.string.city_off_not_include), ShadowToast.getTextOfLatestToast());
        // Skipping the earlier requests checks that the home never asked for its content without a
        // location.
        assertFalse(server.requests().stream().skip(before).anyMatch(r -> r.name.equals("getIndexContent")));
    }

    @Test
    public void buyOrdersDirectlyLogsInFirstOrExplainsWhyNot() throws Exception {
        locateAtWangjing();
        MainActivity main = startHome();
        ShadowActivity shadow = shadowOf(main);

        // Logged out: the login comes first, carrying the product for afterwards.
        Backend.tap(productRow(main, 0).findViewById(R.id.buy_button));
        // Logged out, the buy tap starts LoginActivity instead of the order screen. Its extras
        // carry callback code 7 and the product id "1", so the order can follow once the login is
        // done.
        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(7, login.getIntExtra("KEY_CALLBACK_CODE", 0));
        assertEquals("1", login.getStringExtra("KEY_STR_PRODUCT_ID"));

        // After the login, the same tap on the same row goes straight to CreateOrderActivity.
        Backend.login("13800000015");
        Backend.tap(productRow(main, 0).findViewById(R.id.buy_button));
        Intent order = shadow.getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("KEY_STR_PRODUCT_ID"));
        assertEquals("北京市", order.getStringExtra("KEY_STR_CITY"));
        // The expected uid holds the fix's coordinates in millionths: 39.993 becomes 39993000 and
        // 116.474 becomes 116474000. The address name equals the located address without its
        // prefix.
        assertEquals("rgc_39993000_116474000", order.getStringExtra("KEY_STR_UID"));
        assertEquals("Place 39.993000,116.474000", order.getStringExtra("KEY_STR_ADDR_NAME"));

        // A product that cannot be ordered here explains why.
        Backend.tap(productRow(main, 4).findViewById(R.id.buy_button));
        // The fifth product starts no activity; a dialog shows its message instead.
        assertNull(shadow.getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("镀晶服务即将上线，敬请期待", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void nearProductsOpenTheNearestStationsOrTheAreasStaff() throws Exception {
        locateAtWangjing();
        MainActivity main = startHome();

        // "3": the stations around the located address, nearest first.
        Backend.tap(productRow(main, 2).findViewById(R.id.buy_button));
        Intent near = shadowOf(main).getNextStartedActivity();
        assertEquals(NearContactActivity.class.getName(), near.getComponent().getClassName());
        // The near screen is built from the very intent the home started, so it sees the extras
        // the home chose for this product.
        NearContactActivity stations = Robolectric.buildActivity(NearContactActivity.class, near).setup().get();
        ListView stationList = (ListView) stations.findViewById(R.id.list_station);
        // Waiting for exactly three stations ensures the list is complete before the rows are
        // read.
        Backend.idleUntil(() -> stationList.getAdapter() != null && stationList.getAdapter().getCount() == 3);
        assertEquals("打蜡需到服务站施工，请联系附近服务站预约",
                ((TextView) stations.findViewById(R.id.text_message)).getText().toString());
        List<String> rows = rowTexts(stationList);
        // The regexes check the distance format by range: the nearest station shows whole metres,
        // and the next one shows kilometres with one decimal.
        assertTrue(rows.get(0), rows.get(0).matches("望京服务站\\|\\d+m\\|朝阳区望京街10号"));
        assertTrue(rows.get(1), rows.get(1).matches("国贸服务站\\|\\d+\\.\\dkm\\|.*"));
        assertTrue(rows.get(2), rows.get(2).startsWith("中关村服务站|"));
        // For the station product, the request is located by the fix latitude.
        assertEquals("39.993", lastRequest("getNearContact").params.get("latitude"));

        // "2": the staff of the product's business area.
        Backend.tap(productRow(main, 3).findViewById(R.id.buy_button));
        near = shadowOf(main).getNextStartedActivity();
        NearContactActivity staff = Robolectric.buildActivity(NearContactActivity.class, near).setup().get();
        ListView contactList = (ListView) staff.findViewById(R.id.list_contact);
        // The staff list is awaited by laid-out rows, two in this case, since rowTexts reads the
        // row views.
        Backend.idleUntil(() -> contactList.getChildCount() == 2);
        assertEquals(Arrays.asList("王师傅", "赵师傅"), rowTexts(contactList));
        // For the staff product, the request names the business area through nearStreetId "s1".
        assertEquals("s1", lastRequest("getNearContact").params.get("nearStreetId"));

        // A station tap navigates to it: with no map app here, the screen offers to install one.
        Backend.tapRow(stationList, 0);
        assertEquals(stations.getString(R.string.dialog_install_map),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // Once the home has loaded, the server's popup ad shows; a tap opens its page.
    @Test
    public void popupAdShowsAndItsTapOpensItsPage() throws Exception {
        locateAtWangjing();
        MainActivity main = startHome();
        View adLayout = main.findViewById(R.id.ad_layout);
        // Each check advances the main looper by 500 ms, so a delayed show of the ad can happen
        // while the test waits.
        Backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return adLayout.getVisibility() == View.VISIBLE;
        });
        ImageView ad = (ImageView) main.findViewById(R.id.ad_image);
        // A 96-pixel-wide bitmap shows that the ad image came from the server and is not a
        // placeholder.
        assertEquals(96, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());

        Backend.tap(ad);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The ad's page URL is built on the test server's base URL.
        assertEquals(server.baseUrl() + "/pages/activity/1", page.getStringExtra("KEY_STR_URL"));
        // Tapping the ad hides the ad layout as well as opening the page.
        assertEquals(View.GONE, adLayout.getVisibility());
    }

    // A banner tap opens the page of the banner shown, also after a pull has reloaded the banners.
    @Test
    public void bannerTapOpensTheShownBannersPage() throws Exception {
        locateAtWangjing();
        MainActivity main = startHome();
        ViewPager banners = (ViewPager) main.findViewById(R.id.guide_banners);
        // The banners must be shown and have an adapter before the clock is moved on.
        Backend.idleUntil(() -> banners.isShown() && banners.getAdapter() != null);
        // Four seconds of looper time move the pager from item 0 to item 1, as the next assertion
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, banners.getCurrentItem());

        // The request object is kept, and the wait below compares by identity, so it ends only
        // when a new getIndexContent has been sent.
        BackendServer.Request load = lastRequest("getIndexContent");
        Backend.dragDown(main.findViewById(R.id.main_refresh_view));
        Backend.idleUntil(() -> lastRequest("getIndexContent") != load);
        Backend.idleUntilAnswered(main);
        // Draining the main looper lets the reloaded banners be applied before the current item is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // After the reload, the pager stays on item 1 instead of going back to the start.
        assertEquals(1, banners.getCurrentItem());

        long t = SystemClock.uptimeMillis();
        // The down and up events hit the same point 50 ms apart, which the pager takes as a tap,
        // not a drag.
        banners.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 50f, 0));
        banners.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100f, 50f, 0));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // With item 1 shown, the page opened is banner 2, so the tap follows the banner being
        // shown.
        assertEquals(server.baseUrl() + "/pages/banner/2", page.getStringExtra("KEY_STR_URL"));
    }

    // The gift tab shows the app's own web page.
    @Test
    public void giftTabShowsTheAppsPage() throws Exception {
        // The home is started with no login and no fix, since the gift tab does not depend on
        // either.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Backend.tap(main.findViewById(R.id.tab_button_gift));
        WebView page = (WebView) main.findViewById(R.id.refresh_mine_web);
        assertTrue(page.isShown());
        assertEquals(main.getString(R.string.tab_exchange_label), main.titleView.getText().toString());
        // The gift page is a fixed app-site URL, not a page on the test server.
        assertEquals("http://www.app-site.example/app.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void productPageShowsItsDetailAndSelectingItOrders() throws Exception {
        Backend.login("13800000016");
        locateAtWangjing();
        MainActivity main = startHome();
        ListView products = (ListView) main.findViewById(R.id.products);

        // Tapping the row itself, rather than its buy button, opens the product's web page.
        Backend.tapRow(products, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/pages/product/1", page.getStringExtra("KEY_STR_URL"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals("外观洗车", ((TextView) web.findViewById(R.id.title3)).getText().toString());
        assertEquals(server.baseUrl() + "/pages/product/1",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        TextView extDesc = (TextView) web.findViewById(R.id.extDescView);
        // The extended description view shows only its first line, "车身外观清洗".
        assertEquals("车身外观清洗", extDesc.getText().toString());

        // The whole extended description.
        Backend.tap(extDesc);
        Intent ext = shadowOf(web).getNextStartedActivity();
        ProductExtActivity extActivity = Robolectric.buildActivity(ProductExtActivity.class, ext).setup().get();
        assertEquals("外观洗车", ((TextView) extActivity.findViewById(R.id.titleView2)).getText().toString());
        ListView extList = (ListView) extActivity.findViewById(R.id.extList);
        // The extended screen lists all three description lines in order, starting with the one
        // shown on the product page.
        assertEquals(Arrays.asList("车身外观清洗", "轮毂清洁", "玻璃清洁"), rowTexts(extList));

        // Selecting the product on its page orders it.
        Backend.tap(web.findViewById(R.id.selectButton));
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // Robolectric does not deliver results between activities by itself, so the test passes
        // the web page's result to the home, using the intent that started the page.
        shadowOf(main).receiveResult(page, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        // The result leads the home to start the order for product "1", just as a direct buy tap
        // does.
        assertEquals("1", order.getStringExtra("KEY_STR_PRODUCT_ID"));
    }

    @Test
    public void noticeTapOpensItsPage() throws Exception {
        locateAtWangjing();
        MainActivity main = startHome();
        Backend.tap(main.findViewById(R.id.notice_area));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/pages/notice/1", page.getStringExtra("KEY_STR_URL"));
        // The notice page carries the notice's text as its title.
        assertEquals("春节期间服务时间调整", page.getStringExtra("KEY_STR_TITLE"));
    }

    @Test
    public void launchAdIsDownloadedAndShownAtTheNextStart() throws Exception {
        locateAtWangjing();
        // A start: the splash (it makes the ad folder), then the home, which fetches the next ad.
        Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
        startHome();
        byte[] served;
        // The served bytes are fetched straight from the server, so the saved file can be compared
        // byte for byte.
        try (InputStream in = new URL(server.baseUrl() + "/static/ad/launch1.png").openStream()) {
            served = in.readAllBytes();
        }
        File ad = new File(FileUtil.AD_DIR, "launch1.png");
        // The ad is asked for once the update check has answered: a second later when the home
        // content came first, so the clock moves on while waiting.
        Backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Comparing lengths as well as existence keeps the wait from ending on a partly
            // written file.
            return ad.isFile() && ad.length() == served.length;
        });
        assertArrayEquals(served, Files.readAllBytes(ad.toPath()));

        // A second splash, started after the download, finds the saved ad and shows it.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get();
        ImageView splash = (ImageView) index.findViewById(R.id.image_splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        Bitmap bitmap = ((BitmapDrawable) splash.getDrawable()).getBitmap();
        // The 72 by 128 size is the downloaded image's size, not the splash default.
        assertEquals(72, bitmap.getWidth());
        assertEquals(128, bitmap.getHeight());
    }

    @Test
    public void firstStartShowsTheGuideUntilSkippedLaterStartsGoOnByThemselves() throws Exception {
        IndexActivity first = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get();
        // On a first start the guide pager is visible and a countdown text is offered.
        assertEquals(View.VISIBLE, first.findViewById(R.id.pager_guide).getVisibility());
        assertTrue(first.findViewById(R.id.text_countdown).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Even after five seconds nothing has started: the first-start guide waits for the user.
        assertNull(shadowOf(first).getNextStartedActivity());
        Backend.tap(first.findViewById(R.id.text_countdown));
        // Idling runs any work the skip tap posted, before the test looks for the started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(first.isFinishing());

        IndexActivity second = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get();
        // On the second start the guide is gone.
        assertEquals(View.GONE, second.findViewById(R.id.pager_guide).getVisibility());
        // A one-element array lets the lambda store the started intent it finds.
        Intent[] next = new Intent[1];
        // The wait ends as soon as the splash starts the next activity by itself, with no tap.
        Backend.idleUntil(() -> (next[0] = shadowOf(second).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(second.isFinishing());
        // The bar at the bottom counted the wait down.
        assertTrue(((ProgressBar) second.findViewById(R.id.progress_bar)).getProgress() > 0);
    }

    @Test
    public void mineHotlineDialsAfterConfirmAndRatingOpensTheMarket() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Backend.tap(main.findViewById(R.id.tab_button_mine));

        // The hotline tap only asks for confirmation. It starts nothing until the positive button
        // is pressed.
        Backend.tap(main.findViewById(R.id.takingPhoneTextView));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.takePhoneNumberString), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        Backend.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling runs the dial step queued by the confirm before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL dials the number directly, without the dialer screen asking first.
        assertEquals("tel:4000000000", call.getDataString());

        Backend.tap(main.findViewById(R.id.mine_verbal_pleasures_layout));
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The rating entry opens the market details page for the app's own package name.
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
    }
}
