/*
 * Builds AudioManagerImpl directly with a listener lambda and feeds it headset broadcasts, running
 * the main looper after each one so the receivers have run before any assertion. The first test
 * checks the selection after a plug and an unplug, then checks that stop ends the updates. The
 * second checks that a Bluetooth connection takes over from a plugged wired headset.
 */
package com.netease.audiodevice.audiomanagerkit.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioManagerImplTest {

    @Test
    public void unpluggingTheSelectedHeadsetGoesBackToTheLastBuiltInChoiceAndStopEndsIt() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        List<String> changes = new ArrayList<>();
        // Each entry reads device, device list and changed flag. For example, "0 [0, 2] true" is
        // device 0 selected from [0, 2] with changed set.
        AudioManagerImpl manager = new AudioManagerImpl(RuntimeEnvironment.getApplication(),
                (device, devices, changed) -> changes.add(device + " " + devices + " " + changed));
        manager.selectAudioDevice(AudioManagerImpl.SPEAKER_PHONE);

        plug(1);
        plug(0);
        // The SPEAKER_PHONE choice made before the plug comes back after the unplug, and the last
        // entry reports it as 0.
        assertEquals(AudioManagerImpl.SPEAKER_PHONE, manager.getSelectedAudioDevice());
        assertEquals("0 [0, 2] true", changes.get(changes.size() - 1));

        manager.stop();
        int before = changes.size();
        // A plug after stop adds no entry, so the listener is no longer called.
        plug(1);
        assertEquals("no change after stop", before, changes.size());
    }

    @Test
    public void aBluetoothHeadsetThatConnectsIsSelectedWhileTheWiredOneIs() {
        AudioManagerImpl manager = new AudioManagerImpl(RuntimeEnvironment.getApplication(),
                (device, devices, changed) -> { });
        plug(1);
        assertEquals(AudioManagerImpl.WIRED_HEADSET, manager.getSelectedAudioDevice());

        // The idle on the next line delivers this broadcast, and the Bluetooth headset then wins
        // over the wired one that is still plugged in.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioManagerImpl.BLUETOOTH_HEADSET, manager.getSelectedAudioDevice());
        manager.stop();
    }

    /**
     * sendBroadcast only queues the delivery. Idling the main looper runs the receivers before the
     * caller's next step.
     */
    private static void plug(int state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", state));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
