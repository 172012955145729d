package com.lanvitro.bluishwhite;

import android.app.Application;

import com.lanvitro.bluishwhite.base.BWApplication;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 1: the manifest's Application starts, installs its crash handler and registers push. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationInstallsCrashHandlerAndPushHandler() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BWApplication);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertEquals("com.lanvitro.bluishwhite.base.AppMessageHandler",
                PushAgent.getInstance(app).getMessageHandler().getClass().getName());
    }
}
