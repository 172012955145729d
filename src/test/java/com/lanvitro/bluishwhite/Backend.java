package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.helper.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in shared by the tests of one JVM, the waits the tests need, and a user's taps. */
final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = new BackendServer().start();
            // WeChat's pay host (a fixed URL in the app) is reached through the stand-in's proxy;
            // 127.0.0.1 stays off any proxy (the JVM's default non-proxy hosts).
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(server.wechatPayProxyPort()));
        }
        return server;
    }

    /** The folder of the app's config.txt (FileUtil's root on external storage). */
    static File configDir() {
        return new File(FileUtil.LOG_DIR).getParentFile();
    }

    /** Points the app at the backend stand-in, as a run's config.txt does. */
    static BackendServer pointAppAtServer() throws Exception {
        server().writeHostSetting(configDir());
        return server();
    }

    /** The state a finished SMS login leaves: the account tel in the app's store, the user on the server. */
    static void login(String tel) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("yuebai", Context.MODE_PRIVATE).edit()
                .putString("tel", tel).putString("tel_disp", tel).commit();
        server().store.user(tel);
    }

    static void writeConfig(String text) throws IOException {
        configDir().mkdirs();
        Files.write(new File(configDir(), "config.txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until every request the screen handed to its client has been answered. */
    static void idleUntilAnswered(BaseActivity screen) throws InterruptedException {
        ThreadPoolExecutor client = (ThreadPoolExecutor) screen.httpClient.getThreadPool();
        idleUntil(() -> client.getCompletedTaskCount() == client.getTaskCount());
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Taps the control as a user does: it has to show on the screen. */
    static boolean tap(View view) {
        if (!view.isShown()) {
            throw new AssertionError("not shown: " + view);
        }
        return view.performClick();
    }

    /** The list's row at this position as the list shows it (scrolled to it), once the list has laid its rows out. */
    static View row(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null || !row.isShown()) {
            throw new AssertionError("row " + position + " not shown");
        }
        return row;
    }

    /** Slides the list's row at this position to the left, as a finger does, which opens its swipe menu. */
    static void swipeOpen(AdapterView<?> list, int position) {
        View row = row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 5f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * list.getWidth() / 15f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - list.getWidth() / 1.5f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Pulls the layout down from its top, as a finger does. */
    static void dragDown(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20f, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 20f + i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 420f, 0));
    }

    /** Taps the list's row at this position as the list shows it. */
    static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The activity a screen started last, built from the intent it started it with. */
    static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of this view in the list's row at this position, as the list shows it. */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
