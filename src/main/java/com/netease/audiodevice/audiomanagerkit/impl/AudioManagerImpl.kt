/*
 * Tracks wired and bluetooth headset presence from broadcasts and keeps AudioManager's routing in
 * step, reporting each selection through events. Construction saves the mode and speaker state for
 * stop, reads the present outputs, picks and routes an initial device, then registers for plug and
 * bluetooth connection broadcasts. Each broadcast updates a presence flag and calls
 * onDevicesChanged, which picks the next device and passes it to select; select routes, stores the
 * choice and notifies. After stop, selection requests and broadcasts are ignored.
 */
package com.netease.audiodevice.audiomanagerkit.impl

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.util.Log
import com.netease.audiodevice.audiomanagerkit.AudioManagerEvents

/**
 * Routes audio output over Android's AudioManager. Devices: 0 speaker phone, 1 wired headset,
 * 2 earpiece, 3 bluetooth headset. A headset that is plugged in or connects is selected; when the
 * selected headset goes, the last built-in choice (speaker or earpiece) comes back.
 */
class AudioManagerImpl(private val context: Context, private val events: AudioManagerEvents) {

  companion object {
    const val SPEAKER_PHONE = 0
    const val WIRED_HEADSET = 1
    const val EARPIECE = 2
    const val BLUETOOTH_HEADSET = 3
    private const val TAG = "AudioManagerImpl"
  }

  private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  /**
   * Mode and speaker state from construction time; stop puts them back.
   */
  private val savedMode = audioManager.mode
  private val savedSpeakerphoneOn = audioManager.isSpeakerphoneOn
  /**
   * Telephony support is taken to mean an earpiece exists. Without it, EARPIECE is never listed
   * and builtIn starts as the speaker.
   */
  private val hasEarpiece = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
  private var wiredHeadset = hasOutput(
    AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET
  )
  /**
   * At start, only an SCO output counts as a bluetooth headset.
   */
  private var bluetoothHeadset = hasOutput(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
  /**
   * Last seen presence, compared in onDevicesChanged so that only a new arrival triggers a switch.
   */
  private var knownWired = wiredHeadset
  private var knownBluetooth = bluetoothHeadset
  /**
   * Fallback used when no headset is present; selectAudioDevice updates it on an explicit speaker
   * or earpiece choice.
   */
  private var builtIn = if (audioManager.isSpeakerphoneOn || !hasEarpiece) SPEAKER_PHONE else EARPIECE
  private var stopped = false

  /**
   * Declared after the fields preferred() reads, since Kotlin initializes properties in order.
   */
  @Volatile var selectedAudioDevice: Int = preferred()
    private set

  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      when (intent.action) {
        // A state extra of 1 means plugged in; a missing extra reads as unplugged.
        AudioManager.ACTION_HEADSET_PLUG -> wiredHeadset = intent.getIntExtra("state", 0) == 1
        // Any state other than STATE_CONNECTED, including connecting, counts as absent.
        BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> bluetoothHeadset =
          intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED) ==
            BluetoothProfile.STATE_CONNECTED
        else -> return
      }
      // Other actions have already returned above, so only the two known actions reach here.
      onDevicesChanged()
    }
  }

  init {
    // Routed before registering, so the sticky plug broadcast is compared against a device that is
    // already applied.
    route(selectedAudioDevice)
    val filter = IntentFilter(AudioManager.ACTION_HEADSET_PLUG)
    filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
    // ACTION_HEADSET_PLUG is sticky: the current state comes back at once and is applied.
    context.registerReceiver(receiver, filter)
  }

  fun enumAudioDevices(): MutableSet<Int> {
    // The sorted set keeps ascending order, so a result reads like [0, 1, 2, 3]. The speaker is
    // always included.
    val devices = sortedSetOf(SPEAKER_PHONE)
    if (wiredHeadset) devices.add(WIRED_HEADSET)
    if (hasEarpiece) devices.add(EARPIECE)
    if (bluetoothHeadset) devices.add(BLUETOOTH_HEADSET)
    return devices
  }

  /** Selects an available device; one that is not available is refused and logged. */
  fun selectAudioDevice(device: Int) {
    // After stop, even an available device is refused.
    if (stopped || device !in enumAudioDevices()) {
      Log.w(TAG, "selectAudioDevice: $device not available")
      return
    }
    // An explicit built-in choice becomes the fallback that preferred() returns when a headset
    // goes away.
    if (device == SPEAKER_PHONE || device == EARPIECE) builtIn = device
    select(device)
  }

  /** The profile is the AudioManager mode to use (MODE_NORMAL to MODE_IN_COMMUNICATION). */
  fun setAudioProfile(profile: Int) {
    // MODE_NORMAL to MODE_IN_COMMUNICATION are the consecutive values 0 to 3, so MODE_RINGTONE and
    // MODE_IN_CALL also pass.
    if (profile < AudioManager.MODE_NORMAL || profile > AudioManager.MODE_IN_COMMUNICATION) {
      Log.w(TAG, "setAudioProfile: no such mode $profile")
      return
    }
    audioManager.mode = profile
  }

  /** Unregisters, stops bluetooth audio and gives back the mode and speaker state found at start. */
  fun stop() {
    // A second call returns here instead of unregistering again, which would throw
    // IllegalArgumentException.
    if (stopped) return
    stopped = true
    context.unregisterReceiver(receiver)
    if (selectedAudioDevice == BLUETOOTH_HEADSET) stopBluetooth()
    audioManager.isSpeakerphoneOn = savedSpeakerphoneOn
    audioManager.mode = savedMode
  }

  fun restartBluetooth() {
    // Only acts while bluetooth is selected: it drops SCO, then requests it again through route.
    if (stopped || selectedAudioDevice != BLUETOOTH_HEADSET) return
    stopBluetooth()
    route(BLUETOOTH_HEADSET)
  }

  private fun onDevicesChanged() {
    if (stopped) return
    val current = selectedAudioDevice
    // "Attached" means newly present since the last change, so a repeated broadcast with the same
    // state does not switch again.
    val wiredAttached = wiredHeadset && !knownWired
    val bluetoothAttached = bluetoothHeadset && !knownBluetooth
    knownWired = wiredHeadset
    knownBluetooth = bluetoothHeadset
    // The newest arrival wins. Example: wired is selected and bluetooth connects, so the result is
    // BLUETOOTH_HEADSET. If the selected headset leaves, preferred() gives wired, then bluetooth,
    // then builtIn.
    val next = when {
      current == WIRED_HEADSET && !wiredHeadset -> preferred()
      current == BLUETOOTH_HEADSET && !bluetoothHeadset -> preferred()
      wiredAttached -> WIRED_HEADSET
      bluetoothAttached -> BLUETOOTH_HEADSET
      else -> current
    }
    // Called even when next equals current, so events still hear about availability changes, with
    // lastDeviceChanged false.
    select(next)
  }

  private fun select(device: Int) {
    val previous = selectedAudioDevice
    // SCO is stopped only when leaving bluetooth; reselecting bluetooth keeps the link and routes
    // again.
    if (previous == BLUETOOTH_HEADSET && device != BLUETOOTH_HEADSET) stopBluetooth()
    route(device)
    selectedAudioDevice = device
    // The reported set is read after the change, and lastDeviceChanged is previous != device.
    events.onAudioDeviceChanged(device, enumAudioDevices(), previous != device)
  }

  /**
   * A wired headset ranks above bluetooth, and both rank above the built-in choice.
   */
  private fun preferred(): Int = when {
    wiredHeadset -> WIRED_HEADSET
    bluetoothHeadset -> BLUETOOTH_HEADSET
    else -> builtIn
  }

  @Suppress("DEPRECATION")
  private fun route(device: Int) {
    // The earpiece and the wired headset both just turn the speaker off; Android then plays
    // through whichever of them is present.
    when (device) {
      SPEAKER_PHONE -> audioManager.isSpeakerphoneOn = true
      BLUETOOTH_HEADSET -> {
        audioManager.isSpeakerphoneOn = false
        audioManager.startBluetoothSco()
        audioManager.isBluetoothScoOn = true
      }
      else -> audioManager.isSpeakerphoneOn = false
    }
  }

  @Suppress("DEPRECATION")
  private fun stopBluetooth() {
    audioManager.isBluetoothScoOn = false
    audioManager.stopBluetoothSco()
  }

  /**
   * True when any current output device has one of the given types.
   */
  private fun hasOutput(vararg types: Int): Boolean =
    audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { it.type in types }
}
