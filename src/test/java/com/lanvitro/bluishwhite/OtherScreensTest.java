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
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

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
import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 12, 24, 34, 50, 56, 58 and 75: the root screens of other versions (about, web page, wash
 * photo, street map, coupon wallet, top-up records, product pick). Nothing in the app starts them,
 * so each test starts its screen with the intent the screen's own code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private BackendServer server;

    @Before
    public void pointAtServer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = Backend.pointAppAtServer();
        Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
    }

    // ---- helpers ----

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity a screen started last, built from the intent it started it with. */
    private static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) throws InterruptedException {
        Backend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- 12: about, 24: web page, 34: wash photo ----

    @Test
    public void aboutShowsTheVersionDialsTheHotlineOpensTheTermsAndChecksForUpdates() throws Exception {
        Backend.login("13900000012");
        AboutActivity about = start(AboutActivity.class, intent(AboutActivity.class));
        assertEquals("关于我们", text(about, R.id.title_label_textview));
        assertEquals("版本号 4.0.4", text(about, R.id.version_text));

        // The hotline is dialled only once the dialog is confirmed.
        about.findViewById(R.id.about_hotline).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(about.getString(R.string.about_phone_num), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(about).peekNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // The terms open in the web page screen, with neither share nor order button.
        about.findViewById(R.id.about_service).performClick();
        AboutServer terms = startNext(about, AboutServer.class);
        assertEquals("服务条款", text(terms, R.id.title_label_textview));
        assertEquals("http://app.example/privacy_policies_app.html",
                shadowOf((WebView) terms.findViewById(R.id.webview_detail)).getLastLoadedUrl());
        assertEquals(View.GONE, terms.findViewById(R.id.title_right_textview).getVisibility());
        assertEquals(View.GONE, terms.findViewById(R.id.about_order_layout).getVisibility());

        // The update check sends this version; the server has nothing newer.
        about.findViewById(R.id.about_upgrade).performClick();
        waitForToast(about.getString(R.string.lastest_version_hint));
        BackendServer.Request check = server.requests().stream()
                .filter(r -> r.name.equals("checkVersion")).reduce((a, b) -> b).get();
        assertEquals("4.0.4", check.params.get("ver"));
        assertEquals("13900000012", check.params.get("tel"));
    }

    @Test
    public void productPageSharesAndReturnsTheProductWhenOrdered() throws Exception {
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
        share.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Ordering returns the launching intent, product included.
        assertEquals(View.VISIBLE, page.findViewById(R.id.about_order_layout).getVisibility());
        page.findViewById(R.id.about_order_textview).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(product, shadowOf(page).getResultIntent().getStringExtra("KEY_PRODUCT"));
    }

    @Test
    public void washPhotoShowsTheServedImageAndATapClosesIt() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.putFile("/files/wash/34.png", png.toByteArray());

        DlogMaxImageActivity photo = start(DlogMaxImageActivity.class,
                intent(DlogMaxImageActivity.class).putExtra("url", server.baseUrl() + "/files/wash/34.png"));
        NetworkImageView image = (NetworkImageView) photo.findViewById(R.id.niv_item);
        // The image loader hands answers on in batches, a moment after they arrive.
        Backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getDrawable() instanceof BitmapDrawable;
        });
        assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        image.performClick();
        assertTrue(photo.isFinishing());
    }
}
