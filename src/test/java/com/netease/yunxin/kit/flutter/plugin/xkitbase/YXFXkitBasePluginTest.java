package com.netease.yunxin.kit.flutter.plugin.xkitbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Build;

import com.google.gson.JsonObject;
import com.netease.yunxin.kit.corekit.XKitStartTest;
import com.netease.yunxin.kit.xkitbase.report.ApiEvent;
import com.netease.yunxin.kit.xkitbase.report.XKitReportService;
import com.netease.yunxin.meeting.DartScript;
import com.netease.yunxin.meeting.MeetingApplication;
import com.netease.yunxin.meeting.ScriptLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class YXFXkitBasePluginTest {
    /**
     * Base channel name; the report channel is this name plus ".report".
     */
    private static final String CHANNEL = "com.netease.yunxin.kit.flutter.plugin.xkitbase";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("xkit.report.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("xkit.report.server");
        server.stop();
    }

    @Test
    public void dartGetsTheVersionAndInitsReportsWithTheAppsProperties() throws Exception {
        ScriptLauncher.start(null);
        // Calls go through the running engine's Dart executor, and the script's traffic is echoed
        // to System.out.
        DartScript dart = new DartScript(MeetingApplication.getApplication().getEngine().getDartExecutor(),
                System.out, ScriptLauncher.PIGEON);

        assertEquals("Android " + Build.VERSION.RELEASE, dart.call(CHANNEL, "getPlatformVersion", null, 5));
        assertEquals("not implemented", dart.call(CHANNEL, "init", null, 5));
        assertEquals("not implemented", dart.call(CHANNEL + ".report", "getPlatformVersion", null, 5));

        // The report channel's init sets the app's common properties, which each event then carries.
        assertNull(dart.call(CHANNEL + ".report", "init", null, 5));
        // Registering under "xkb-key" after the report init gives the next event a module to
        // belong to, so it is sent with the common properties that init set.
        XKitReportService.INSTANCE.registerModule("MeetingKit", "3.0.0", "xkb-key", null, null, true);
        XKitReportService.INSTANCE.reportEvent("MeetingKit", null, new ApiEvent("join"));
        // Polls for up to 10 seconds and reads the common block of the first form report received.
        JsonObject common = XKitStartTest.waitForReport("/statics/report/common/form", 10).getAsJsonObject("body")
                .getAsJsonObject("common");
        assertEquals(MeetingApplication.getApplication().getPackageName(), common.get("packageId").getAsString());
    }
}
