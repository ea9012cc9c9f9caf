/*
 * Checks that an event whose first upload fails is sent again once the server is back. The sent
 * report must carry the fields that the component and the event supply, and its times must come
 * from the server clock set on the ReportManager. The server is started only to reserve a free
 * port, then stopped so the first attempt finds nothing listening. It is restarted on that port
 * before the main looper is advanced.
 */
package com.netease.yunxin.report.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.netease.yunxin.kit.corekit.XKitStartTest;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.ImmediatelyEventReporter;
import com.netease.yunxin.report.sdk.tracker.AbsEventTracker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EventReportTest {
    private StandInServer server;

    @After
    public void stopServer() {
        // Cleared so the property set during the test does not carry over to other tests run in
        // the same JVM.
        System.clearProperty("xkit.report.server");
        server.stop();
    }

    @Test
    public void aFailedReportIsRetriedAndReachesTheServerWithServerTime() throws Exception {
        // Port 0 asks for any free port; stopping at once keeps the port number while nothing
        // listens on it.
        server = StandInServer.start(0);
        int port = server.port();
        server.stop();

        ReportComponent component = new ReportComponent(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + port + "/statics/report/rtc", "rtc-key", "nertc", "5.0", "device-1", null, null);
        ReportManager manager = ReportManager.create(component);
        // With the server clock 60000 ms ahead, a time from the device clock would sit near
        // before, while one from the server clock is at least before + 60000; the checks below use
        // before + 59000 to keep a second of slack.
        manager.setServerTime(System.currentTimeMillis() + 60_000);
        ImmediatelyEventReporter reporter = new ImmediatelyEventReporter(new Handler(Looper.getMainLooper()),
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "zip"), component);
        HashMap<Class, AbsEventTracker> trackers = new HashMap<>();
        trackers.put(JoinEvent.class, new AbsEventTracker() {
            @Override
            public String eventName() {
                return "join";
            }
        });
        reporter.setupTrackers(trackers);

        long before = System.currentTimeMillis();
        JoinEvent event = new JoinEvent();
        event.setReportManager(manager);
        reporter.addEvent(event);
        // Set after the event is queued; the asserted cid 42 and uid 7 show these values are read
        // when the report is built, not when the event is added.
        reporter.configBaseInfo(42, 7);

        server = StandInServer.start(port);
        System.setProperty("xkit.report.server", server.baseUrl());
        // Runs 11 seconds of main-looper time at once, so work that the reporter posted with a
        // delay on its handler runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        JsonObject report = XKitStartTest.waitForReport("/statics/report/rtc", 5);
        assertEquals("rtc-key", report.get("appkey").getAsString());
        JsonObject common = report.getAsJsonObject("body").getAsJsonObject("common");
        assertEquals("nertc", common.get("sdk_type").getAsString());
        assertEquals("device-1", common.get("device_id").getAsString());
        JsonObject join = report.getAsJsonObject("body").getAsJsonObject("event").getAsJsonObject("join");
        assertEquals(42, join.get("cid").getAsLong());
        assertEquals(7, join.get("uid").getAsLong());
        // Comes from JoinEvent.extraJson below.
        assertEquals(3, join.get("rate").getAsInt());
        assertTrue("event time is on the server's clock", join.get("time").getAsLong() >= before + 59_000);
        assertTrue("report time is on the server's clock", common.get("time").getAsLong() >= before + 59_000);
    }

    public static class JoinEvent extends AbsEvent {
        @Override
        public void extraJson(JSONObject json) throws org.json.JSONException {
            // The event's own field, which the test reads back under the join key.
            json.put("rate", 3);
        }

        @Override
        public Class reportClass() {
            // Routes the event to the ImmediatelyEventReporter that the test set up.
            return ImmediatelyEventReporter.class;
        }
    }
}
