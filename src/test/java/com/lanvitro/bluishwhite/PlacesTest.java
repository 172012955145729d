/*
 * Drives the car list, the service-location picker, the map pick and the address book under
 * Robolectric against an in-process backend, and checks both what the screens show and what the
 * backend stores. Before each test, a fresh server is set up and the test logs in with its own
 * phone number. Tests may then seed cars or positions straight into that user's store record. Each
 * screen is opened by taking the intent an earlier activity started and building the target
 * activity from it. Asynchronous work is awaited with until, which advances the main looper's
 * clock in 100 ms steps. Results one screen passes back are read from its shadow's result intent
 * and, where a chain of screens is tested, handed to the caller with receiveResult.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lanvitro.bluishwhite.base.BWApplication;
import com.lanvitro.bluishwhite.data.bean.CarBrand;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuLayout;
import com.lanvitro.bluishwhite.util.AppUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

import static com.lanvitro.bluishwhite.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's cars, the service location, the map pick and the address book. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    /**
     * Static, so that each test gets the next number even though every test runs on a new
     * instance. It is incremented before use, so the first test's number ends in 0001; past 9999
     * the %04d suffix grows a fifth digit.
     */
    private static int nextTel = 0;

    /**
     * Server returned by pointAppAtServer. Its store is read directly, both to seed data and to
     * check what the app saved.
     */
    private BackendServer server;
    /**
     * Phone number this test logged in with. It keys the user record in the store and is the
     * expected default contact phone.
     */
    private String tel;

    @Before
    public void pointAtServer() throws Exception {
        // Reports external storage as mounted before the app is pointed at the server, so code
        // that checks the storage state sees it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = Backend.pointAppAtServer();
        // Example: the third test to run gets 13765430003, so each test logs in as a distinct user
        // with its own cars and positions.
        tel = String.format("1376543%04d", ++nextTel);
        // Logs in only after the app points at this server, so the session belongs to this test's
        // number.
        Backend.login(tel);
    }

    @After
    public void clearLocation() {
        // Clears any fix set by locateAt, so it cannot carry over into a test that starts
        // MainActivity unlocated.
        LocationClient.setSimulatedLocation(null);
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the main looper, letting its clock move on (debounces, animations), until the condition holds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // The lambda takes one 100 ms clock step before checking, so even a condition that is
        // already true costs one step. How long the polling may go on is left to
        // Backend.idleUntil.
        Backend.idleUntil(() -> {
            // idleFor moves the paused main looper's clock forward and runs every task that falls
            // due, which is what lets delayed posts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Installs a simulated device fix with the given coordinates, city and address string. It
     * holds until clearLocation resets it; set it before startMain(true) so the home screen can
     * learn its city.
     */
    private static void locateAt(String city, double lat, double lng, String addr) {
        BDLocation fix = new BDLocation();
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setCity(city);
        fix.setAddrStr(addr);
        LocationClient.setSimulatedLocation(fix);
    }

    /** MainActivity as IndexActivity opens it; with a device fix, once the home knows its city. */
    private static MainActivity startMain(boolean located) throws Exception {
        // Builds MainActivity from an explicit intent and runs it through setup, which takes it
        // through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Only a located start waits for the application's city. Without a fix the city may stay
        // null, so an unlocated start returns at once.
        if (located) {
            until(() -> ((BWApplication) main.getApplication()).getCity() != null);
        }
        return main;
    }

    /** The activity the caller started last of the given class, as the system would start it. */
    private static Intent started(Activity from, Class<?> screen) {
        Intent intent;
        Intent found = null;
        // Drains the whole started-activity queue and keeps the last match. Earlier starts, of
        // this class or any other, are consumed and skipped.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            // Matches on the component's full class name.
            if (screen.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        // Fails the test when the queue held no start of that class.
        assertNotNull(screen.getSimpleName() + " not started", found);
        return found;
    }

    /**
     * Builds the target screen from the captured intent, as the system would deliver it, and runs
     * it through setup.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        // A false result from Backend.tap fails the test here, at the tap, instead of at a later
        // assertion.
        assertTrue(Backend.tap(activity.findViewById(id)));
    }

    private static boolean shown(Activity activity, int id) {
        // Checks only the view's own visibility flag, not its parents'. openAddressSelect uses
        // isShown where the parent chain matters.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int count(AdapterView<?> list) {
        // A list with no adapter yet counts as empty, so waits on a count can poll before the
        // screen has loaded any data.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The texts a list row shows. */
    private static String rowText(AdapterView<?> list, int position) {
        // Inflates the row afresh, with no convert view, and joins its non-empty texts with "|" in
        // view-tree order. For example, a city row with an index letter and a name gives "B|北京市".
        return String.join("|", texts(list.getAdapter().getView(position, null, (ViewGroup) list)));
    }

    /** The car a car-list row shows. */
    private static String carRow(ListView list, int position) {
        // Reads only the row's title view; the car tests expect it to read
        // plate-brand-model-color.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Empty TextViews are skipped, so unset labels leave no blank segments in rowText.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Walks depth first: a view's own text comes before its children's, and children are
        // visited in order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private Store.User user() {
        // Looks up this test's account record in the server's store. Tests read and change its
        // cars and positions lists directly.
        return server.store.user(tel);
    }

    private JSONObject seedCar(String carNo, String brand, String model, String color) throws Exception {
        // Builds a car record with a fresh store id, using the key names the server stores,
        // "modalName" included.
        JSONObject car = new JSONObject().put("carId", server.store.nextId()).put("carNo", carNo)
                .put("brandName", brand).put("modalName", model).put("color", color);
        // Appends while holding the store's monitor, so the write is ordered with any server code
        // that synchronizes on the same store.
        synchronized (server.store) {
            user().cars.add(car);
        }
        // The record is returned so a test can compare its carId after an edit or a delete.
        return car;
    }

    private JSONObject seedPosition(String name, String city, String addrName, String addr,
            double lat, double lng) throws Exception {
        // Every seeded position gets the account phone as contact, gendar "1", the remark "B2 车位
        // 12" and a uid of "u-" plus the address name. For example, "三里屯" gives the uid "u-三里屯",
        // which the editing test checks.
        JSONObject position = new JSONObject().put("positionId", server.store.nextId()).put("name", name)
                .put("gendar", "1").put("contactTel", tel).put("city", city).put("uid", "u-" + addrName)
                .put("addressName", addrName).put("addressAddr", addr).put("latitude", lat)
                .put("longitude", lng).put("customerDesc", "B2 车位 12");
        synchronized (server.store) {
            user().positions.add(position);
        }
        return position;
    }

    // ------------------------------------------------------------------ cars

    private CarInfoActivity openCars(boolean fromMine) throws Exception {
        // The car screens need no fix, so MainActivity starts without waiting for a city.
        MainActivity main = startMain(false);
        if (fromMine) {
            // Mine tab first, then its car entry, which opens CarInfoActivity in list mode.
            click(main, R.id.tab_button_mine);
            click(main, R.id.mine_car_info_layout);
        } else {
            // Pick mode: tapping a car finishes the screen with that car's fields in the result
            // intent.
            CarInfoActivity.launch(main, 2, false);   // CreateOrderActivity's "car_numbers"
        }
        CarInfoActivity cars = open(CarInfoActivity.class, started(main, CarInfoActivity.class));
        // Ready once the keypad adapter exists and the progress layout is hidden, that is, once
        // the car list has loaded.
        until(() -> cars.keypadAdapter != null && !shown(cars, R.id.layout_progress));
        return cars;
    }

    /** Enters the plate through the keypad: a province, then plate characters. */
    private static void typePlate(CarInfoActivity cars, String plate) {
        GridView keypad = (GridView) cars.findViewById(R.id.gridview_keypad);
        for (char c : plate.toCharArray()) {
            // The key list is read afresh for every character, after the previous tap, so the
            // lookup follows the keypad if its key set changes between the province and the rest.
            // A character with no key fails the assertion.
            int position = cars.keypadAdapter.getItems().indexOf(String.valueOf(c));
            assertTrue("no key " + c, position >= 0);
            // Taps the key by its row position in the keypad grid.
            Backend.tapRow(keypad, position);
        }
    }

    /** Picks a brand through the pinyin search of the brand panel, then one of its models. */
    private static void pickBrand(CarInfoActivity cars, String pinyin, String brand, String model)
            throws Exception {
        // Tapping the brand field opens the brand panel. Its group list fills asynchronously,
        // hence the wait before typing the search.
        click(cars, R.id.edittext_car_brand);
        ListView groups = (ListView) cars.findViewById(R.id.listview_brand_select);
        until(() -> count(groups) > 0);
        ((EditText) cars.findViewById(R.id.edittext_brand_search)).setText(pinyin);
        // Polls until the pinyin filter leaves every group holding just this one brand.
        until(() -> onlyBrand(groups, brand));
        // The brand's letter group is the last one (a hot brand is also listed first, under "#").
        View row = Backend.row(groups, count(groups) - 1);
        // The last group's grid holds the single matching logo, and its first cell is the one
        // tapped.
        GridView logos = (GridView) row.findViewById(R.id.brand_grid);
        assertTrue(Backend.tap(Backend.row(logos, 0)));
        // After the logo tap, the model panel must be showing, with the brand as its hint.
        assertTrue(shown(cars, R.id.layout_brand_empty));
        assertEquals(brand, text(cars, R.id.textview_brand_hint));

        ListView models = (ListView) cars.findViewById(R.id.listview_brand_result);
        // Model rows start after the header rows, because the ListView's adapter counts its
        // headers and shifts positions by their number.
        int headers = models.getHeaderViewsCount();
        for (int i = headers; i < count(models); i++) {
            // Takes the first row whose texts contain the model, so "X5" would also match a later
            // row such as "X5 M" if it came first.
            if (rowText(models, i).contains(model)) {
                Backend.tapRow(models, i);
                return;
            }
        }
        // Reached only when no row after the headers mentions the model.
        throw new AssertionError("no model " + model);
    }

    /** Whether each group the brand list shows holds just this brand. */
    private static boolean onlyBrand(ListView groups, String brand) {
        // An empty list is not a match, so the wait keeps polling until the filter has produced
        // rows.
        if (count(groups) == 0) {
            return false;
        }
        // Every group must hold exactly one logo of this brand, the hot group listed first
        // included.
        for (int i = 0; i < count(groups); i++) {
            // Each group row is inflated afresh to reach the adapter of its inner grid.
            GridView logos = (GridView) groups.getAdapter().getView(i, null, groups).findViewById(R.id.brand_grid);
            if (count(logos) != 1 || !brand.equals(((CarBrand.Brand) logos.getAdapter().getItem(0)).carBrand)) {
                return false;
            }
        }
        return true;
    }

    private static String pickColor(CarInfoActivity cars, int position) {
        // Opens the color overlay. The color's label is read before the tap, so the caller can
        // compare it with the saved car.
        click(cars, R.id.edittext_car_color);
        GridView colors = (GridView) cars.findViewById(R.id.gridview_overlay);
        String color = rowText(colors, position);
        Backend.tapRow(colors, position);
        return color;
    }

    @Test
    public void addCarFromMineIsStoredAndListed() throws Exception {
        // No cars are seeded, so the list screen shows its empty hint.
        CarInfoActivity cars = openCars(true);
        until(() -> shown(cars, R.id.textview_car_empty));

        // The title bar's right button opens an empty form.
        click(cars, R.id.textview_right);
        click(cars, R.id.edittext_plate);
        assertTrue(shown(cars, R.id.layout_plate_keypad));
        typePlate(cars, "京A12345");
        // Closes the keypad and copies the accepted plate into the plate field.
        click(cars, R.id.button_keypad_char);
        assertFalse(shown(cars, R.id.layout_plate_keypad));
        assertEquals("京A12345", text(cars, R.id.edittext_plate));

        // "baom" narrows the brands to 宝马 alone. The brand field then reads the brand and the
        // model with no separator.
        pickBrand(cars, "baom", "宝马", "X5");
        assertEquals("宝马X5", text(cars, R.id.edittext_car_brand));
        String color = pickColor(cars, 0);
        click(cars, R.id.button_confirm_info);

        ListView list = (ListView) cars.findViewById(R.id.listview_car);
        until(() -> count(list) == 1);
        // The row title joins plate, brand, model and color with hyphens.
        assertEquals("京A12345-宝马-X5-" + color, carRow(list, 0));
        // After saving, the list layout is shown again in place of the form.
        assertTrue(shown(cars, R.id.layout_car_info));
        JSONObject car = user().cars.get(0);
        assertEquals(1, user().cars.size());
        assertEquals("京A12345", car.getString("carNo"));
        assertEquals("宝马", car.getString("brandName"));
        assertEquals("X5", car.getString("modalName"));
        assertEquals(color, car.getString("color"));
        // In list mode saving keeps the screen open. Only pick mode finishes with a result.
        assertFalse(cars.isFinishing());
    }

    @Test
    public void keypadTakesProvinceFirstAndSuffixOnlyLastAndSevenOrEightCharacters() throws Exception {
        CarInfoActivity cars = openCars(true);
        click(cars, R.id.textview_right);
        click(cars, R.id.edittext_plate);
        EditText input = (EditText) cars.findViewById(R.id.text_keypad_input);
        GridView keypad = (GridView) cars.findViewById(R.id.gridview_keypad);

        // The province 京 is the first key before any input.
        assertEquals(0, cars.keypadAdapter.getItems().indexOf("京"));
        typePlate(cars, "沪B");
        // The suffix key's position is looked up once and reused: it is refused after two
        // characters and accepted as the seventh.
        int suffix = cars.keypadAdapter.getItems().indexOf("学");
        Backend.tapRow(keypad, suffix);
        assertEquals("沪B", input.getText().toString());   // a suffix key is refused mid-plate

        typePlate(cars, "1234");
        // Six characters, 沪B1234, are too few, so a toast is shown and the keypad stays open.
        click(cars, R.id.button_keypad_char);
        assertEquals(cars.getString(R.string.tip_invalid_plate), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(cars, R.id.layout_plate_keypad));

        // The same suffix key is accepted here as the last character, giving seven in all.
        Backend.tapRow(keypad, suffix);
        assertEquals("沪B1234学", input.getText().toString());
        click(cars, R.id.button_keypad_char);
        assertEquals("沪B1234学", text(cars, R.id.edittext_plate));

        // Submitting without a brand is refused before anything is sent.
        click(cars, R.id.button_confirm_info);
        assertEquals(cars.getString(R.string.select_brand), ShadowToast.getTextOfLatestToast());
        // The refusal happens on the device: the store holds no car.
        assertTrue(user().cars.isEmpty());
    }

    @Test
    public void editCarKeepsItsIdAndADuplicatePlateIsRefused() throws Exception {
        // The first car is kept so its carId can be checked after the edit.
        JSONObject first = seedCar("京A11111", "奥迪", "A4L", "白色");
        seedCar("京B22222", "大众", "途观", "黑色");
        CarInfoActivity cars = openCars(true);
        ListView list = (ListView) cars.findViewById(R.id.listview_car);
        until(() -> count(list) == 2);

        // The row's edit icon fills the form with the car.
        View row = Backend.row(list, 0);
        // The edit icon is found under the id real_delete.
        assertTrue(Backend.tap(row.findViewById(R.id.real_delete)));
        assertEquals("京A11111", text(cars, R.id.edittext_plate));
        // In edit mode the brand field shows brand and model separated by a space, unlike "宝马X5"
        // after a pick.
        assertEquals("奥迪 A4L", text(cars, R.id.edittext_car_brand));
        String color = pickColor(cars, 1);
        click(cars, R.id.button_confirm_info);
        // Waits until the first row shows the new color, which means the list has reloaded after
        // the save.
        until(() -> count(list) == 2 && carRow(list, 0).endsWith(color));
        assertEquals(2, user().cars.size());
        // The same carId shows that the car was updated rather than a new one added.
        assertEquals(first.getString("carId"), user().cars.get(0).getString("carId"));
        assertEquals(color, user().cars.get(0).getString("color"));

        // A new car with a plate already saved is refused with the server's message.
        click(cars, R.id.textview_right);
        click(cars, R.id.edittext_plate);
        // This plate matches the second seeded car.
        typePlate(cars, "京B22222");
        click(cars, R.id.button_keypad_char);
        pickColor(cars, 2);
        // The new car takes no brand from the car edited before.
        click(cars, R.id.button_confirm_info);
        // This first submit is refused on the device for the missing brand, before the duplicate
        // plate can matter.
        assertEquals(cars.getString(R.string.select_brand), ShadowToast.getTextOfLatestToast());
        pickBrand(cars, "feng", "丰田", "卡罗拉");
        click(cars, R.id.button_confirm_info);
        // With a brand chosen, the request reaches the server, and its duplicate-plate message
        // shows as a toast.
        until(() -> "该车牌已添加".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, user().cars.size());
        // After the refusal the list layout stays hidden, so the form remains open.
        assertFalse(shown(cars, R.id.layout_car_info));
    }

    @Test
    public void swipeMenuDeletesCarOnServerAndEmptiesList() throws Exception {
        seedCar("京C33333", "宝马", "3系", "白色");
        JSONObject kept = seedCar("京D44444", "奔驰", "C级", "黑色");
        CarInfoActivity cars = openCars(true);
        ListView list = (ListView) cars.findViewById(R.id.listview_car);
        // Waits on laid-out child views rather than the adapter count, because swipeOpen works on
        // views that are on screen.
        until(() -> list.getChildCount() == 2);

        Backend.swipeOpen(list, 0);
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        // The first item of the opened menu deletes the car.
        assertTrue(Backend.tap(row.getMenuView().getChildAt(0)));
        until(() -> count(list) == 1);
        assertEquals("京D44444-奔驰-C级-黑色", carRow(list, 0));
        assertEquals(1, user().cars.size());
        // The car left in the store is the second one seeded, so the swiped row was the first.
        assertEquals(kept.getString("carId"), user().cars.get(0).getString("carId"));

        // Waits for layout to drop the removed row, so that getChildAt(0) is the remaining car
        // before the next swipe.
        until(() -> list.getChildCount() == 1);
        Backend.swipeOpen(list, 0);
        assertTrue(Backend.tap(((SwipeMenuLayout) list.getChildAt(0)).getMenuView().getChildAt(0)));
        // Both the empty hint and an empty adapter are required.
        until(() -> shown(cars, R.id.textview_car_empty) && count(list) == 0);
        assertTrue(user().cars.isEmpty());
    }

    @Test
    public void pickCarForOrderReturnsTheTappedCar() throws Exception {
        seedCar("粤B55555", "大众", "帕萨特", "银色");
        CarInfoActivity cars = openCars(false);
        ListView list = (ListView) cars.findViewById(R.id.listview_car);
        until(() -> count(list) == 1);

        // In pick mode a row tap finishes the screen at once, so isFinishing is checked with no
        // wait.
        Backend.tapRow(list, 0);
        assertTrue(cars.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cars).getResultCode());
        Intent result = shadowOf(cars).getResultIntent();
        // Each field travels under its own KEY_CAR_INFO_* extra.
        assertEquals("粤B55555", result.getStringExtra("KEY_CAR_INFO_NUMBER"));
        assertEquals("大众", result.getStringExtra("KEY_CAR_INFO_BRAND"));
        assertEquals("帕萨特", result.getStringExtra("KEY_CAR_INFO_MODEL"));
        assertEquals("银色", result.getStringExtra("KEY_CAR_INFO_COLOR"));
    }

    @Test
    public void pickCarWithNoSavedCarsOpensFormSavesAndReturnsIt() throws Exception {
        CarInfoActivity cars = openCars(false);
        // With no saved cars, pick mode opens straight on the form instead of the list.
        until(() -> !shown(cars, R.id.layout_car_info));   // the form, directly

        click(cars, R.id.edittext_plate);
        typePlate(cars, "沪A54321");
        click(cars, R.id.button_keypad_char);
        pickBrand(cars, "da", "大众", "途观");
        String color = pickColor(cars, 3);
        click(cars, R.id.button_confirm_info);
        // Saving in pick mode both stores the car and finishes with it as the result.
        until(cars::isFinishing);

        Intent result = shadowOf(cars).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cars).getResultCode());
        assertEquals("沪A54321", result.getStringExtra("KEY_CAR_INFO_NUMBER"));
        assertEquals("大众", result.getStringExtra("KEY_CAR_INFO_BRAND"));
        assertEquals("途观", result.getStringExtra("KEY_CAR_INFO_MODEL"));
        assertEquals(color, result.getStringExtra("KEY_CAR_INFO_COLOR"));
        assertEquals(1, user().cars.size());
        assertEquals("沪A54321", user().cars.get(0).getString("carNo"));
    }

    // ------------------------------------------------------- service location

    private AddressSelectActivity openAddressSelect(MainActivity main) throws Exception {
        // isShown also needs every parent to be visible, so this waits until the home's address
        // view is actually on screen.
        until(() -> main.findViewById(R.id.location_address).isShown());
        click(main, R.id.location_address);
        AddressSelectActivity select = open(AddressSelectActivity.class, started(main, AddressSelectActivity.class));
        // Ready once the activity's service city list has items.
        until(() -> !select.cityItems.isEmpty());
        return select;
    }

    @Test
    public void chooseServiceLocationFromCityListAndSuggestions() throws Exception {
        // Two positions in different cities, so the position list can be checked to follow the
        // chosen city.
        seedPosition("张先生", "北京市", "望京SOHO", "北京市朝阳区望京街10号", 39.99, 116.48);
        seedPosition("张先生", "上海市", "静安寺", "上海市静安区南京西路", 31.22, 121.45);
        // The fix makes 北京市 the located city for the keyword search.
        locateAt("北京市", 39.9930, 116.4740, "北京市朝阳区望京街");
        AddressSelectActivity select = openAddressSelect(startMain(true));

        // The city list holds the service cities; a city shows the user's positions there.
        click(select, R.id.text_position_city);
        assertTrue(shown(select, R.id.linear_position_city));
        ListView cities = (ListView) select.findViewById(R.id.list_position_city);
        // Three service cities. The first row reads its index letter, then its name.
        assertEquals(3, count(cities));
        assertEquals("B|北京市", rowText(cities, 0));
        // Tapping the second city closes the city list and switches the position list to that
        // city.
        Backend.tapRow(cities, 1);
        assertFalse(shown(select, R.id.linear_position_city));
        assertEquals("上海市", text(select, R.id.text_position_city));
        ListView positions = (ListView) select.findViewById(R.id.list_position);
        // Only the 上海市 position is listed.
        assertEquals(1, count(positions));
        assertTrue(rowText(positions, 0).contains("静安寺"));

        // A keyword gives the map search's suggestions in the located city; a pick in service returns.
        click(select, R.id.edit_address);
        ((EditText) select.findViewById(R.id.edit_address)).setText("国贸");
        // text_edit_address runs the search for the typed keyword.
        click(select, R.id.text_edit_address);
        ListView suggestions = (ListView) select.findViewById(R.id.list_position_suggestion);
        until(() -> count(suggestions) == 3);
        assertTrue(rowText(suggestions, 1).contains("国贸 Road"));
        // The picked suggestion lies in the located 北京市, a service city, so the screen finishes
        // with it.
        Backend.tapRow(suggestions, 1);
        until(select::isFinishing);

        Intent result = shadowOf(select).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("北京市", result.getStringExtra("KEY_STR_CITY"));
        assertEquals("国贸 Road", result.getStringExtra("KEY_STR_ADDR"));
        // uid and coordinates are compared with the activity's own suggestions at the same index
        // rather than fixed values.
        assertEquals(select.suggestions.get(1).uid, result.getStringExtra("KEY_STR_UID"));
        // KEY_STR_LATLNG is a string, parsed back with AppUtils.parseLatLng before the latitude is
        // compared.
        assertEquals(select.suggestions.get(1).pt.latitude,
                AppUtils.parseLatLng(result.getStringExtra("KEY_STR_LATLNG")).latitude, 1e-9);
    }

    @Test
    public void addressOutsideServiceAreaIsRefused() throws Exception {
        // The fix is in a city that the refusal below shows is outside the service area.
        locateAt("广州市", 23.1291, 113.2644, "广州市天河区");
        AddressSelectActivity select = openAddressSelect(startMain(true));

        click(select, R.id.edit_address);
        ((EditText) select.findViewById(R.id.edit_address)).setText("天河城");
        click(select, R.id.text_edit_address);
        ListView suggestions = (ListView) select.findViewById(R.id.list_position_suggestion);
        until(() -> count(suggestions) == 3);
        // Picking a suggestion there gives a toast, and the screen stays open.
        Backend.tapRow(suggestions, 0);
        until(() -> "该地址暂未开通服务".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(select.isFinishing());
    }

    @Test
    public void pickOnMapReturnsThroughAddressSelect() throws Exception {
        locateAt("北京市", 39.9930, 116.4740, "北京市朝阳区望京街");
        AddressSelectActivity select = openAddressSelect(startMain(true));

        // The detail form's "linear_address_map" opens the map seeded with the current selection.
        click(select, R.id.text_right);
        // Taps the map entry of the detail form, which starts AddressMapActivity from the select
        // screen.
        click(select, R.id.linear_address_map);
        Intent mapIntent = started(select, AddressMapActivity.class);
        AddressMapActivity map = open(AddressMapActivity.class, mapIntent);
        ListView nearby = (ListView) map.findViewById(R.id.address_nearby_list_view);
        until(() -> count(nearby) == 3);   // the reverse geocode of the first POI found for the name

        // The name and uid are read from the map's poiList at the same index as the tapped row.
        String name = map.poiList.get(2).name;
        Backend.tapRow(nearby, 2);
        until(map::isFinishing);
        Intent picked = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("北京市", picked.getStringExtra("KEY_STR_CITY"));
        assertEquals(name, picked.getStringExtra("KEY_STR_ADDR_NAME"));
        assertEquals(map.poiList.get(2).uid, picked.getStringExtra("KEY_STR_UID"));

        // Hands the map's result to the select screen for the same request intent. This request
        // goes straight back to the caller, unlike the text_address_detail request.
        shadowOf(select).receiveResult(mapIntent, Activity.RESULT_OK, picked);
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(name, result.getStringExtra("KEY_STR_ADDR_NAME"));
        assertEquals("北京市", result.getStringExtra("KEY_STR_CITY"));
        // The coordinate string passes through unchanged.
        assertEquals(picked.getStringExtra("KEY_STR_LATLNG"), result.getStringExtra("KEY_STR_LATLNG"));
    }

    @Test
    public void detailFormSavesMapPickedAddressWithAccountTelAsDefaultContact() throws Exception {
        locateAt("北京市", 39.9930, 116.4740, "北京市朝阳区望京街");
        AddressSelectActivity select = openAddressSelect(startMain(true));

        click(select, R.id.text_right);
        // The right title button opens the detail form.
        assertTrue(shown(select, R.id.linear_address_detail));
        // The address field opens the map as well, but this request's result only fills the form.
        click(select, R.id.text_address_detail);
        Intent mapIntent = started(select, AddressMapActivity.class);
        AddressMapActivity map = open(AddressMapActivity.class, mapIntent);
        ListView nearby = (ListView) map.findViewById(R.id.address_nearby_list_view);
        until(() -> count(nearby) == 3);
        Backend.tapRow(nearby, 1);
        until(map::isFinishing);
        Intent picked = shadowOf(map).getResultIntent();
        shadowOf(select).receiveResult(mapIntent, Activity.RESULT_OK, picked);
        String addrName = picked.getStringExtra("KEY_STR_ADDR_NAME");
        assertEquals(addrName, text(select, R.id.text_address_detail));
        assertFalse(select.isFinishing());   // request 1 only fills the form

        ((EditText) select.findViewById(R.id.edit_realname)).setText("孙先生");
        ((EditText) select.findViewById(R.id.edit_phone)).setText("");
        ((EditText) select.findViewById(R.id.edit_placelist_remark)).setText("地库入口");
        // The same right button now saves. The phone field was left empty, so the stored contact
        // phone comes out as the account number.
        click(select, R.id.text_right);
        until(select::isFinishing);

        assertEquals(addrName, shadowOf(select).getResultIntent().getStringExtra("KEY_STR_ADDR_NAME"));
        // Saving the form also stores the position on the server.
        assertEquals(1, user().positions.size());
        JSONObject saved = user().positions.get(0);
        assertEquals("孙先生", saved.getString("name"));
        // The empty phone was replaced by the account's own number.
        assertEquals(tel, saved.getString("contactTel"));
        assertEquals("地库入口", saved.getString("customerDesc"));
        assertEquals("北京市", saved.getString("city"));
        assertEquals(addrName, saved.getString("addressName"));
        // The uid comes from the map pick.
        assertEquals(picked.getStringExtra("KEY_STR_UID"), saved.getString("uid"));
    }

    // ------------------------------------------------------------- address book

    private PositionActivity openAddressBook(MainActivity main) throws Exception {
        // Mine tab first, then its address book entry.
        click(main, R.id.tab_button_mine);
        click(main, R.id.mine_address_book_layout);
        PositionActivity book = open(PositionActivity.class, started(main, PositionActivity.class));
        // Ready when the book's progress view is hidden.
        until(() -> !shown(book, R.id.pl_progress));
        return book;
    }

    @Test
    public void addAndEditSavedPosition() throws Exception {
        locateAt("北京市", 39.9930, 116.4740, "北京市朝阳区望京街");
        PositionActivity book = openAddressBook(startMain(true));
        // A new account has no saved positions, so the book shows its empty hint.
        assertTrue(shown(book, R.id.text_empty_list));

        // "Add" opens the form and the map; the map's pick becomes the form's address.
        click(book, R.id.buttonRight);
        // Waits for the form panel. The map start is read from the queue just after.
        until(() -> shown(book, R.id.inputPanel));
        Intent mapIntent = started(book, AddressMapActivity.class);
        AddressMapActivity map = open(AddressMapActivity.class, mapIntent);
        ListView nearby = (ListView) map.findViewById(R.id.address_nearby_list_view);
        until(() -> count(nearby) == 3);
        Backend.tapRow(nearby, 0);
        until(map::isFinishing);
        Intent picked = shadowOf(map).getResultIntent();
        // Hands the map pick to the book, where it becomes the form's address.
        shadowOf(book).receiveResult(mapIntent, Activity.RESULT_OK, picked);
        String addrName = picked.getStringExtra("KEY_STR_ADDR_NAME");
        assertEquals(addrName, text(book, R.id.addressView));

        ((EditText) book.findViewById(R.id.nameEdit)).setText("李女士");
        // After this tap the position is stored with gendar "2"; seeded positions use "1".
        click(book, R.id.iconFiMale);
        ((EditText) book.findViewById(R.id.telEdit)).setText("13811112222");
        ((EditText) book.findViewById(R.id.descEdit)).setText("B2 车位 88");
        click(book, R.id.buttonRight);
        ListView list = (ListView) book.findViewById(R.id.swipeListView);
        // Waits for the reloaded list and the closed form together.
        until(() -> count(list) == 1 && !shown(book, R.id.inputPanel));
        assertTrue(rowText(list, 0).contains(addrName));
        assertFalse(shown(book, R.id.text_empty_list));

        assertEquals(1, user().positions.size());
        JSONObject saved = user().positions.get(0);
        assertEquals("李女士", saved.getString("name"));
        assertEquals("2", saved.getString("gendar"));
        assertEquals("13811112222", saved.getString("contactTel"));
        assertEquals("北京市", saved.getString("city"));
        assertEquals(addrName, saved.getString("addressName"));
        // The stored street address is the map result's KEY_STR_ADDR.
        assertEquals(picked.getStringExtra("KEY_STR_ADDR"), saved.getString("addressAddr"));
        assertEquals("B2 车位 88", saved.getString("customerDesc"));

        // The row's edit icon opens it in the form; saving updates the same position.
        View row = Backend.row(list, 0);
        // The edit icon loads the row back into the same form.
        assertTrue(Backend.tap(row.findViewById(R.id.position_edit_icon)));
        assertEquals("李女士", text(book, R.id.nameEdit));
        ((EditText) book.findViewById(R.id.descEdit)).setText("B3 车位 6");
        click(book, R.id.buttonRight);
        // optString keeps the poll from throwing while the record lacks the key.
        until(() -> !shown(book, R.id.inputPanel) && "B3 车位 6".equals(user().positions.get(0).optString("customerDesc")));
        assertEquals(1, user().positions.size());
        // The same positionId shows that the edit updated the position in place.
        assertEquals(saved.getString("positionId"), user().positions.get(0).getString("positionId"));
    }

    // Editing only the remark of a position saved earlier keeps it where it is.
    @Test
    public void editingASavedPositionKeepsItsAddress() throws Exception {
        // The seeded uid, address and coordinates are the values checked after the edit.
        JSONObject saved = seedPosition("孙先生", "北京市", "三里屯", "北京市朝阳区三里屯路19号", 39.93, 116.45);
        locateAt("北京市", 39.9930, 116.4740, "北京市朝阳区望京街");
        PositionActivity book = openAddressBook(startMain(true));
        ListView list = (ListView) book.findViewById(R.id.swipeListView);
        until(() -> count(list) == 1);

        // Only the remark is changed; name, address and coordinates are left as loaded into the
        // form.
        assertTrue(Backend.tap(Backend.row(list, 0).findViewById(R.id.position_edit_icon)));
        ((EditText) book.findViewById(R.id.descEdit)).setText("B1 车位 3");
        click(book, R.id.buttonRight);
        until(() -> "B1 车位 3".equals(user().positions.get(0).optString("customerDesc")));
        JSONObject edited = user().positions.get(0);
        assertEquals(saved.getString("positionId"), edited.getString("positionId"));
        // The uid, both address fields and the coordinates still match what seedPosition wrote.
        assertEquals("u-三里屯", edited.getString("uid"));
        assertEquals("三里屯", edited.getString("addressName"));
        assertEquals("北京市朝阳区三里屯路19号", edited.getString("addressAddr"));
        // The 1e-6 tolerance allows for double rounding after the values pass through JSON.
        assertEquals(39.93, edited.getDouble("latitude"), 1e-6);
        assertEquals(116.45, edited.getDouble("longitude"), 1e-6);
    }

    @Test
    public void deleteSavedPositionBySwipeAndFromTheForm() throws Exception {
        seedPosition("王先生", "北京市", "国贸", "北京市朝阳区建国门外大街1号", 39.91, 116.46);
        JSONObject second = seedPosition("王先生", "北京市", "三里屯", "北京市朝阳区三里屯路19号", 39.93, 116.45);
        seedPosition("王先生", "上海市", "陆家嘴", "上海市浦东新区陆家嘴环路", 31.24, 121.50);
        // Unlocated start: the book lists all three positions across both cities.
        PositionActivity book = openAddressBook(startMain(false));
        ListView list = (ListView) book.findViewById(R.id.swipeListView);
        // Waits on laid-out rows, because swipeOpen needs views on screen.
        until(() -> list.getChildCount() == 3);

        Backend.swipeOpen(list, 0);
        assertTrue(Backend.tap(((SwipeMenuLayout) list.getChildAt(0)).getMenuView().getChildAt(0)));
        until(() -> count(list) == 2);
        assertEquals(2, user().positions.size());
        // The first seeded position (国贸) is gone, and the second is now first in the store.
        assertEquals(second.getString("positionId"), user().positions.get(0).getString("positionId"));

        // The edit form's delete button removes the position being edited.
        View row = Backend.row(list, 1);
        // Row 1 is now the third seeded position (陆家嘴), since the remaining check finds 三里屯.
        assertTrue(Backend.tap(row.findViewById(R.id.position_edit_icon)));
        // buttonPay is visible while an existing position is being edited.
        assertTrue(shown(book, R.id.buttonPay));
        click(book, R.id.buttonPay);
        until(() -> user().positions.size() == 1 && count(list) == 1);
        // Only the row that was not opened in the form is left.
        assertEquals("三里屯", user().positions.get(0).getString("addressName"));
        assertTrue(rowText(list, 0).contains("三里屯"));
    }

    @Test
    public void pickPositionForOrderAmongThoseInTheOrderCity() throws Exception {
        // The 北京市 position should appear among those nearby; the 上海市 one should appear in the
        // other list.
        JSONObject here = seedPosition("赵先生", "北京市", "望京SOHO", "北京市朝阳区望京街10号", 39.99, 116.48);
        seedPosition("赵先生", "上海市", "静安寺", "上海市静安区南京西路", 31.22, 121.45);
        MainActivity main = startMain(false);
        // CreateOrderActivity's "address_summary": the order's located address, select mode.
        PositionActivity.start(main, 1, "北京市", "u-wj", "望京", "望京街", null, true);
        // Captures the start made on main and opens the pick screen from it.
        PositionActivity pick = open(PositionActivity.class, started(main, PositionActivity.class));
        // addressListView holds saved positions in the order's city, and savedListView holds the
        // rest.
        ListView nearby = (ListView) pick.findViewById(R.id.addressListView);
        ListView other = (ListView) pick.findViewById(R.id.savedListView);
        // Waiting on the nearby list covers both lists, as the other list is only counted after
        // it.
        until(() -> count(nearby) == 1);
        assertEquals(1, count(other));
        assertTrue(rowText(other, 0).contains("静安寺"));

        // A tap finishes the screen at once, with the position's fields as extras.
        Backend.tapRow(nearby, 0);
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(here.getString("positionId"), result.getStringExtra("KEY_STR_POSITION_ID"));
        assertEquals("望京SOHO", result.getStringExtra("KEY_STR_ADDR_NAME"));
        assertEquals("北京市朝阳区望京街10号", result.getStringExtra("KEY_STR_ADDR"));
        assertEquals("赵先生", result.getStringExtra("KEY_STR_NAME"));
        assertEquals("B2 车位 12", result.getStringExtra("KEY_STR_CUSTOMERDESC"));
        // The seeded contactTel, which is the account phone, comes back as KEY_STR_CUSTOMER_TEL.
        assertEquals(tel, result.getStringExtra("KEY_STR_CUSTOMER_TEL"));
        assertEquals(39.99, AppUtils.parseLatLng(result.getStringExtra("KEY_STR_LATLNG")).latitude, 1e-9);
    }

    @Test
    public void pickWithNothingNearbyFillsFormFromDefaultContactAndSavesIt() throws Exception {
        seedPosition("钱女士", "上海市", "静安寺", "上海市静安区南京西路", 31.22, 121.45);
        // Sets the only position's gendar to "2", so the returned KEY_STR_GENDAR shows where the
        // form's gender came from.
        user().positions.get(0).put("gendar", "2");
        MainActivity main = startMain(false);
        // The given location in 北京市 has no saved position there, so the screen opens the form
        // instead of a list.
        PositionActivity.start(main, 1, "北京市", "u-gm", "国贸", "建国门外大街1号", null, true);
        PositionActivity pick = open(PositionActivity.class, started(main, PositionActivity.class));
        // Waits for the form panel and the end of loading.
        until(() -> shown(pick, R.id.inputPanel) && !shown(pick, R.id.pl_progress));

        assertEquals("钱女士", text(pick, R.id.nameEdit));   // the default contact
        // In this mode gender is fixed from the default contact and its control is disabled.
        assertFalse(pick.findViewById(R.id.iconFiMale).isEnabled());
        assertEquals("国贸", text(pick, R.id.addressView));
        // The address comes from the start arguments and cannot be changed.
        assertFalse(pick.findViewById(R.id.addressView).isEnabled());

        // Saving stores a new position and returns it as the result.
        click(pick, R.id.buttonRight);
        until(pick::isFinishing);
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("国贸", result.getStringExtra("KEY_STR_ADDR_NAME"));
        assertEquals("钱女士", result.getStringExtra("KEY_STR_NAME"));
        assertEquals("2", result.getStringExtra("KEY_STR_GENDAR"));
        assertEquals(2, user().positions.size());
        // The new position is appended after the seeded one, so the store now holds two.
        assertEquals("国贸", user().positions.get(1).getString("addressName"));
    }
}
