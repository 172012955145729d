/*
 * Robolectric tests that start screens directly from hand-built intents against a local
 * BackendServer, then check the views, toasts, dialogs, started intents and result intents those
 * screens produce. Each test seeds state in one of two ways: by writing to the server's Store, or
 * by calling its endpoints over HTTP as the app would. It then starts the screen and waits on the
 * main looper until the asynchronous loads have landed. Several tests also read the requests the
 * server recorded, or the Store itself, to confirm what the screen sent or saved. The setup method
 * runs before every test and provides the server that all of these steps use.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lanvitro.bluishwhite.base.BWApplication;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuLayout;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import backend.BackendServer;
import backend.Store;

import static com.lanvitro.bluishwhite.Backend.intent;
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
 * The root screens of other versions (about, web page, wash
 * photo, street map, coupon wallet, top-up records, product pick). Nothing in the app starts them,
 * so each test starts its screen with the intent the screen's own code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Reassigned before every test; tests read its base URL, its recorded requests and its Store.
     */
    private BackendServer server;

    @Before
    public void pointAtServer() throws Exception {
        // Set before any activity is built, so code that checks the external storage state sees it
        // as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Must happen before the index screen is built, so that screen already talks to this
        // server.
        server = Backend.pointAppAtServer();
        // setup() takes the index screen through create, start, resume and visible before each
        // test body runs.
        Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
    }

    // ---- helpers ----

    /** An endpoint called as the app calls it, for the state a test starts from. */
    private void call(String query) throws Exception {
        // The URL is the base URL, then API_PATH, then "/" and the query, for example
        // ".../rechargeOnline?tel=13900000058&rechargeId=r100&rechargeMoney=100".
        try (InputStream in = new URL(server.baseUrl() + BackendServer.API_PATH + "/" + query).openStream()) {
            // Reading the body to the end makes the request complete before the test goes on; the
            // content is discarded. The try-with-resources block closes the stream, and an HTTP or
            // connection failure surfaces as an IOException.
            in.readAllBytes();
        }
    }

    private static void waitForToast(String text) throws InterruptedException {
        // The comparison is text.equals(latest), so it never matches while no toast has been shown
        // (latest is null) and the wait continues.
        Backend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- about, web page, wash photo ----

    @Test
    public void aboutShowsTheVersionDialsTheHotlineOpensTheTermsAndChecksForUpdates() throws Exception {
        // The same number must come back later as the tel parameter of the update check.
        Backend.login("13900000012");
        AboutActivity about = start(AboutActivity.class, intent(AboutActivity.class));
        assertEquals("关于我们", text(about, R.id.title_label_textview));
        assertEquals("版本号 4.0.4", text(about, R.id.version_text));

        // The hotline is dialled only once the dialog is confirmed.
        Backend.tap(about.findViewById(R.id.about_hotline));
        // The dialog the hotline tap just opened is the latest one Robolectric recorded.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(about.getString(R.string.about_phone_num), shadowOf(dialog).getMessage().toString());
        // peek does not consume the queue, and null here proves nothing was started before
        // confirming.
        assertNull(shadowOf(about).peekNextStartedActivity());
        Backend.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs the click work posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue, so later reads see only what
        // follows.
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // The terms open in the web page screen, with neither share nor order button.
        Backend.tap(about.findViewById(R.id.about_service));
        AboutServer terms = startNext(about, AboutServer.class);
        assertEquals("服务条款", text(terms, R.id.title_label_textview));
        // The terms address is a fixed one, not under the test server's base URL.
        assertEquals("http://app.example/privacy_policies_app.html",
                shadowOf((WebView) terms.findViewById(R.id.webview_detail)).getLastLoadedUrl());
        assertEquals(View.GONE, terms.findViewById(R.id.title_right_textview).getVisibility());
        assertEquals(View.GONE, terms.findViewById(R.id.about_order_layout).getVisibility());

        // The update check sends this version; the server has nothing newer.
        Backend.tap(about.findViewById(R.id.about_upgrade));
        // The server answers asynchronously, so the test waits for the "latest version" toast
        // rather than checking at once.
        waitForToast(about.getString(R.string.lastest_version_hint));
        // reduce((a, b) -> b) keeps the last checkVersion request, so any earlier one recorded
        // during setup does not count. get() throws if none was recorded at all.
        BackendServer.Request check = server.requests().stream()
                .filter(r -> r.name.equals("checkVersion")).reduce((a, b) -> b).get();
        assertEquals("4.0.4", check.params.get("ver"));
        assertEquals("13900000012", check.params.get("tel"));
    }

    @Test
    public void productPageSharesAndReturnsTheProductWhenOrdered() throws Exception {
        // The product is kept as a string because the returned extra is compared to it exactly,
        // character for character.
        String product = "{\"productId\":\"1\",\"name\":\"外观洗车\",\"url\":\"" + server.baseUrl() + "/pages/product/1\"}";
        Intent intent = intent(AboutServer.class).putExtra("KEY_STR_URL", server.baseUrl() + "/pages/product/1")
                .putExtra("KEY_STR_TITLE", "外观洗车").putExtra("KEY_STR_DESC", "外观洗车只要25元")
                .putExtra("KEY_PRODUCT", product).putExtra("KEY_SHARE", true);
        AboutServer page = start(AboutServer.class, intent);
        assertEquals("外观洗车", text(page, R.id.title_label_textview));
        assertEquals(server.baseUrl() + "/pages/product/1",
                shadowOf((WebView) page.findViewById(R.id.webview_detail)).getLastLoadedUrl());

        // Share offers the platforms.
        TextView share = (TextView) page.findViewById(R.id.title_right_textview);
        assertEquals(View.VISIBLE, share.getVisibility());
        Backend.tap(share);
        // Only checks that some dialog is showing after the share tap; the platforms inside it are
        // not inspected.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Ordering returns the launching intent, product included.
        assertEquals(View.VISIBLE, page.findViewById(R.id.about_order_layout).getVisibility());
        Backend.tap(page.findViewById(R.id.about_order_textview));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result carries back the same KEY_PRODUCT string that launched the page.
        assertEquals(product, shadowOf(page).getResultIntent().getStringExtra("KEY_PRODUCT"));
    }

    @Test
    public void washPhotoShowsTheServedImageAndATapClosesIt() throws Exception {
        // A 60 by 40 image; its width of 60 is the value checked once the photo has loaded.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Served at this path under the test server's base URL, which is the url extra the photo
        // screen is given.
        server.putFile("/files/wash/34.png", png.toByteArray());

        DlogMaxImageActivity photo = start(DlogMaxImageActivity.class,
                intent(DlogMaxImageActivity.class).putExtra("url", server.baseUrl() + "/files/wash/34.png"));
        NetworkImageView image = (NetworkImageView) photo.findViewById(R.id.niv_item);
        // The image loader hands answers on in batches, a moment after they arrive.
        Backend.idleUntil(() -> {
            // Each round moves the main looper clock on 100 ms, so delayed delivery of the loaded
            // image can run. The loop stops as soon as the view holds a BitmapDrawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getDrawable() instanceof BitmapDrawable;
        });
        assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // A tap on the image itself closes the screen.
        Backend.tap(image);
        assertTrue(photo.isFinishing());
    }

    // ---- top-up records ----

    @Test
    public void topUpRecordsListTheUsersRechargesAndRedeemedCardsNewestFirst() throws Exception {
        // Logged in as ...58, so only that user's records may appear in the list.
        Backend.login("13900000058");
        // The first record is an online recharge of 100.
        call("rechargeOnline?tel=13900000058&rechargeId=r100&rechargeMoney=100");
        // The second record is a card redeemed later, which is why it becomes row 0.
        call("redeemBalance?tel=13900000058&redeemCode=8765432187654321");
        // A redeem for a different number, ...59, must not show up; this is why the expected count
        // is exactly 2.
        call("redeemBalance?tel=13900000059&redeemCode=1234567812345678");

        TopUpRecordActivity records = start(TopUpRecordActivity.class, intent(TopUpRecordActivity.class));
        assertEquals("充值记录", text(records, R.id.title_label_textview));
        ListView list = (ListView) records.findViewById(R.id.topup_record_listview);
        // Waits for exactly two rows.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("充值卡 已到账", rowText(list, 0, R.id.tv_info));
        // The card's 50.00 comes from the server's redeem handling, not from anything the test
        // sent. It is formatted with two decimals, while the recharge keeps the "100" it was sent
        // with.
        assertEquals("¥50.00", rowText(list, 0, R.id.tv_price));
        assertEquals("在线充值 待支付", rowText(list, 1, R.id.tv_info));
        assertEquals("¥100", rowText(list, 1, R.id.tv_price));
    }

    // ---- coupon wallet ----

    private static JSONObject coupon(String id, String name) throws Exception {
        // Each coupon built here differs only in id and name; the discount, status and description
        // list are the same for all.
        return new JSONObject().put("couponId", id).put("name", name).put("discount", "10").put("unit", "元")
                .put("discountDesc", "抵扣10元").put("status", "1").put("markType", "1")
                .put("descList", new JSONArray().put("有效期至2027-12-31"));
    }

    @Test
    public void walletListsCouponsTakesACodeAndInSelectionReturnsTheTappedOne() throws Exception {
        Backend.login("13900000056");
        // Writes straight into the Store without HTTP, before the screen starts, so the first load
        // already sees the coupon.
        Store.User user = server.store.user("13900000056");
        user.coupons.add(coupon("c56", "精洗券"));

        WalletActivity wallet = start(WalletActivity.class, intent(WalletActivity.class));
        assertEquals("我的钱包", text(wallet, R.id.title_label_textview));
        ListView list = (ListView) wallet.findViewById(R.id.wallet_listview);
        // Waits on the activity's own coupons field rather than the adapter.
        Backend.idleUntil(() -> wallet.coupons.size() == 1);
        // Position 0 is taken by another row, so the first coupon sits at position 1.
        assertEquals("精洗券", rowText(list, 1, R.id.coupon_name));
        // The "don't use a coupon" option stays hidden outside selection mode.
        assertEquals(View.GONE, wallet.findViewById(R.id.wallet_dont_use_coupon).getVisibility());

        // A code typed in the add dialog becomes a coupon of the user's, and the list reloads.
        Backend.tap(wallet.findViewById(R.id.title_right_textview));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.coupon_edittext)).setText("WASH10");
        Backend.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs the posted click of the positive button before waiting for the reload.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.idleUntil(() -> wallet.coupons.size() == 2);
        // The server appends the redeemed code after the seeded c56, so it lands at index 1.
        assertEquals("WASH10", user.coupons.get(1).getString("code"));
        // The name 洗车券 is assigned by the server for this code; the test never supplies it.
        assertEquals("洗车券", rowText(list, 2, R.id.coupon_name));

        // Handed a list to pick from, the wallet shows it and a tap returns the coupon.
        String offered = new JSONObject().put("coupons", new JSONArray().put(coupon("c1", "洗车券"))).toString();
        // Passing KEY_STR_SELECT_DATA, a JSON object with a "coupons" array, puts the wallet into
        // selection mode.
        WalletActivity select = start(WalletActivity.class, intent(WalletActivity.class).putExtra("KEY_STR_SELECT_DATA", offered));
        assertEquals(View.VISIBLE, select.findViewById(R.id.wallet_dont_use_coupon).getVisibility());
        // isShown is false, so the add button cannot be reached while picking.
        assertFalse(select.findViewById(R.id.title_right_textview).isShown());
        ListView selectList = (ListView) select.findViewById(R.id.wallet_listview);
        // As in the normal list, the first coupon is at position 1.
        Backend.tapRow(selectList, 1);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        String picked = shadowOf(select).getResultIntent().getStringExtra("KEY_STR_SELECT_ITEM");
        assertEquals("c1", new JSONObject(picked).getString("couponId"));
    }

    // ---- product pick for a street ----

    private JSONObject product(String id, String name, double price) throws Exception {
        // Price is a double, so share_product_text reads "外观洗车只要25.0元" for 25. The list row,
        // though, shows "¥45.5" for 45.5.
        return new JSONObject().put("productId", id).put("name", name).put("price", price)
                .put("description", name + "，上门服务").put("url", server.baseUrl() + "/pages/product/" + id)
                .put("share_product_text", name + "只要" + price + "元");
    }

    private static Intent productPick(JSONObject selected, JSONArray products) throws Exception {
        JSONObject street = new JSONObject().put("streetId", "s1");
        // With null the street has no productList key at all; this is distinct from an empty array
        // and is the case checked in the empty-list test.
        if (products != null) {
            street.put("productList", products);
        }
        // The caller's current product and the street both travel as JSON strings.
        return intent(ProductSelActivity.class).putExtra("KEY_SELECTED_PRODUCT", selected.toString())
                .putExtra("KEY_PRODUCT_LIST", street.toString());
    }

    @Test
    public void productPickMarksTheCallersProductAndReturnsOnePickedOrOrderedFromItsPage() throws Exception {
        JSONObject wash = product("1", "外观洗车", 25);
        JSONArray products = new JSONArray().put(wash).put(product("2", "精致洗车", 45.5));
        // The wash product, id 1, is passed as the caller's current pick.
        ProductSelActivity pick = start(ProductSelActivity.class, productPick(wash, products));
        assertEquals("选择服务", text(pick, R.id.title_label_textview));
        ListView list = (ListView) pick.findViewById(R.id.product_sel_listview);
        // The adapter is set once the intent has been parsed; the rows are read only after that.
        Backend.idleUntil(() -> list.getAdapter() != null);
        View first = Backend.row(list, 0);
        View second = Backend.row(list, 1);
        assertEquals("精致洗车", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("¥45.5", ((TextView) second.findViewById(R.id.tv_price)).getText().toString());
        // The caller's product is marked by the activated state; the other product is not.
        assertTrue(first.isActivated());
        assertFalse(second.isActivated());

        // Picking the product already chosen changes nothing.
        Backend.tap(first);
        // Lets any posted handling run before showing that the screen did not finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pick.isFinishing());

        // The other product's page offers to order it; ordering there returns it from the pick.
        Backend.tap(second.findViewById(R.id.tv_info));
        // The page is started for a result, and this call removes it from the queue.
        Intent detail = shadowOf(pick).getNextStartedActivityForResult().intent;
        AboutServer page = start(AboutServer.class, detail);
        assertEquals("精致洗车", text(page, R.id.title_label_textview));
        assertEquals(server.baseUrl() + "/pages/product/2",
                shadowOf((WebView) page.findViewById(R.id.webview_detail)).getLastLoadedUrl());
        Backend.tap(page.findViewById(R.id.about_order_textview));
        // Robolectric does not route results between activities built separately, so the page's
        // result code and intent are handed to the pick by hand.
        shadowOf(pick).receiveResult(detail, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        String returned = shadowOf(pick).getResultIntent().getStringExtra("KEY_SELECTED_PRODUCT");
        // The pick returns product 2, the one ordered from its page.
        assertEquals("2", new JSONObject(returned).getString("productId"));

        // Picked from the list, a product goes back as well.
        ProductSelActivity again = start(ProductSelActivity.class, productPick(wash, products));
        ListView againList = (ListView) again.findViewById(R.id.product_sel_listview);
        Backend.idleUntil(() -> againList.getAdapter() != null);
        Backend.tap(Backend.row(againList, 1));
        // Finishing may happen in posted work, so the test waits for it instead of asserting at
        // once.
        Backend.idleUntil(again::isFinishing);
        String picked = shadowOf(again).getResultIntent().getStringExtra("KEY_SELECTED_PRODUCT");
        assertEquals("2", new JSONObject(picked).getString("productId"));
    }

    @Test
    public void productPickWithAnEmptyListSaysSoAndWithoutOneShowsNothing() throws Exception {
        // Clears toasts left over from setup, so the null check below refers only to this screen.
        ShadowToast.reset();
        // Here the selected product is empty and the street has no productList.
        ProductSelActivity missing = start(ProductSelActivity.class, productPick(new JSONObject(), null));
        shadowOf(Looper.getMainLooper()).idle();
        // No list at all brings neither a toast nor an adapter.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) missing.findViewById(R.id.product_sel_listview)).getAdapter());

        ProductSelActivity empty = start(ProductSelActivity.class, productPick(new JSONObject(), new JSONArray()));
        shadowOf(Looper.getMainLooper()).idle();
        // An empty array brings the err_data_empty toast, and the list still gets no adapter.
        assertEquals(empty.getString(R.string.err_data_empty), ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) empty.findViewById(R.id.product_sel_listview)).getAdapter());
    }

    // ---- streets on a map ----

    /** The street map as a user with one saved street sees it, at the position the app last had. */
    private GeoCoderActivity openStreetMap(String tel) throws Exception {
        Backend.login(tel);
        // Seeds exactly one saved position, so the saved list is expected to hold a single row.
        server.store.user(tel).positions.add(new JSONObject().put("positionId", "p" + tel).put("addressName", "国贸大厦")
                .put("addressAddr", "朝阳区建国门外大街1号").put("customerDesc", "A座801").put("city", "北京市"));
        BWApplication app = (BWApplication) RuntimeEnvironment.getApplication();
        app.setCity("北京市");
        // The address line in startStreetMap shows this same position with six decimals: "Near
        // 39.996000,116.480500".
        app.setLocation(new LatLng(39.996, 116.4805));
        GeoCoderActivity map = start(GeoCoderActivity.class, intent(GeoCoderActivity.class));
        ListView saved = (ListView) map.findViewById(R.id.user_street_listview);
        // Waits until the saved streets have loaded, exactly one row.
        Backend.idleUntil(() -> saved.getAdapter() != null && saved.getAdapter().getCount() == 1);
        assertEquals("国贸大厦", rowText(saved, 0, R.id.key));
        assertEquals("A座801", rowText(saved, 0, R.id.detail));
        return map;
    }

    /** The street map, on to adding a street: the nearby street picked. */
    private GeoCoderActivity startStreetMap(String tel) throws Exception {
        GeoCoderActivity map = openStreetMap(tel);
        // Adding a street shows the map: centred on that position, its address and nearby street.
        Backend.tap(map.findViewById(R.id.title_right_textview));
        // The saved-street list is hidden while a new street is being added.
        assertEquals(View.GONE, map.findViewById(R.id.map_user_street_layout).getVisibility());
        ListView streets = (ListView) map.findViewById(R.id.street_list);
        // Two nearby streets are expected for that position.
        Backend.idleUntil(() -> streets.getAdapter() != null && streets.getAdapter().getCount() == 2);
        assertEquals("Near 39.996000,116.480500", text(map, R.id.address_textview));
        assertEquals("望京SOHO", rowText(streets, 0, R.id.key));
        assertEquals("朝阳区望京街10号", rowText(streets, 0, R.id.detail));
        // Picking the first street fills the detail heading and turns the right title button into
        // 完成.
        Backend.tapRow(streets, 0);
        assertEquals("望京SOHO", text(map, R.id.map_addr_ext_textview));
        assertEquals("完成", text(map, R.id.title_right_textview));
        return map;
    }

    @Test
    public void streetMapSavesThePickedAddressWithItsDetailAndReturnsIt() throws Exception {
        // The helper leaves the map with 望京SOHO picked, ready for submission.
        GeoCoderActivity map = startStreetMap("13900000050");
        ((EditText) map.findViewById(R.id.map_addr_ext_edittext)).setText("B座1201");
        // The 完成 button submits the pick.
        Backend.tap(map.findViewById(R.id.title_right_textview));
        Backend.idleUntil(map::isFinishing);

        // Index 0 is the position openStreetMap seeded, so the new one is at index 1.
        JSONObject position = server.store.user("13900000050").positions.get(1);
        assertEquals("望京SOHO", position.getString("addressName"));
        assertEquals("朝阳区望京街10号", position.getString("addressAddr"));
        assertEquals("B座1201", position.getString("customerDesc"));
        // The city is the one set on the application in openStreetMap.
        assertEquals("北京市", position.getString("city"));
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("望京SOHO", result.getStringExtra("KEY_ADDRESS"));
        assertEquals("朝阳区望京街10号", result.getStringExtra("KEY_ADDRESS_EXT"));
        // The street info comes from the server's reply: street s1 with its product list.
        JSONObject street = new JSONObject(result.getStringExtra("KEY_STREET_INFO"));
        assertEquals("s1", street.getString("streetId"));
        assertEquals("外观洗车", street.getJSONArray("productList").getJSONObject(0).getString("name"));
    }

    @Test
    public void streetMapEditsASavedStreetFromItsSwipeItemAndReturnsWhatWasSaved() throws Exception {
        GeoCoderActivity map = openStreetMap("13900000052");
        ListView saved = (ListView) map.findViewById(R.id.user_street_listview);
        // Swipes row 0 open so its menu views exist to tap.
        Backend.swipeOpen(saved, 0);
        // The first child of the swipe menu is the edit item.
        ViewGroup edit = (ViewGroup) ((SwipeMenuLayout) Backend.row(saved, 0)).getMenuView().getChildAt(0);
        assertEquals("编辑", ((TextView) edit.getChildAt(0)).getText().toString());
        Backend.tap(edit);
        // Editing loads the saved name and its detail line into the form.
        assertEquals("国贸大厦", text(map, R.id.map_addr_ext_textview));
        EditText detail = (EditText) map.findViewById(R.id.map_addr_ext_edittext);
        assertEquals("A座801", detail.getText().toString());
        detail.setText("B座1202");
        Backend.tap(map.findViewById(R.id.title_right_textview));
        Backend.idleUntil(map::isFinishing);

        // The seeded position itself holds the new detail, rather than a second entry.
        assertEquals("B座1202", server.store.user("13900000052").positions.get(0).getString("customerDesc"));
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("国贸大厦", result.getStringExtra("KEY_ADDRESS"));
        assertEquals("B座1202", result.getStringExtra("KEY_ADDRESS_EXT"));
    }

    @Test
    public void streetMapWithoutAFixSearchesFromItsAddressLine() throws Exception {
        // Unlike openStreetMap, no city, location or saved street is set up for this user.
        Backend.login("13900000053");
        GeoCoderActivity map = start(GeoCoderActivity.class, intent(GeoCoderActivity.class));
        // The first-add entry appears once loading shows there are no saved streets.
        Backend.idleUntil(() -> map.findViewById(R.id.first_add_textview).isShown());
        Backend.tap(map.findViewById(R.id.first_add_textview));
        // No fix, no geocoded address: the line says what a tap does.
        TextView address = (TextView) map.findViewById(R.id.address_textview);
        assertEquals("", address.getText().toString());
        assertEquals("点击搜索地址", address.getHint().toString());
        Backend.tap(address);
        ((EditText) map.findViewById(R.id.map_addr_textview)).setText("望京");
        // Moves the main looper clock on 500 ms, so any delayed work started by the typing can run
        // before the wait on suggestions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView suggestions = (ListView) map.findViewById(R.id.suggestion_list);
        // Three suggestions are expected for "望京".
        Backend.idleUntil(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 3);
        Backend.tapRow(suggestions, 0);
        // The chosen suggestion fills the address line and starts the nearby-street lookup.
        assertEquals("望京", address.getText().toString());
        ListView streets = (ListView) map.findViewById(R.id.street_list);
        Backend.idleUntil(() -> streets.getAdapter() != null && streets.getAdapter().getCount() > 0);
        assertEquals("望京SOHO", rowText(streets, 0, R.id.key));
    }

    @Test
    public void streetMapSubmitsNothingOnceTheMapMovedAwayFromThePick() throws Exception {
        GeoCoderActivity map = startStreetMap("13900000051");
        // Dragged elsewhere, the map lists that place's street instead, and the pick is gone.
        ((MapView) map.findViewById(R.id.bmapView)).getMap()
                .setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.9088, 116.4604)));
        ListView streets = (ListView) map.findViewById(R.id.street_list);
        // The adapter already exists from startStreetMap; the test waits for the single street
        // near the new position.
        Backend.idleUntil(() -> streets.getAdapter().getCount() == 1);
        assertEquals("国贸大厦", rowText(streets, 0, R.id.key));

        Backend.tap(map.findViewById(R.id.title_right_textview));
        // Runs posted click work before checking that nothing happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(map.isFinishing());
        // No submitStreetAddress request reached the server.
        assertTrue(server.requests().stream().noneMatch(r -> r.name.equals("submitStreetAddress")));
        // Only the one seeded position remains.
        assertEquals(1, server.store.user("13900000051").positions.size());
    }
}
