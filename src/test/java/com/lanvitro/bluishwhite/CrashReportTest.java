/*
 * Tests of crash reporting through the file system and the BackendServer. CrashHandler writes a
 * crash- file to FileUtil.CRASH_DIR; starting IndexActivity uploads that file and then deletes it.
 * With no file present, no reportError request is sent.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Environment;

import com.lanvitro.bluishwhite.helper.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A crash writes its file; the next start uploads it to the backend and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /**
     * Mounts external storage and empties both report folders, so files left by other tests in
     * this JVM are not counted or uploaded.
     */
    @Before
    public void clearReports() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtil.deleteDirContents(new File(FileUtil.CRASH_DIR));
        FileUtil.deleteDirContents(new File(FileUtil.LOG_DIR));
    }

    @Test
    public void crashFileIsUploadedAtStartAndDeleted() throws Exception {
        // handleException returns true and leaves exactly one crash- file for this exception.
        assertTrue(CrashHandler.getInstance().handleException(new IllegalStateException("boom at checkout")));
        File[] crashes = new File(FileUtil.CRASH_DIR).listFiles();
        assertEquals(1, crashes.length);
        assertTrue(crashes[0].getName().startsWith("crash-"));

        BackendServer server = Backend.pointAppAtServer();
        // Uploads made before this test are skipped, so the upload at index before belongs to this
        // test.
        int before = server.uploads().size();
        Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
        Backend.idleUntil(() -> server.uploads().size() > before && !crashes[0].exists());

        BackendServer.Upload upload = server.uploads().get(before);
        assertEquals(crashes[0].getName(), upload.fileName);
        assertTrue(new String(upload.content, StandardCharsets.UTF_8).contains("boom at checkout"));
    }

    @Test
    public void noReportFileSendsNothing() throws Exception {
        BackendServer server = Backend.pointAppAtServer();
        int requests = server.requests().size();
        // Waits until every request the screen sent has been answered before checking that none
        // was reportError.
        Backend.idleUntilAnswered(Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get());
        assertFalse(server.requests().stream().skip(requests).anyMatch(r -> r.name.equals("reportError")));
    }
}
