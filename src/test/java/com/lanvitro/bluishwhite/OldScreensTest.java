/*
 * Drives the older ui screens (brand, colour, street and time pickers, common cars and addresses,
 * service types, price list) against the local BackendServer. Before each test a new tel is logged
 * in and ApiUrls is pointed at the config's host the way the launcher does it. Each test then
 * starts a screen, waits on its list with Backend.idleUntil, and checks rows, toasts, result codes
 * and result extras. rows and texts flatten each adapter row into its visible texts joined by "|",
 * so a whole row compares to one string such as "京A12345|宝马|白色".
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitro.bluishwhite.data.JsonApiHost;
import com.lanvitro.bluishwhite.data.TimeInfo;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.ui.CarAddresActivity;
import com.lanvitro.bluishwhite.ui.CarColor;
import com.lanvitro.bluishwhite.ui.CarNetSelectActivity;
import com.lanvitro.bluishwhite.ui.CarSelectActivity;
import com.lanvitro.bluishwhite.ui.CarTimeActivity;
import com.lanvitro.bluishwhite.ui.ComboInfoActivity;
import com.lanvitro.bluishwhite.ui.ComboListActivity;
import com.lanvitro.bluishwhite.ui.ComAddresActivity;
import com.lanvitro.bluishwhite.ui.ComCarActivity;
import com.lanvitro.bluishwhite.ui.PriceListActivity;
import com.lanvitro.bluishwhite.ui.ShowTimeSelectDialog;
import com.lanvitro.bluishwhite.ui.WebVideo;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.widget.SideBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;

import static com.lanvitro.bluishwhite.Backend.intent;
import static com.lanvitro.bluishwhite.Backend.start;
import static com.lanvitro.bluishwhite.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens in ui/ (pickers, common cars and addresses, service types). */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    private static int nextTel = 0;

    private BackendServer server;
    private String tel;

    @Before
    public void pointAtServer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = Backend.pointAppAtServer();
        // The counter is zero-padded to four digits: the first test gets "13765450001", the second
        // "13765450002".
        tel = String.format("1376545%04d", ++nextTel);
        Backend.login(tel);
        // What the launcher does with config.txt before any screen talks to the server.
        JsonApiHost host = AppUtils.loadApiHostConfig();
        ApiUrls.setHosts(host.host, host.host + host.constantName);
    }

    // ------------------------------------------------------------------ helpers

    private static ListView list(Activity activity, int id) {
        // Casts without checking, so a wrong id fails with a ClassCastException or returns null
        // rather than a clear assertion.
        return (ListView) activity.findViewById(id);
    }

    /** The visible texts of each row of the list. */
    private static List<String> rows(ListView list) {
        // The adapter is rechecked on each pass, so a list with no adapter yields an empty list
        // rather than failing; getView is called with no convertView, so each row is built fresh.
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(String.join("|", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    /**
     * Walks the view tree depth-first, keeping children in layout order, so a row's texts always
     * come out in the same order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE drops out together with all its children, so hidden labels
        // never show up in a row string.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty TextViews are skipped, so a blank field adds no empty segment between the "|"
        // separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void waitForRows(ListView list, String... expected) throws InterruptedException {
        // The match is exact, order included; called with no expected rows it waits for an empty
        // list, which a list with no adapter also satisfies.
        Backend.idleUntil(() -> rows(list).equals(Arrays.asList(expected)));
    }

    private static String day(int offset) {
        // Uses the default time zone and the same yyyy-MM-dd form as the screens' workdate extras:
        // day(0) is today, day(1) tomorrow.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    // ------------------------------------------------------------------ jobs

    /** The old car entry's brand picker (with its letter bar) and colour picker. */
    @Test
    public void brandAndColourPickersReturnTheTappedRow() throws Exception {
        CarSelectActivity brands = start(CarSelectActivity.class, intent(CarSelectActivity.class));
        assertEquals("选择品牌", text(brands, R.id.tv_header_text));
        ListView list = list(brands, R.id.lv_select_city);
        Backend.idleUntil(() -> list.getAdapter() != null);
        // Letter headers are rows of their own, so brands sit between them: A at 0, B at 2 and D
        // at 6.
        assertEquals(Arrays.asList("A", "奥迪", "B", "宝马", "奔驰", "别克", "D"), rows(list).subList(0, 7));

        // The bar shows the groups' letters; touching "D" moves the list to the D header.
        SideBar bar = (SideBar) brands.findViewById(R.id.sideBar);
        // LETTERS holds only the letters of groups that have brands, five here.
        assertEquals(Arrays.asList("A", "B", "D", "F", "W"), Arrays.asList(bar.LETTERS));
        // A touch at 2.5 letter-heights falls in the middle of the third slot: with five letters,
        // height × 2.5 / 5 is the centre of index 2, which is "D".
        float y = bar.getHeight() * 2.5f / bar.LETTERS.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        // Touching D moves the selection to row 6, where the D header sits.
        assertEquals(6, list.getSelectedItemPosition());

        // Scrolled back to the top, a tap on a brand returns it.
        list.setSelection(0);
        // After the jump back to the top, row 3 is 宝马 (A, 奥迪, B, 宝马).
        Backend.tapRow(list, 3);
        // The brand picker answers with result code 2 and the brand under "second", its icon under
        // "icon" as a full server URL.
        assertEquals(2, shadowOf(brands).getResultCode());
        assertEquals("宝马", shadowOf(brands).getResultIntent().getStringExtra("second"));
        assertEquals(server.baseUrl() + "/static/brand/bmw.png", shadowOf(brands).getResultIntent().getStringExtra("icon"));
        assertTrue(brands.isFinishing());

        CarColor colours = start(CarColor.class, intent(CarColor.class));
        ListView colourList = list(colours, R.id.lv);
        // The colour list has a fixed twelve rows; row 1 is 白色, returned under "second2" with code
        // 3.
        assertEquals(12, rows(colourList).size());
        Backend.tapRow(colourList, 1);
        assertEquals(3, shadowOf(colours).getResultCode());
        assertEquals("白色", shadowOf(colours).getResultIntent().getStringExtra("second2"));
    }

    /** The common cars are the cars the user keeps. */
    @Test
    public void commonCarsListTheUsersCars() throws Exception {
        // The car is put straight into the server's store before the screen starts, so the first
        // load already includes it.
        server.store.user(tel).cars.add(new JSONObject().put("carId", "1").put("carNo", "京A12345")
                .put("brandName", "宝马").put("modalName", "X5").put("color", "白色"));
        ComCarActivity cars = start(ComCarActivity.class, intent(ComCarActivity.class));
        assertEquals("常用车辆", text(cars, R.id.tv_header_text));
        waitForRows(list(cars, R.id.lv), "京A12345|宝马|白色");
        // The progress bar is hidden once the reply has been handled.
        assertEquals(View.GONE, cars.findViewById(R.id.progressBar1).getVisibility());
    }

    /** Station, street and part; a part returns the street, its first slot and the part. */
    @Test
    public void streetPickerReturnsTheTappedPart() throws Exception {
        // The "f" extra is passed back unchanged in the result, as the last check shows.
        Intent intent = intent(CarAddresActivity.class).putExtra("f", "1");
        CarAddresActivity streets = start(CarAddresActivity.class, intent);
        ListView stationList = list(streets, R.id.lv1);
        ListView streetList = list(streets, R.id.lv);
        ListView partList = list(streets, R.id.lv3);
        // On start the screen loads the first station, its streets and the first street's parts;
        // all three lists are awaited before any tap.
        waitForRows(partList, "望京街东段", "望京街西段");
        waitForRows(stationList, "望京服务站", "国贸服务站");
        waitForRows(streetList, "望京街", "阜通东大街");

        // Tapping another station reloads both the street list and the part list for that station.
        Backend.tapRow(stationList, 1);
        waitForRows(streetList, "建国门外大街");
        waitForRows(partList, "国贸桥东");
        // Tapping a part finishes the screen with code 3 and extras that combine the part, its
        // street, the station and the street's first time slot.
        Backend.tapRow(partList, 0);

        assertEquals(3, shadowOf(streets).getResultCode());
        Intent result = shadowOf(streets).getResultIntent();
        assertEquals("建国门外大街", result.getStringExtra("sname"));
        assertEquals("国贸桥东", result.getStringExtra("name"));
        assertEquals("211", result.getStringExtra("streetPartId"));
        assertEquals("21", result.getStringExtra("id"));
        assertEquals("国贸服务站", result.getStringExtra("addresName"));
        // The slot fields are the street's first slot, today 08:00-10:00 with timezoneId 1, dated
        // by day(0).
        assertEquals("今天 08:00-10:00", result.getStringExtra("adrestime"));
        assertEquals("1", result.getStringExtra("timezoneId"));
        assertEquals(day(0), result.getStringExtra("workdate"));
        assertEquals("1", result.getStringExtra("f"));
    }

    /** A street's time slots, in the screen and in the dialog. */
    @Test
    public void timeSlotPickersReturnTheTappedSlot() throws Exception {
        // "timeid" names the street whose slots are loaded; that street has eight slots over today
        // and tomorrow.
        CarTimeActivity times = start(CarTimeActivity.class, intent(CarTimeActivity.class).putExtra("timeid", "11"));
        ListView list = list(times, R.id.lv);
        // Only the row count is awaited, since the slot texts depend on the day.
        Backend.idleUntil(() -> rows(list).size() == 8);
        assertEquals("明天 10:00-12:00", rows(list).get(5));
        Backend.tapRow(list, 5);
        assertEquals(4, shadowOf(times).getResultCode());
        Intent result = shadowOf(times).getResultIntent();
        // The result carries the slot's end time, its timezoneId, the date of its day and the text
        // shown in the row.
        assertEquals("12:00", result.getStringExtra("endtime"));
        assertEquals("2", result.getStringExtra("timezoneId"));
        assertEquals(day(1), result.getStringExtra("workdate"));
        assertEquals("明天 10:00-12:00", result.getStringExtra("desc"));

        // The dialog needs a FragmentActivity to be shown in, so a second CarTimeActivity acts as
        // its host.
        CarTimeActivity host = start(CarTimeActivity.class, intent(CarTimeActivity.class).putExtra("timeid", "11"));
        List<TimeInfo> picked = new ArrayList<>();
        ShowTimeSelectDialog dialog = ShowTimeSelectDialog.newInstance("11", new ShowTimeSelectDialog.DialogClickListener() {
            @Override
            public void doPositiveClick(TimeInfo info) {
                picked.add(info);
            }

            @Override
            public void doNegativeClick() {
            }
        });
        dialog.show(host.getSupportFragmentManager(), "time");
        // The dialog loads its slots after it is shown, so the test waits for both the dialog and
        // the adapter of its list.
        Backend.idleUntil(() -> dialog.getDialog() != null
                && ((ListView) dialog.getDialog().findViewById(R.id.timeList)).getAdapter() != null);
        ListView slots = (ListView) dialog.getDialog().findViewById(R.id.timeList);
        assertEquals(8, slots.getAdapter().getCount());
        // Row 4 must be enabled, or the tap would not reach doPositiveClick.
        assertTrue(slots.getAdapter().isEnabled(4));
        Backend.tapRow(slots, 4);
        // The listener gets the TimeInfo of the tapped slot; row 4 in the dialog is tomorrow's
        // first slot.
        assertEquals("明天 08:00-10:00", picked.get(0).getDesc());
        assertEquals(day(1), picked.get(0).getWorkdate());
    }

    /** The common addresses are the positions the user keeps. */
    @Test
    public void commonAddressesListTheUsersPositions() throws Exception {
        server.store.user(tel).positions.add(new JSONObject().put("positionId", "1").put("city", "北京市")
                .put("addressName", "望京SOHO").put("addressAddr", "朝阳区望京街"));
        ComAddresActivity addresses = start(ComAddresActivity.class, intent(ComAddresActivity.class));
        assertEquals("常用地址", text(addresses, R.id.tv_header_text));
        waitForRows(list(addresses, R.id.lv), "望京SOHO");
    }

    /** The service types; a row's button shows the type and price, a tap on the row its service page. */
    @Test
    public void serviceTypesOpenTheirPages() throws Exception {
        ComboListActivity types = start(ComboListActivity.class, intent(ComboListActivity.class));
        assertEquals("请选择服务类型", text(types, R.id.tv_header_text));
        ListView list = list(types, R.id.lv);
        // Five service types are awaited by count before any row is read.
        Backend.idleUntil(() -> rows(list).size() == 5);
        // A row reads name, description, two prices and the button label.
        assertEquals("精洗|外观清洗加内饰除尘|￥40|￥50|购买", rows(list).get(1));

        // The button starts ComboInfoActivity; Robolectric does not launch it, so the recorded
        // intent is started by hand.
        assertTrue(Backend.tap(Backend.row(list, 1).findViewById(R.id.but)));
        ComboInfoActivity info = start(ComboInfoActivity.class, shadowOf(types).getNextStartedActivity());
        assertEquals("精洗", text(info, R.id.tv_name));
        assertEquals("￥40", text(info, R.id.tv_price));

        // A tap on the row, not the button, opens AboutServer on the product's page under
        // /pages/product/.
        Backend.tapRow(list, 1);
        AboutServer page = start(AboutServer.class, shadowOf(types).getNextStartedActivity());
        assertEquals("服务详情", text(page, R.id.title_label_textview));
        assertEquals(server.baseUrl() + "/pages/product/2",
                shadowOf((WebView) page.findViewById(R.id.webview_detail)).getLastLoadedUrl());

        // Its one header control closes it.
        assertFalse(types.findViewById(R.id.ib_header_left).isShown());
        assertEquals("关闭", text(types, R.id.btn_com_del));
        Backend.tap(types.findViewById(R.id.btn_com_del));
        assertTrue(types.isFinishing());
    }

    /** The price list offers what can be ordered and returns the tapped one. */
    @Test
    public void priceListReturnsTheTappedProduct() throws Exception {
        PriceListActivity prices = start(PriceListActivity.class, intent(PriceListActivity.class));
        ListView list = list(prices, R.id.lv);
        // Rows show the price with ¥; the result carries it as a bare number, so "¥50" comes back
        // as "50".
        waitForRows(list, "外观洗车|车身外观清洗、轮毂清洁、玻璃清洁|¥25", "精洗|外观清洗加内饰除尘|¥50");
        Backend.tapRow(list, 1);
        // The price list answers with result code 6 and the product's name, price and description
        // under "name", "price" and "msg".
        assertEquals(6, shadowOf(prices).getResultCode());
        Intent result = shadowOf(prices).getResultIntent();
        assertEquals("精洗", result.getStringExtra("name"));
        assertEquals("50", result.getStringExtra("price"));
        assertEquals("外观清洗加内饰除尘", result.getStringExtra("msg"));
    }

    // ------------------------------------------------------------------ what the jobs rest on

    @Test
    public void noCommonCarsLeavesTheListBlank() throws Exception {
        ComCarActivity cars = start(ComCarActivity.class, intent(ComCarActivity.class));
        // With no cars the screen still hides the progress bar, which marks that the reply has
        // been handled.
        Backend.idleUntil(() -> cars.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        // No adapter is set at all when the reply has no cars.
        assertNull(((ListView) cars.findViewById(R.id.lv)).getAdapter());
    }

    @Test
    public void refusedReplyShowsItsToast() throws Exception {
        // Logging in with an empty tel makes the server refuse the request.
        Backend.login("");
        ComAddresActivity addresses = start(ComAddresActivity.class, intent(ComAddresActivity.class));
        Backend.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        // The toast shows the refusal's message text, and the address list gets no adapter.
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) addresses.findViewById(R.id.lv)).getAdapter());
    }

    @Test
    public void unreachableServerShowsBusy() throws Exception {
        // Port 1 on loopback refuses connections, so the request fails and the screen shows its
        // busy toast.
        ApiUrls.setHosts("127.0.0.1:1", "127.0.0.1:1/v4.0.4");
        start(CarSelectActivity.class, intent(CarSelectActivity.class));
        Backend.idleUntil(() -> "服务器忙请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void streetSearchWithoutMatchClearsTheLists() throws Exception {
        CarAddresActivity streets = start(CarAddresActivity.class, intent(CarAddresActivity.class).putExtra("f", "1"));
        ListView partList = list(streets, R.id.lv3);
        waitForRows(partList, "望京街东段", "望京街西段");
        // A street tapped before a search is not the one that the search picks: the screen stays.
        Backend.tapRow(list(streets, R.id.lv), 0);
        ((EditText) streets.findViewById(R.id.ed_search)).setText("阜通");
        // The search replaces the street list with its matches and empties the part list, without
        // finishing the screen.
        assertTrue(Backend.tap(streets.findViewById(R.id.but_search)));
        waitForRows(list(streets, R.id.lv), "阜通东大街");
        waitForRows(partList);
        assertFalse(streets.isFinishing());

        ((EditText) streets.findViewById(R.id.ed_search)).setText("长安街");
        // A search with no match clears all three lists and shows the no-street toast.
        assertTrue(Backend.tap(streets.findViewById(R.id.but_search)));
        Backend.idleUntil(() -> "无此街道信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(partList.getAdapter());
        assertNull(((ListView) streets.findViewById(R.id.lv)).getAdapter());
        assertNull(((ListView) streets.findViewById(R.id.lv1)).getAdapter());
    }

    @Test
    public void tappedStreetWithoutPartsReturnsAtOnce() throws Exception {
        CarAddresActivity streets = start(CarAddresActivity.class, intent(CarAddresActivity.class).putExtra("f", "1"));
        ListView streetList = list(streets, R.id.lv);
        waitForRows(list(streets, R.id.lv3), "望京街东段", "望京街西段");
        // Row 1 is 阜通东大街, a street with no parts, so the tap finishes the screen with code 3 and
        // an empty streetPartId.
        Backend.tapRow(streetList, 1);
        // The screen finishes after a reply, so the test waits instead of checking at once.
        Backend.idleUntil(streets::isFinishing);
        Intent result = shadowOf(streets).getResultIntent();
        assertEquals(3, shadowOf(streets).getResultCode());
        assertEquals("阜通东大街", result.getStringExtra("sname"));
        assertEquals("", result.getStringExtra("streetPartId"));
    }

    /** Screens that nothing starts: the service video page and the model picker, each closed by its back control. */
    @Test
    public void pageAndHeaderScreensStart() throws Exception {
        String url = server.baseUrl() + "/pages/product/1";
        // WebVideo loads whatever URL arrives in the "url" extra into its WebView.
        WebVideo video = start(WebVideo.class, intent(WebVideo.class).putExtra("url", url));
        assertEquals("服务介绍", text(video, R.id.tv_header_text));
        assertEquals(url, shadowOf((WebView) video.findViewById(R.id.webview_detail)).getLastLoadedUrl());
        // Its own back control shows, the root AboutServer's does not.
        assertFalse(video.findViewById(R.id.title_left_textview).isShown());
        // img_header_back finishes the video page.
        Backend.tap(video.findViewById(R.id.img_header_back));
        assertTrue(video.isFinishing());

        CarNetSelectActivity models = start(CarNetSelectActivity.class, intent(CarNetSelectActivity.class));
        assertEquals("选择车型", text(models, R.id.tv_header_text));
        // The model picker's left header control finishes it.
        assertTrue(Backend.tap(models.findViewById(R.id.ib_header_left)));
        assertTrue(models.isFinishing());
    }
}
