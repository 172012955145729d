/*
 * Checks how the app handles push messages under Robolectric: which notifications it posts, and
 * which screen a tap on each one leads to. Two tests send an Arrownock message-arrival broadcast
 * with a JSON payload after Backend points the app at the server and logs in. The other two hand a
 * Umeng custom message straight to the PushAgent's message handler. Notifications are read back
 * through the NotificationManager shadow. The intent saved in each notification's PendingIntent is
 * the tap, and building MainActivity with that intent shows which activity the app starts next.
 */
package com.lanvitro.bluishwhite;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.arrownock.push.PushBroadcastReceiver;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push shows a notification whose tap opens the page the push names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric application for the running test; JUnit makes a new PushTest for each test
     * method, so every test reads it afresh.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every notification posted through the system NotificationManager so far, as its Robolectric
     * shadow records them; the tests count these to know a push was handled.
     */
    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * The intent held by the notification's content PendingIntent, that is, what a tap would
     * launch; the shadow exposes it without sending the PendingIntent.
     */
    private Intent tapIntent(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void orderPushOpensTheOrderDetail() throws Exception {
        // The payload's tel field carries the same number that is logged in here.
        Backend.pointAppAtServer();
        Backend.login("13800000021");
        // appmsgtype 2 with an order_sn makes this an order push; setPackage addresses the
        // broadcast to this app's own receiver.
        Intent push = new Intent(PushBroadcastReceiver.ACTION_MSG_ARRIVAL).setPackage(app.getPackageName())
                .putExtra(PushBroadcastReceiver.EXTRA_PAYLOAD, "{\"android\":{\"alert\":\"师傅已接单\","
                        + "\"appmsgtype\":2,\"tel\":\"13800000021\",\"order_sn\":\"20180101000007\"}}");
        app.sendBroadcast(push);
        // The wait ends only when exactly one notification has been posted.
        Backend.idleUntil(() -> notifications().size() == 1);

        Intent tap = tapIntent(notifications().get(0));
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Handling an order push also sends ORDER_CHANGE_BOARDCAST with KEY_ORDER_CHANGED true;
        // Robolectric keeps every broadcast the app sent, so one match anywhere in that list is
        // enough.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> "ORDER_CHANGE_BOARDCAST".equals(i.getAction()) && i.getBooleanExtra("KEY_ORDER_CHANGED", false)));

        // setup takes MainActivity through create, start and resume with the tap intent; it then
        // starts OrderDetailActivity with the payload's order_sn in KEY_STR_ORDER_SN.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tap).setup();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("20180101000007", opened.getStringExtra("KEY_STR_ORDER_SN"));
    }

    @Test
    public void eachNotificationOpensItsOwnPage() throws Exception {
        Backend.pointAppAtServer();
        Backend.login("13800000022");
        app.sendBroadcast(new Intent(PushBroadcastReceiver.ACTION_MSG_ARRIVAL).setPackage(app.getPackageName())
                .putExtra(PushBroadcastReceiver.EXTRA_PAYLOAD, "{\"android\":{\"alert\":\"师傅已接单\","
                        + "\"appmsgtype\":2,\"tel\":\"13800000022\",\"order_sn\":\"20180101000008\"}}"));
        // The second push is only sent once the first notification exists.
        Backend.idleUntil(() -> notifications().size() == 1);
        // A notification's id comes from the clock's milliseconds.
        Thread.sleep(2);
        app.sendBroadcast(new Intent(PushBroadcastReceiver.ACTION_MSG_ARRIVAL).setPackage(app.getPackageName())
                .putExtra(PushBroadcastReceiver.EXTRA_PAYLOAD, "{\"android\":{\"alert\":\"新活动\","
                        + "\"appmsgtype\":1,\"url\":\"https://127.0.0.1/pages/event\"}}"));
        // The second push has appmsgtype 1 and a url, which makes it a page push; a count of two
        // is only reached if it did not replace the first notification.
        Backend.idleUntil(() -> notifications().size() == 2);

        // The order of the notifications is not asserted, so each tap is matched by its
        // KEY_PUSH_MSG_TYPE and extras.
        List<Intent> taps = notifications().stream().map(this::tapIntent).collect(Collectors.toList());
        assertTrue(taps.stream().anyMatch(tap -> tap.getIntExtra("KEY_PUSH_MSG_TYPE", 0) == 2
                && "20180101000008".equals(tap.getStringExtra("KEY_STR_ORDER_SN"))));
        Intent page = taps.stream().filter(tap -> tap.getIntExtra("KEY_PUSH_MSG_TYPE", 0) == 1
                && "https://127.0.0.1/pages/event".equals(tap.getStringExtra("KEY_STR_URL"))).findFirst().get();

        // The page's secure link opens as it is.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, page).setup().get();
        // For a type 1 tap, MainActivity starts WebActivity and passes the url on in KEY_STR_URL.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://127.0.0.1/pages/event", opened.getStringExtra("KEY_STR_URL"));
    }

    @Test
    public void umengCustomMessageShowsItsPage() throws Exception {
        UMessage message = new UMessage();
        // custom is JSON whose payload value is itself a JSON string, so it is escaped twice here:
        // once for Java and once for the outer JSON. The inner title becomes the tap's
        // KEY_STR_TITLE.
        message.custom = "{\"payload\":\"{\\\"alert\\\":\\\"新活动\\\",\\\"title\\\":\\\"洗车节\\\","
                + "\\\"appmsgtype\\\":1,\\\"url\\\":\\\"http://127.0.0.1/pages/event\\\"}\"}";
        // The handler is called directly rather than through a broadcast, so the notification is
        // checked at once with no waiting.
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, message);

        assertEquals(1, notifications().size());
        Intent tap = tapIntent(notifications().get(0));
        assertEquals(1, tap.getIntExtra("KEY_PUSH_MSG_TYPE", 0));
        assertEquals("http://127.0.0.1/pages/event", tap.getStringExtra("KEY_STR_URL"));
        assertEquals("洗车节", tap.getStringExtra("KEY_STR_TITLE"));
    }

    @Test
    public void customMessageWithoutPayloadShowsNothing() {
        UMessage message = new UMessage();
        // The payload is an empty string, and the handler posts no notification for it.
        message.custom = "{\"payload\":\"\"}";
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, message);
        assertEquals(0, notifications().size());
    }
}
