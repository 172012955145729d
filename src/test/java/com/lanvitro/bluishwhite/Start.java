/*
 * Runs the app end to end for someone to watch, and asserts nothing. It starts a BackendServer,
 * writes the host setting next to the log directory and sets a simulated Baidu location fix. It
 * then follows the activities the app starts, beginning with the launcher intent. Each screen is
 * built with Robolectric, and the main looper is advanced until that screen starts another
 * activity or finishes; the screen's title and visible texts are then printed. The walk stops at
 * MainActivity, when a screen starts nothing, or after 60 seconds. The finally block stops the
 * server whichever way the walk ends.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lanvitro.bluishwhite.helper.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the backend stand-in, the app's host setting (config.txt) pointing at it, the
 * manifest's Application and its launcher activity under Robolectric, following each screen it opens
 * until MainActivity shows. Prints what each screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // The server is started first so that its port is known when the host setting is written.
        BackendServer server = new BackendServer().start();
        try {
            // The setting file is written into the parent directory of FileUtil.LOG_DIR.
            File config = server.writeHostSetting(new File(FileUtil.LOG_DIR).getParentFile());
            System.out.println("backend stand-in: https://127.0.0.1:" + server.port());
            System.out.println("host setting: " + config + " = " + server.hostSetting());

            // The device's position for this run (the location stand-in reports only a fix that is set).
            BDLocation fix = new BDLocation();
            fix.setLatitude(39.9930);
            fix.setLongitude(116.4740);
            fix.setCity("北京市");
            fix.setAddrStr("北京市朝阳区望京街");
            // The fix is set before any screen is built, so the screens' location requests can
            // receive it.
            LocationClient.setSimulatedLocation(fix);

            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());

            // This is the manifest's launcher intent; if it is null, the loop below never runs.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // A single 60-second budget covers the whole walk and is checked by both loops, so a
            // screen that never moves on cannot hang the run.
            long deadline = System.currentTimeMillis() + 60_000;
            while (intent != null && System.currentTimeMillis() < deadline) {
                // The class to build comes from the intent's component, so each step must be an
                // explicit intent naming an Activity subclass; asSubclass throws otherwise.
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                Intent next = null;
                // Each pass advances the main looper's clock by 200 ms, which runs any delayed
                // messages that are due, and then checks whether the screen started another
                // activity.
                while (next == null && !activity.isFinishing() && System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
                    Thread.sleep(20);
                    next = shadowOf(activity).getNextStartedActivity();
                    // The skip control is looked up on every pass; findViewById returns null on
                    // screens that lack this id, and the null check keeps those screens from being
                    // tapped.
                    View skip = activity.findViewById(R.id.text_countdown);
                    if (next == null && skip != null && skip.isShown()) {
                        // The first-run guide waits for the user: tap its skip control.
                        Backend.tap(skip);
                    }
                    // MainActivity gets 30 more rounds of 100 ms on the looper plus 100 ms of real
                    // sleep each (about 3 s) to fill its content, and then the inner loop ends.
                    if (screen.getSimpleName().equals("MainActivity")) {
                        for (int i = 0; i < 30; i++) {
                            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                            Thread.sleep(100);
                        }
                        break;
                    }
                }
                System.out.println("screen " + screen.getSimpleName() + ": title \"" + activity.getTitle() + "\"");
                printTexts(activity.getWindow().getDecorView(), "  ");
                if (screen.getSimpleName().equals("MainActivity")) {
                    break;
                }
                // next stays null when a screen finished without starting another, and that ends
                // the walk.
                intent = next;
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Prints, depth first and in child order, the text of every visible TextView under view; an
     * INVISIBLE or GONE view hides its whole subtree. The indent is passed on unchanged, so every
     * line shares it.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
