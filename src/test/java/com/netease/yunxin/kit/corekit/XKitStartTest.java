package com.netease.yunxin.kit.corekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.yunxin.kit.corekit.report.ApiEvent;
import com.netease.yunxin.kit.corekit.report.ModuleInfo;
import com.netease.yunxin.kit.corekit.report.XKitReporter;
import com.netease.yunxin.kit.corekit.startup.Initializer;
import com.netease.yunxin.meeting.MeetingApplication;
import com.netease.yunxin.meeting.ScriptLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XKitStartTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port; its real base URL is then published through
        // the property that the reporting code and waitForReport both read.
        server = StandInServer.start(0);
        System.setProperty("xkit.report.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so nothing read afterwards points at a
        // closed port.
        System.clearProperty("xkit.report.server");
        server.stop();
    }

    @Test
    public void xkitStartsWithTheAppLogsToItsFileAndReportsToTheServer() throws Exception {
        ScriptLauncher.start(null);
        Context context = MeetingApplication.getApplication();
        XKit xkit = XKit.Companion.instance();

        // The whole log file is read once, so the startup line must already have been written by
        // the time ScriptLauncher.start returns.
        File log = new File(XKitLog.INSTANCE.getXKitLogPath(context), "xkit.log");
        String lines = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(lines, lines.contains("XKits discover and initialize done"));

        // The same key is returned by TestService and passed in the ModuleInfo below, so the
        // appKey assertions hold whichever of them a report carries.
        XKit.Companion.setDefaultKey("start-test-key");
        xkit.registerService(new TestService());
        ApiEvent event = new ApiEvent("joinRoom").addParam("room", "r1").setResult(0, "ok");
        XKitReporter.INSTANCE.report(new ModuleInfo("TestKit", "1.2.3", "start-test-key", null, null), "alice", event);
        // callService finds TestService by the name "TestKit" and passes "ask" to onMethodCall,
        // which answers "answer".
        assertEquals("answer", xkit.callService("TestKit", "ask", null));

        // Reports may reach the server only after these calls return, so each check polls for up
        // to 20 seconds instead of reading once.
        JsonObject init = waitForReport("/statics/report/xkit/action", 20);
        JsonObject initEvent = init.getAsJsonArray("body").get(0).getAsJsonObject();
        assertEquals("TestKit", initEvent.get("component").getAsString());
        assertEquals("start-test-key", initEvent.get("appKey").getAsString());
        assertEquals("init", initEvent.get("reportType").getAsString());

        JsonObject form = waitForReport("/statics/report/common/form", 20);
        assertEquals("start-test-key", form.get("appkey").getAsString());
        JsonObject api = form.getAsJsonObject("body").getAsJsonObject("event")
                .getAsJsonArray("XKit_API_Event").get(0).getAsJsonObject();
        assertEquals("joinRoom", api.get("methodName").getAsString());
        assertEquals("alice", api.get("userId").getAsString());
        // The param map {room: r1} is expected as a JSON string inside the event, not as a nested
        // object.
        assertEquals("{\"room\":\"r1\"}", api.get("params").getAsString());
        assertEquals(context.getPackageName(),
                form.getAsJsonObject("body").getAsJsonObject("common").get("packageId").getAsString());
    }

    /** Waits for the stand-in server to have received a report on the path; returns the first one. */
    public static JsonObject waitForReport(String path, int seconds) throws Exception {
        // Every 200 ms it fetches the server's /report/received list, parses it as a JSON array
        // and returns the first entry whose "path" matches. After the deadline it throws an
        // AssertionError. Multiplying by 1000L keeps large second counts from overflowing int.
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < deadline) {
            String json;
            try (java.io.InputStream in = new URL(System.getProperty("xkit.report.server") + "/report/received").openStream()) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            for (JsonElement report : JsonParser.parseString(json).getAsJsonArray()) {
                if (report.getAsJsonObject().get("path").getAsString().equals(path)) {
                    return report.getAsJsonObject();
                }
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no report on " + path + " within " + seconds + " s");
    }

    /**
     * A minimal service named "TestKit" with key "start-test-key" and no dependencies; create
     * returns the same instance, and only the method "ask" gets an answer, every other method
     * null.
     */
    static class TestService implements XKitService {
        @Override
        public XKitService create(Context context) {
            return this;
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }

        @Override
        public String getServiceName() {
            return "TestKit";
        }

        @Override
        public String getAppKey() {
            return "start-test-key";
        }

        @Override
        public String getVersionName() {
            return "1.2.3";
        }

        @Override
        public Object onMethodCall(String method, Map<String, ?> arguments) {
            return "ask".equals(method) ? "answer" : null;
        }
    }
}
