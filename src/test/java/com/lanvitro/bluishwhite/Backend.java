package com.lanvitro.bluishwhite;

import android.content.Context;
import android.os.Looper;

import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.helper.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in shared by the tests of one JVM, and the waits the tests need. */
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
}
