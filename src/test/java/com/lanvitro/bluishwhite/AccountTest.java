/*
 * Robolectric tests that run the app's account screens against a local test backend. Each test
 * points the app at the server, starts MainActivity on its mine tab, taps views, and builds each
 * screen a tap starts from that exact intent. Results travel back when one activity's result is
 * fed into its caller with receiveResult, in place of a real activity stack. Network replies
 * arrive asynchronously, so the tests wait through Backend.idleUntil, and the assertions read the
 * server's store, the app's shared preferences, toasts and view texts.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitro.bluishwhite.helper.FileUtil;
import com.lanvitro.bluishwhite.util.AppUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import backend.Store;

import static com.lanvitro.bluishwhite.Backend.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS login, account (avatar, switch), settings, the Mine summary, notices, push log. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private BackendServer server;

    @Before
    public void pointAtServer() throws Exception {
        // Runs before each test, so every test holds the server whose store its assertions read.
        server = Backend.pointAppAtServer();
    }

    /** The main screen on its mine tab, where the account's controls are. */
    private static MainActivity startMain() {
        // setup drives the activity through create, start and resume before the tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Backend.tap(main.findViewById(R.id.tab_button_mine));
        return main;
    }

    /** Taps a view of the activity and returns the screen it started, built from the same intent. */
    private static <T extends Activity> T tapAndFollow(Activity from, int viewId, Class<T> screen) {
        Backend.tap(from.findViewById(viewId));
        // Takes the intent the tap started, checks its target class, then builds that screen so it
        // sees the same extras.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static SharedPreferences prefs() {
        // The app's preferences file; the tests read the stored tel and tel_disp values from it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("yuebai", Context.MODE_PRIVATE);
    }

    /** Types the phone, asks for a code, types the code the server sent (or another one) and logs in. */
    private void logIn(LoginActivity login, String tel, boolean wrongCode) throws Exception {
        ((EditText) login.findViewById(R.id.input_phone)).setText(tel);
        // Sending the code makes the server store one under this phone.
        Backend.tap(login.findViewById(R.id.button_send_code));
        // The server holds the code before the app has its answer: wait for the answer's toast too,
        // so it cannot come after (and hide) the login's.
        Backend.idleUntil(() -> server.store.smsCodes.containsKey(tel)
                && login.getString(R.string.toast_send_code_success).equals(ShadowToast.getTextOfLatestToast()));
        // The test reads the code straight from the server's store instead of from an SMS.
        String code = server.store.smsCodes.get(tel);
        if (wrongCode) {
            // Bumps the first digit mod 10 and keeps the rest: 482913 becomes 582913 and a leading
            // 9 becomes 0, so the typed code always differs.
            code = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
        }
        ((EditText) login.findViewById(R.id.input_verification)).setText(code);
        Backend.tap(login.findViewById(R.id.button_login));
    }

    @Test
    public void smsLoginReturnsThePhoneToMainWhichStoresItAndRestartsPush() throws Exception {
        String tel = "13800000091";
        MainActivity main = startMain();
        LoginActivity login = tapAndFollow(main, R.id.my_settings_title, LoginActivity.class);
        // The title bar shows whole, right below the tinted status-bar strip.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        ((View) login.findViewById(R.id.text_title).getParent()).getLocationInWindow(at);
        assertTrue(AppUtils.getStatusBarHeight(login) > 0);
        assertEquals(AppUtils.getStatusBarHeight(login), at[1]);

        logIn(login, tel, false);
        // A successful login finishes the screen, which is the signal to check its result.
        Backend.idleUntil(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertEquals(tel, result.getStringExtra("KEY_PHONE_NUM"));
        assertEquals(tel, result.getStringExtra("KEY_PHONE_DISP"));
        assertEquals(2, result.getIntExtra("KEY_CALLBACK_CODE", 0));
        assertTrue(server.store.hasUser(tel));
        assertFalse("the code is used up", server.store.smsCodes.containsKey(tel));

        // Counts the log entries before the result is delivered, so the wait below can look for
        // two new ones.
        int logged = server.store.appLog.size();
        // Hands login's result to main as if login had returned, matched by the intent that
        // started it.
        shadowOf(main).receiveResult(login.getIntent(), Activity.RESULT_OK, result);
        assertEquals(tel, prefs().getString("tel", ""));
        assertEquals(tel, prefs().getString("tel_disp", ""));
        // Callback code 2 opens the settings page the login was asked for.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The push restart is reported to the log endpoint under the new account.
        Backend.idleUntil(() -> server.store.appLog.size() >= logged + 2);
        // Each entry gives the phone, the app version, a 1, the platform and the push event,
        // separated by spaces.
        assertTrue(server.store.appLog.contains(tel + " 4.0.4 1 android UMengPush_disable"));
        assertTrue(server.store.appLog.contains(tel + " 4.0.4 1 android UMengPush_enable"));
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessageAndReturnsNothing() throws Exception {
        String tel = "13800000092";
        MainActivity main = startMain();
        // With no login, the messages entry also leads to the login screen.
        LoginActivity login = tapAndFollow(main, R.id.my_message_title, LoginActivity.class);

        logIn(login, tel, true);
        // The toast text comes from the server's answer to the bad code.
        Backend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getResultIntent());
        // The progress overlay is hidden again after the failed attempt.
        assertEquals(View.GONE, login.findViewById(R.id.layout_progress).getVisibility());
        // No account is made and nothing is stored for this phone.
        assertFalse(server.store.hasUser(tel));
        assertEquals("", prefs().getString("tel", ""));
    }

    @Test
    public void mineTabShowsTheServersBalanceCouponsAndVip() throws Exception {
        String tel = "13800000093";
        // Logs in before MainActivity starts, so the mine tab loads this account's data.
        Backend.login(tel);
        Store.User user = server.store.user(tel);
        // The user is changed under its own lock, since the server may read it from another
        // thread.
        synchronized (user) {
            user.generalBalance = 88.5;
            user.careBalance = 11.5;
            user.coupons.add(new JSONObject().put("couponId", "a1").put("status", "1"));
            user.coupons.add(new JSONObject().put("couponId", "a2").put("status", "1"));
            user.coupons.add(new JSONObject().put("couponId", "a3").put("status", "2"));
            user.vipCards.add(new JSONObject().put("name", "月卡"));
        }
        MainActivity main = startMain();
        // The wallet badge is the two balances summed to two decimals, so 88.5 + 11.5 gives
        // 100.00; waiting for it means the summary has loaded.
        Backend.idleUntil(() -> "100.00".equals(text(main, R.id.my_wallet_badge)));

        // Only the two coupons with status 1 are counted; a3, with status 2, is left out.
        assertEquals("2", text(main, R.id.my_coupon_badge));
        // The vip badge names the card, so 月卡 becomes 您已开通月卡.
        assertEquals("您已开通月卡", text(main, R.id.my_vip_badge));
        assertTrue(main.findViewById(R.id.mine_vip_area).isClickable());
    }

    @Test
    public void avatarUploadIsStoredAndShownBackOnMine() throws Exception {
        String tel = "13800000094";
        Backend.login(tel);
        MainActivity main = startMain();
        // Waits for the first avatar load, which sets the image tag, before opening the account
        // screen.
        Backend.idleUntil(() -> main.minePhotoImage.getTag() != null);
        AccountActivity account = tapAndFollow(main, R.id.mine_user_photo_layout, AccountActivity.class);
        // Kept so the account screen's result can be handed back to main later.
        Intent accountIntent = account.getIntent();

        Backend.tap(account.findViewById(R.id.account_avatar_layout));
        // Tapping the avatar shows the choice group, and picking the gallery starts ACTION_PICK.
        assertTrue(account.findViewById(R.id.groupProgress).isShown());
        Backend.tap(account.findViewById(R.id.itemGallery));
        Intent pick = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answers with a media URI, and the app then starts the crop.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadowOf(account).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        // The crop writes its 180x180 result where it was told to.
        byte[] photo = "jpeg bytes of the cropped avatar".getBytes(StandardCharsets.UTF_8);
        // mkdirs makes sure the image directory exists before the file is written.
        new File(FileUtil.IMAGE_DIR).mkdirs();
        Files.write(new File(FileUtil.IMAGE_DIR, "avatar_small.jpg").toPath(), photo);
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("outputX", 180));
        // Waits on the account screen's hasPendingResult flag, then checks that the server stored
        // exactly the bytes written.
        Backend.idleUntil(() -> account.hasPendingResult);
        assertArrayEquals(photo, server.store.user(tel).avatar);

        account.onBackPressed();
        // Going back returns RESULT_OK, after which main shows the new avatar.
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        shadowOf(main).receiveResult(accountIntent, Activity.RESULT_OK, null);
        // Main's photo tag ends up as the server's file link for this phone's avatar.
        String link = server.baseUrl() + "/files/avatar/" + tel + ".jpg";
        Backend.idleUntil(() -> link.equals(main.minePhotoImage.getTag()));
    }

    @Test
    public void switchAccountLogsInAnotherPhoneAndMainTakesIt() throws Exception {
        Backend.login("13800000095");
        String other = "13800000096";
        MainActivity main = startMain();
        AccountActivity account = tapAndFollow(main, R.id.mine_user_photo_layout, AccountActivity.class);
        // The account screen's change entry opens login for the second phone.
        LoginActivity login = tapAndFollow(account, R.id.changeGroup, LoginActivity.class);

        logIn(login, other, false);
        Backend.idleUntil(login::isFinishing);
        // Login's result code and intent go back to the account screen exactly as they were
        // returned.
        shadowOf(account).receiveResult(login.getIntent(), shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        // The account screen finishes itself with RESULT_OK once the new login arrives.
        assertTrue(account.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());

        shadowOf(main).receiveResult(account.getIntent(), Activity.RESULT_OK, shadowOf(account).getResultIntent());
        // Main stores the new phone in place of the first one.
        assertEquals(other, prefs().getString("tel", ""));
        assertEquals(other, prefs().getString("tel_disp", ""));
    }

    @Test
    public void settingsShowTheVersionStatusAndCheckVersionSaysUpToDate() throws Exception {
        Backend.login("13800000097");
        MainActivity main = startMain();
        SettingActivity settings = tapAndFollow(main, R.id.my_settings_title, SettingActivity.class);
        // The version status shows only once the server's version answer has arrived.
        Backend.idleUntil(() -> settings.findViewById(R.id.checkVersionButton2).isShown());
        assertEquals("已是最新版本4.0.4", text(settings, R.id.checkVersionButton2));

        Backend.tap(settings.findViewById(R.id.checkVersionButton));
        // Checking again gives the up-to-date toast for the same version.
        Backend.idleUntil(() -> settings.getString(R.string.lastest_version_hint).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsHighlightANewerVersion() throws Exception {
        Backend.login("13800000098");
        // The shared catalog is edited in place, and the finally block puts the old name back so
        // later tests see the original.
        JSONObject latest = server.catalog().getJSONObject("latestVersion");
        String name = latest.getString("name");
        latest.put("name", "4.1.0");
        try {
            MainActivity main = startMain();
            SettingActivity settings = tapAndFollow(main, R.id.my_settings_title, SettingActivity.class);
            Backend.idleUntil(() -> settings.findViewById(R.id.checkVersionButton2).isShown());
            TextView status = (TextView) settings.findViewById(R.id.checkVersionButton2);
            assertEquals("发现新版本4.1.0", status.getText().toString());
            assertEquals(settings.getResources().getColor(R.color.indigoDye), status.getCurrentTextColor());
        } finally {
            latest.put("name", name);
        }
    }

    @Test
    public void noticesShowTheFirstPageAndLoadMoreAppends() throws Exception {
        String tel = "13800000099";
        Backend.login(tel);
        Store.User user = server.store.user(tel);
        synchronized (user) {
            for (int i = 1; i <= 9; i++) {
                // Each notice's time grows with i, and notice 9 is expected first, so the list
                // runs newest first.
                user.notices.add(new JSONObject().put("title", "订单消息" + i).put("content", "订单" + i + "已完成")
                        .put("createTime", "2026-12-1" + i % 10 + " 10:00").put("tag", "订单").put("type", "2"));
            }
        }
        MainActivity main = startMain();
        NoticeActivity notices = tapAndFollow(main, R.id.my_message_title, NoticeActivity.class);
        ListView list = (ListView) notices.findViewById(R.id.content_view);
        // The first page holds 10 rows: the nine notices plus 冬季洗车优惠, which the test does not add
        // itself.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals("订单消息9", rowTitle(list, 0));
        assertEquals("冬季洗车优惠", rowTitle(list, 9));

        // Scroll to the end and drag the list up: load more.
        list.setSelection(9);
        // Idling lets the list settle on its last row before the drag, which load more needs.
        shadowOf(Looper.getMainLooper()).idle();
        dragUp(notices.findViewById(R.id.refresh_view));
        Backend.idleUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("冬季洗车优惠", rowTitle(list, 9));
        // Earlier rows keep their places and two rows are added at the end, the last being 欢迎使用洗车.
        assertEquals("欢迎使用洗车", rowTitle(list, 11));
    }

    /** The title a list row shows. */
    private static String rowTitle(ListView list, int position) {
        // With no view to reuse, the adapter builds a fresh row for the position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.label_title)).getText().toString();
    }

    private static void dragUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The drag starts 20 px above the bottom of the layout.
        float y = layout.getHeight() - 20f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px each, 10 ms apart, bring the finger 400 px up before it lifts.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
    }
}
