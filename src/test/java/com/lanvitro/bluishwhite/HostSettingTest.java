/*
 * Checks that starting IndexActivity rewrites every public static String constant of ApiUrls to
 * the host that config.txt names, and that a missing file, truncated JSON or an empty constantName
 * leaves the constants unchanged. apiUrls reads the constants by reflection, so a constant added
 * to ApiUrls is covered without listing it here. Both tests share the static ApiUrls state, so
 * each one compares against whatever values are in place when it starts.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;

import com.lanvitro.bluishwhite.helper.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** config.txt points every API URL at the host it names; an absent or malformed one changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class HostSettingTest {

    private static List<String> apiUrls() throws IllegalAccessException {
        List<String> urls = new ArrayList<>();
        for (Field field : ApiUrls.class.getFields()) {
            // Only static String fields are URLs here; field.get(null) is valid only because the
            // field is static.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                urls.add((String) field.get(null));
            }
        }
        return urls;
    }

    @Test
    public void configPointsEveryUrlAtItsHost() throws Exception {
        BackendServer server = Backend.pointAppAtServer();
        Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
        String host = "127.0.0.1:" + server.port();
        for (String url : apiUrls()) {
            // Either scheme is accepted for the sweep, but the two exact checks below pin https
            // and the versioned path for checkSms.
            assertTrue(url, url.startsWith("https://" + host + "/") || url.startsWith("http://" + host + "/"));
        }
        assertEquals("https://" + host + "/v4.0.4/checkSms?", ApiUrls.checkSmsUrl);
        assertEquals("https://" + host + "/reportError?", ApiUrls.reportErrorUrl);
    }

    @Test
    public void absentOrMalformedConfigLeavesUrls() throws Exception {
        // The snapshot is taken before any config change, whatever state earlier tests left.
        List<String> before = apiUrls();
        new File(Backend.configDir(), "config.txt").delete();
        Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
        assertEquals(before, apiUrls());

        // The closing brace is missing, so the JSON cannot be parsed.
        Backend.writeConfig("{\"host\":\"127.0.0.1:1\"");
        Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
        // A well-formed file with an empty constantName must also be ignored.
        Backend.writeConfig("{\"host\":\"127.0.0.1:1\",\"constantName\":\"\"}");
        Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
        assertEquals(before, apiUrls());
    }
}
