/*
 * Tests the RTC SDK's singleton entry points under Robolectric. Events turns each callback into
 * one text line, and await finds and removes lines by prefix, so a test can wait for a callback
 * that arrives on another thread or through the main looper. The engine is one instance for the
 * whole process, so release runs after every test and each test starts uninitialised. The 30005
 * replies before init depend on this.
 */
package com.netease.lava.nertc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.netease.lava.nertc.sdk.audio.NERtcAudioRecordingConfiguration;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.yunxin.lite.ShadowLiteEngineCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NERtcEngineTest {

    /** Records each callback as a line. */
    static class Events extends AbsNERtcCallbackEx {
        /**
         * CopyOnWriteArrayList lets callbacks add lines while await iterates. Its iterator works
         * on a snapshot, so removing inside the loop does not throw.
         */
        final List<String> lines = new CopyOnWriteArrayList<>();

        @Override public void onJoinChannel(int res, long channelId, long elapsed, long uid) {
            lines.add("join " + res + " " + channelId + " " + uid);
        }
        @Override public void onLeaveChannel(int res) { lines.add("leave " + res); }
        @Override public void onUserJoined(long uid) { lines.add("userJoined " + uid); }
        @Override public void onUserLeave(long uid, int reason) { lines.add("userLeave " + uid); }
        @Override public void onUserAudioStart(long uid) { lines.add("userAudioStart " + uid); }
        @Override public void onUserAudioStop(long uid) { lines.add("userAudioStop " + uid); }
        @Override public void onUserVideoStart(long uid, int maxProfile) { lines.add("userVideoStart " + uid); }
        @Override public void onUserVideoStop(long uid) { lines.add("userVideoStop " + uid); }
        @Override public void onDisconnect(int reason) { lines.add("disconnect " + reason); }
        @Override public void onError(int error) { lines.add("error " + error); }
        @Override public void onAudioDeviceStateChange(int deviceType, int deviceState) {
            lines.add("audioDevice " + deviceType + " " + deviceState);
        }

        /**
         * Polls every 10 ms for up to 5000 ms, idling the main looper on each pass so callbacks
         * posted there can run. The matching line is removed, so two awaits with the same prefix
         * consume two separate callbacks, as in the enableLocalAudio test. On timeout, the error
         * lists the lines that are left.
         */
        String await(String prefix) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                for (String line : lines) {
                    if (line.startsWith(prefix)) {
                        lines.remove(line);
                        return line;
                    }
                }
                Thread.sleep(10);
            }
            throw new AssertionError("no '" + prefix + "' in " + lines);
        }
    }

    private final Events events = new Events();

    @After
    public void release() {
        NERtc.getInstance().release();
    }

    private NERtcEx initEngine() throws Exception {
        NERtcEx engine = NERtcEx.getInstance();
        engine.init(RuntimeEnvironment.getApplication(), "app-key", events, new NERtcOption());
        return engine;
    }

    @Test
    public void joinAndLeaveThroughTheSdkEntry() throws Exception {
        NERtc rtc = NERtc.getInstance();
        assertEquals(30005, rtc.joinChannel("token", "room-1", 1001));

        // Unlike initEngine, this call passes a null option.
        rtc.init(RuntimeEnvironment.getApplication(), "app-key", events, null);
        assertEquals(0, rtc.joinChannel("token", "room-1", 1001));
        String joined = events.await("join ");
        // A line reads join, result, channel id, uid. For "join 0 <id> 1001", parts[1] is 0 and
        // parts[3] is 1001, and the channel id is not checked.
        String[] parts = joined.split(" ");
        assertEquals("0", parts[1]);
        assertEquals("1001", parts[3]);
        // The connection state reads 3 while joined and 1 after leaving.
        assertEquals(3, NERtcEx.getInstance().getConnectionState());

        assertEquals(0, rtc.leaveChannel());
        assertEquals("leave 0", events.await("leave "));
        assertEquals(1, NERtcEx.getInstance().getConnectionState());
    }

    @Test
    public void sameUserInSameChannelIsRefused() throws Exception {
        NERtcEx engine = initEngine();
        assertEquals(0, engine.joinChannel("token", "room-1", 7));
        events.await("join 0");
        // A second join by uid 7 to the same channel, while the first is still in, is refused with
        // 30004.
        assertEquals(30004, engine.joinChannel("token", "room-1", 7));
    }

    @Test
    public void parametersSetBeforeInitReachTheEngineUnderTheirEngineNames() throws Exception {
        NERtcParameters parameters = new NERtcParameters();
        parameters.set(NERtcParameters.KEY_AUTO_SUBSCRIBE_AUDIO, false);
        parameters.set(NERtcParameters.KEY_ENABLE_1V1_MODEL, true);
        // The parameters are set on the singleton before init and must carry over into it. The
        // engine sees them under renamed keys, for example KEY_AUTO_SUBSCRIBE_AUDIO becomes
        // sdk.auto.subscribe.audio.
        NERtcEx.getInstance().setParameters(parameters);

        initEngine();
        String json = ShadowLiteEngineCenter.getParameters();
        assertTrue(json, json.contains("\"sdk.auto.subscribe.audio\":false"));
        assertTrue(json, json.contains("\"sdk.enable.1v1.Mode\":true"));
    }

    @Test
    public void localAudioReportsDeviceStateAndVolumeIndicationTakesWholeHundredsOfMs() throws Exception {
        NERtcEx engine = initEngine();
        assertEquals(0, engine.enableLocalAudio(true));
        // Each line gives the device type and then the state: enabling gives 1 1, and disabling
        // gives 1 2.
        assertEquals("audioDevice 1 1", events.await("audioDevice "));
        assertEquals(0, engine.enableLocalAudio(false));
        assertEquals("audioDevice 1 2", events.await("audioDevice "));

        // 150 is refused with 30003 while 100 is accepted, which matches the whole-hundreds rule
        // in the test name.
        assertEquals(30003, engine.enableAudioVolumeIndication(true, 150));
        assertEquals(0, engine.enableAudioVolumeIndication(true, 100));
    }

    @Test
    public void recordingWithConfigBeforeInitIsNotInitializedNotACrash() {
        NERtcAudioRecordingConfiguration config = new NERtcAudioRecordingConfiguration();
        config.recordFilePath = "/tmp/rec.aac";
        // Before init the call answers 30005, even with a file path set.
        assertEquals(30005, NERtcEx.getInstance().startAudioRecordingWithConfig(config));
    }
}
