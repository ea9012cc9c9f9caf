/*
 * Runs a Dart script in the app's Flutter engine under Robolectric and drives the audio device
 * plugin over its method channel, checking each reply and the AudioManager state it leaves behind.
 * The one test is a single ordered sequence of steps: listing and picking outputs, a wired headset
 * broadcast, forcing the speaker and a missing device, profile changes, stop, and an unknown
 * method. Each step starts from the state the one before left.
 */
package com.netease.audiodevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.netease.yunxin.meeting.DartScript;
import com.netease.yunxin.meeting.MeetingApplication;
import com.netease.yunxin.meeting.ScriptLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AudioDevicePluginTest {
    private static final String CHANNEL = "plugins.flutter.io/meeting_plugin_audio_device";

    @Test
    public void dartListsSelectsAndHearsAWiredHeadsetPlugIn() throws Exception {
        MeetingApplication app = MeetingApplication.getApplication();
        // Set before ScriptLauncher.start, so the feature is already in place when the plugin gets
        // its first call.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        ScriptLauncher.start(null);
        DartScript dart = new DartScript(app.getEngine().getDartExecutor(), System.out, ScriptLauncher.PIGEON);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        assertEquals(List.of(0, 2), dart.call(CHANNEL, "enumAudioDevices", null, 5));
        // Selecting device 2 replies null and leaves the speakerphone off.
        assertEquals(null, dart.call(CHANNEL, "selectAudioDevice", Map.of("device", 2), 5));
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(2, dart.call(CHANNEL, "getSelectedAudioDevice", null, 5));
        // Takes one pushed message off the channel and drops it, so the expect after the broadcast
        // reads a later message.
        dart.expect(CHANNEL, 5);

        // A state extra of 1 is the platform's plugged-in value for this broadcast. The pushed
        // change then names 1 as selected and lists [0, 1, 2].
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        String change = dart.expect(CHANNEL, 5);
        assertTrue(change, change.contains("\"selectedAudioDevice\": 1") && change.contains("\"audioDevices\": [0, 1, 2]"));
        assertEquals(1, dart.call(CHANNEL, "getSelectedAudioDevice", null, 5));

        assertEquals(null, dart.call(CHANNEL, "selectAudioDevice", Map.of("device", 0), 5));
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(null, dart.call(CHANNEL, "selectAudioDevice", Map.of("device", 3), 5));
        // Selecting 3 still replies null, yet the selection stays at the 0 chosen just before.
        assertEquals("unavailable bluetooth is not taken", 0, dart.call(CHANNEL, "getSelectedAudioDevice", null, 5));

        assertEquals(null, dart.call(CHANNEL, "setAudioProfile", Map.of("profile", AudioManager.MODE_IN_COMMUNICATION), 5));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        // A map without a profile key gets a string that starts with error(-1 instead of null.
        assertTrue(((String) dart.call(CHANNEL, "setAudioProfile", Map.of(), 5)).startsWith("error(-1"));
        assertEquals(null, dart.call(CHANNEL, "restartBluetooth", null, 5));
        assertEquals(null, dart.call(CHANNEL, "stop", null, 5));
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertEquals("not implemented", dart.call(CHANNEL, "mute", null, 5));
    }
}
