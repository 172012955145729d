/*
 * Robolectric tests of app start-up against the BackendServer. Each test points the app at the
 * server, builds MainActivity, and then uses Backend.idleUntil to run the main looper until a
 * dialog, a started activity or a server request appears. The server is one static instance per
 * JVM, so request counts are taken before each test and only later requests are checked. The
 * update test edits the shared version catalog and puts the old values back in finally.
 */
package com.lanvitro.bluishwhite;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.lanvitro.bluishwhite.base.BWApplication;
import com.umeng.message.PushAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manifest's Application starts, installs its crash handler and registers push; the home's update
 * check; the start-up work waits for the network.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The Robolectric application, which the manifest's Application class builds before each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationInstallsCrashHandlerAndPushHandler() {
        assertTrue(app instanceof BWApplication);
        // assertSame checks that the default handler is the singleton object itself, not just an
        // object of the same type.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertEquals("com.lanvitro.bluishwhite.base.AppMessageHandler",
                PushAgent.getInstance(app).getMessageHandler().getClass().getName());
    }

    /**
     * Waits for a dialog that is a different object from before and is showing. Null accepts the
     * first shown dialog. Passing the last prompt skips it, since getLatestAlertDialog keeps
     * returning it until a new one opens.
     */
    private static AlertDialog nextPrompt(AlertDialog before) throws Exception {
        Backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // A version below the server's minimum must update: the prompt downloads the package and opens the
    // installer; refusing it quits the app.
    @Test
    public void tooOldAVersionMustUpdate() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BackendServer server = Backend.pointAppAtServer();
        // The catalog belongs to the JVM-wide server, so its old name and minimum are saved and
        // restored in finally; otherwise later tests would see the forced update.
        JSONObject latest = server.catalog().getJSONObject("latestVersion");
        String name = latest.getString("name");
        String minimum = latest.getString("minimum");
        latest.put("name", "4.2.0").put("minimum", "4.1.0");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            AlertDialog prompt = nextPrompt(null);
            assertEquals(latest.getString("desc"), shadowOf(prompt).getMessage().toString());
            Backend.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
            // A one-slot array lets the lambda keep the intent it finds, because
            // getNextStartedActivity hands out each intent only once.
            Intent[] install = new Intent[1];
            Backend.idleUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            File apk = new File(Environment.getExternalStorageDirectory(), "appdemo.apk");
            assertEquals(apk.toURI().getPath(), install[0].getData().getPath());
            // The downloaded package has to be exactly 64 × 1024 = 65536 bytes.
            assertEquals(64 * 1024, apk.length());

            // A second MainActivity shows a new prompt; nextPrompt(prompt) waits for that one, not
            // the dialog already handled.
            MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            Backend.tap(nextPrompt(prompt).getButton(DialogInterface.BUTTON_NEGATIVE));
            // With a forced update, the negative button finishes the activity.
            Backend.idleUntil(again::isFinishing);
        } finally {
            latest.put("name", name).put("minimum", minimum);
        }
    }

    // Started offline, the home waits; when the network comes back the start-up work runs, once.
    @Test
    public void networkBackRunsTheStartUpWorkOnce() throws Exception {
        BackendServer server = Backend.pointAppAtServer();
        Backend.login("13800000070");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are set to disconnected, so no network is up when MainActivity
        // starts.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        int before = server.requests().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Waits until the activity's HTTP pool has finished every task it was given, so the
        // missing checkVersion below is not just a request still in flight.
        Backend.idleUntilAnswered(main);
        assertFalse(server.requests().stream().skip(before).anyMatch(r -> r.name.equals("checkVersion")));

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Changing the shadow's network info does not notify anyone by itself; this broadcast is
        // what reaches the receiver.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Backend.idleUntil(() -> server.requests().stream().skip(before).anyMatch(r -> r.name.equals("checkVersion"))
                && server.requests().stream().skip(before).anyMatch(r -> r.name.equals("refreshMine")));
        // After the first run the connectivity receiver is no longer registered, so a later
        // broadcast cannot run the start-up work again.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.broadcastReceiver instanceof MainActivity$WifiStatusReceiver));
        assertFalse(main.isFinishing());
    }
}
