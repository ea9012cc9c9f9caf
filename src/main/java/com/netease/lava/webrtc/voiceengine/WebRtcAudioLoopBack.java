/*
 * Captures audio that other apps are playing, using Android playback capture, and hands it to a
 * native peer in 10 ms chunks. initRecording gets a MediaProjection from the static intent
 * callback, sizes a direct buffer whose address native code caches, and builds an AudioRecord
 * limited to a set of playback usages. startRecording then starts that recorder and spawns a
 * reader thread, and stopRecording signals the thread, joins it and releases everything. The
 * reader thread fills the shared buffer, zeroes it while the static mute flag is set, notifies
 * native code, and reports opened, closed and error events through the static state callback.
 * Calls must run init, then start, then stop, and the callbacks, being static, are shared by every
 * instance.
 */
package com.netease.lava.webrtc.voiceengine;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.netease.lava.webrtc.ContextUtils;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.ThreadUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class WebRtcAudioLoopBack {
  /**
   * Opaque handle of the native peer, set once in the constructor and passed to every native call.
   */
  private final long nativeAudioLoopBack;
  private static final boolean DEBUG = false;

  private static final String TAG = "WebRtcAudioLoopBack";

  /**
   * initRecording asks this for the MediaProjection on API levels above 28, and the reader thread
   * calls stopAudioLoopBack on it when its loop ends.
   */
  public static WebRtcAudioLoopBackIntentCallback intentCallback;
  private static WebRtcAudioLoopBackSamplesReadyCallback audioSamplesReadyCallback;
  private AudioRecord audioRecord;
  private MediaProjectionManager mediaProjectionManager;
  private MediaProjection mediaProjectionPermissionResultData;
  /**
   * Registered on the projection during initRecording and unregistered in releaseAudioResources;
   * its onStop is invoked when initRecording throws.
   */
  private static MediaProjection.Callback mCallback;

  /**
   * Upper bound stopRecording waits for the reader thread before releasing resources anyway.
   */
  private static final long AUDIO_RECORD_THREAD_JOIN_TIMEOUT_MS = 2000;

  /**
   * One buffer per 10 ms, so the frames per buffer equal the sample rate divided by 100, for
   * example 480 at 48000 Hz.
   */
  private static final int BUFFERS_PER_SECOND = 100;

  /**
   * 16-bit PCM, so each sample of each channel takes 2 bytes.
   */
  private static final int BITS_PER_SAMPLE = 16;

  private static final int CALLBACK_BUFFER_SIZE_MS = 10;

  /**
   * Multiplies the platform's minimum record buffer so the recorder has headroom beyond one chunk.
   */
  private static final int BUFFER_SIZE_FACTOR = 2;

  /**
   * Direct buffer holding exactly one 10 ms chunk; the reader thread reads into it and native code
   * reads it through the cached address.
   */
  private ByteBuffer byteBuffer;
  /**
   * Zero-filled array of the buffer's capacity, copied over a chunk to silence it while muted.
   */
  private byte[] emptyBytes;

  private int reTryCnt = 10;
  private AudioLoopBackThread audioThread;
  /**
   * Volatile and static, so a write from any thread reaches the reader thread by its next chunk
   * and applies to every instance.
   */
  private static volatile boolean microphoneMute;

  private static WebRtcAudioLoopBackStateCallback stateCallback;

  /**
   * Handler on the HandlerThread below, which delivers MediaProjection callbacks; both are created
   * in initRecording and quit in releaseAudioResources.
   */
  private Handler handler;
  private HandlerThread thread;
  /**
   * Snapshot of the Bluetooth SCO state taken in initRecording, used by startRecording to decide
   * whether to restart SCO.
   */
  private boolean isSCOon;

  /**
   * Only stores the native handle; no Android resources are touched until initRecording.
   */
  WebRtcAudioLoopBack(long nativeAudioLoopBack) {
    Logging.d(TAG, "ctor" + WebRtcAudioUtils.getThreadInfo());
    this.nativeAudioLoopBack = nativeAudioLoopBack;
    reTryCnt = 10;
  }

  /**
   * Called once per successful sizing in initRecording, after the buffer has been allocated.
   */
  private native void nativeCacheDirectBufferAddress(ByteBuffer byteBuffer, long nativeAudioRecord);

  /**
   * Tells native code that bytes of fresh audio now sit in the cached buffer; the reader thread
   * always passes 0 as the third argument.
   */
  private native void nativeDataIsRecorded(int bytes, long nativeAudioRecord, int reTryCnt);

  // Sets all recorded samples to zero if |mute| is true, i.e., ensures that
  // the microphone is muted.
  public static void setMicrophoneMute(boolean mute) {
    Logging.w(TAG, "setMicrophoneMute(" + mute + ")");
    // The reader thread checks this flag after each full read, so muting takes effect from the
    // next chunk on.
    microphoneMute = mute;
  }

  // Sets all recorded samples to zero if |mute| is true, i.e., ensures that
  // the microphone is muted.
  private void setMicrophoneMuteInternal(boolean mute) {
    Logging.w(TAG, "setMicrophoneMuteInternal(" + mute + ")");
    // Writes the same static flag as setMicrophoneMute, so muting through one instance mutes all
    // of them.
    microphoneMute = mute;
  }

  private static int getDefaultAudioSource() {
    return -1;
  }

  public static synchronized void setAudioSource(int source) {
  }

  private void setCompatAudioSource(int source) {
  }

  /**
   * Returns frames per 10 ms buffer on success, -1 on any failure, and 0 on API 28 or lower
   * without creating a recorder; for 48000 Hz stereo it returns 480 with a 1920-byte buffer.
   */
  private int initRecording(int sampleRate, int channels) {
    try {
      // A recorder left from an earlier init must be released by stopRecording before another init
      // can succeed.
      if (this.audioRecord != null) {
        reportWebRtcAudioLoopBackInitError("InitRecording called twice without StopRecording.");
        return -1;
      }
      // Playback capture needs API 29 or higher, so older devices report 0 and capture nothing.
      if (Build.VERSION.SDK_INT > 28) {
        mediaProjectionPermissionResultData =
            intentCallback.onWebRtcAudioLoopBackNeedIntent();

        if (mediaProjectionPermissionResultData == null) {
          Logging.e(TAG, "error mediaProjectionPermissionResultData");
          return -1;
        }
      } else {
        return 0;
      }

      Logging.d(TAG, "(sampleRate=" + sampleRate + ", channels=" + channels + ')');

      // The handler thread has to be running before registerCallback so that projection events
      // have a looper to arrive on.
      thread = new HandlerThread("audio_loop_handler");
      thread.start();
      handler = new Handler(thread.getLooper());

      mediaProjectionPermissionResultData.registerCallback(mCallback, handler);

      if (intentCallback == null) {
        return -1;
      }

      // Example: 2 channels give 2 × 2 = 4 bytes per frame, and 44100 Hz gives 441 frames per
      // buffer, so the buffer is 1764 bytes.
      final int bytesPerFrame = channels * (BITS_PER_SAMPLE / 8);
      final int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;

      byteBuffer = ByteBuffer.allocateDirect(bytesPerFrame * (sampleRate / BUFFERS_PER_SECOND));
      Logging.d(TAG, "byteBuffer.capacity: " + byteBuffer.capacity());
      // The silence array must match the buffer's capacity exactly, because the mute path writes
      // it over the whole chunk.
      emptyBytes = new byte[byteBuffer.capacity()];
      // Rather than passing the ByteBuffer with every callback (requiring
      // the potentially expensive GetDirectBufferAddress) we simply have the
      // the native class cache the address to the memory once.
      nativeCacheDirectBufferAddress(byteBuffer, nativeAudioLoopBack);

      // Get the minimum buffer size required for the successful creation of an
      // AudioRecord object, in byte units.
      // Note that this size doesn't guarantee a smooth recording under load.

      int channelConfig = channelCountToConfiguration(channels);
      int minBufferSize = AudioRecord.getMinBufferSize(
          sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
      // On a sizing error, the handler thread and callback registration made above are undone by
      // releaseAudioResources before returning -1.
      if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
        reportWebRtcAudioLoopBackInitError("AudioRecord.getMinBufferSize failed: " + minBufferSize);
        releaseAudioResources();
        return -1;
      }
      Logging.d(TAG, "AudioRecord.getMinBufferSize:" + minBufferSize);

      // Use a larger buffer size than the minimum required when creating the
      // AudioRecord instance to ensure smooth recording under load.
      int bufferSizeInBytes = Math.max(BUFFER_SIZE_FACTOR * minBufferSize, byteBuffer.capacity());
      Logging.d(TAG, "bufferSizeInBytes: " + bufferSizeInBytes);
      AudioRecordPreparer.prepare();
      AudioPlaybackCaptureConfiguration.Builder builder =
          AudioPlaybackCaptureFactory.createPlaybackCaptureBuilder(mediaProjectionPermissionResultData);
      AudioManager audioManager =
          (AudioManager) ContextUtils.getApplicationContext().getSystemService(
              Context.AUDIO_SERVICE);
      // Only playback tagged with one of the usages added here is captured; audio with any other
      // usage is left out.
      builder.addMatchingUsage(AudioAttributes.USAGE_MEDIA);
      builder.addMatchingUsage(AudioAttributes.USAGE_ALARM);
      builder.addMatchingUsage(AudioAttributes.USAGE_GAME);
      builder.addMatchingUsage(AudioAttributes.USAGE_UNKNOWN);
      builder.addMatchingUsage(AudioAttributes.USAGE_ASSISTANT);

      // Voice-communication playback is added only below Android 12 (API 31); from API 31 on it is
      // not requested.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        builder.addMatchingUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION);
      }
      builder.addMatchingUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY);
      builder.addMatchingUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE);
      builder.addMatchingUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);

      AudioPlaybackCaptureConfiguration config = builder.build();

      AudioCaptureSetup.prepare();
      AudioRecord.Builder builder2 = AudioRecordBuilderFactory.createAudioRecordBuilder()
                                         .setAudioFormat(new AudioFormat.Builder()
                                                             .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                                             .setSampleRate(sampleRate)
                                                             .setChannelMask(channelConfig)
                                                             .build())
                                         .setAudioPlaybackCaptureConfig(config)
                                         .setBufferSizeInBytes(bufferSizeInBytes);
      // The SCO state is read before the mode changes, the recorder is built in MODE_NORMAL, and
      // then the caller's mode is put back.
      int modeOld = audioManager.getMode();
      isSCOon = audioManager.isBluetoothScoOn();
      audioManager.setMode(AudioManager.MODE_NORMAL);
      audioRecord = builder2.build();
      audioManager.setMode(modeOld);
      // A build that returns an uninitialized recorder is treated like a build failure, and
      // resources are released.
      if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
        reportWebRtcAudioLoopBackInitError("Failed to create a new AudioRecord instance");
        releaseAudioResources();
        return -1;
      }
      logMainParameters();
      logMainParametersExtended();
      return framesPerBuffer;
    } catch (Exception e) {
      reportWebRtcAudioLoopBackInitError("AudioRecord ctor error: " + e.getMessage());
      releaseAudioResources();
      mCallback.onStop();
      return -1;
    }
  }

  /**
   * Returns true only when the recorder reports RECORDSTATE_RECORDING and a new reader thread has
   * been started; it needs a successful initRecording first.
   */
  private boolean startRecording() {
    Logging.d(TAG, "startRecording");
    try {
      if (audioRecord == null) {
        return false;
      }
      AudioManager audioManager =
          (AudioManager) ContextUtils.getApplicationContext().getSystemService(
              Context.AUDIO_SERVICE);
      // The recorder is started in MODE_NORMAL, just as it was built, and the caller's mode is
      // restored straight after.
      int mode = audioManager.getMode();
      audioManager.setMode(AudioManager.MODE_NORMAL);
      audioRecord.startRecording();
      audioManager.setMode(mode);

      // Restart Bluetooth SCO after starting the recording.
      if (isSCOon && mode == AudioManager.MODE_IN_COMMUNICATION) {
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
      }
      if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
        return false;
      }

      // If a reader thread already exists, the method returns false and no second thread is
      // started.
      if (audioThread != null) {
        return false;
      }

      audioThread = new AudioLoopBackThread("AudioLoopBackJavaThread");
      audioThread.start();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Stops the reader loop, waits up to 2 s for it, then releases resources; with no thread running
   * it still releases and returns false.
   */
  private boolean stopRecording() {
    Logging.d(TAG, "stopRecording");
    if (audioThread == null) {
      releaseAudioResources();
      return false;
    }
    audioThread.stopThread();
    // A timeout is only logged, and the method goes on to drop the thread reference and release
    // resources.
    if (!ThreadUtils.joinUninterruptibly(audioThread, AUDIO_RECORD_THREAD_JOIN_TIMEOUT_MS)) {
      Logging.e(TAG, "Join of AudioLoopBackJavaThread timed out");
      WebRtcAudioUtils.logAudioState(TAG);
    }
    audioThread = null;
    releaseAudioResources();
    return true;
  }

  /**
   * Reader loop that moves one 10 ms chunk per iteration from the recorder into the shared buffer
   * and on to native code.
   */
  private class AudioLoopBackThread extends Thread {
    /**
     * Volatile because stopThread writes it from another thread while run reads it on each
     * iteration.
     */
    private volatile boolean keepAlive = true;
    private Handler handler;

    public AudioLoopBackThread(String name) {
      super(name);
      reset();
      try {
        Looper.prepare();
        handler = new Handler(Looper.myLooper());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void run() {
      // Urgent-audio priority lowers the chance that reads fall behind the recorder.
      Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
      Logging.d(TAG, "AudioLoopBackThread" + WebRtcAudioUtils.getThreadInfo());

      System.nanoTime();
      // Opened is reported from this thread before the first read.
      reportWebRtcAudioLoopBackOpened();
      while (keepAlive) {
        // A missing recorder counts as ERROR_INVALID_OPERATION, which ends the loop below.
        int bytesRead = audioRecord != null ? audioRecord.read(byteBuffer, byteBuffer.capacity())
                                            : AudioRecord.ERROR_INVALID_OPERATION;
        // Only a completely filled chunk is forwarded, and any short or negative read takes the
        // error branch.
        if (bytesRead == byteBuffer.capacity()) {
          if (microphoneMute) {
            // clear resets the position to 0 so that the zero bytes overwrite the whole chunk.
            byteBuffer.clear();
            byteBuffer.put(emptyBytes);
          }

          // Skip the native call if the thread was stopped during the read.
          if (keepAlive) {
            nativeDataIsRecorded(bytesRead, nativeAudioLoopBack, 0);
          }

          if (null != audioSamplesReadyCallback) {
            // Copy the entire byte buffer array.  The start of the byteBuffer is not necessarily
            // at index 0.
            byte[] data = Arrays.copyOf(byteBuffer.array(), byteBuffer.capacity());
            audioSamplesReadyCallback.onWebRtcAudioLoopBackSamplesReady(
                new AudioSamples(audioRecord, data));
          }
        } else {
          String errorMessage = "AudioRecord.read failed: " + bytesRead;
          Logging.e(TAG, errorMessage);
          // Only ERROR_INVALID_OPERATION ends the loop and raises a runtime error; other failed
          // reads are logged and reading goes on.
          if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) {
            keepAlive = false;
            reportWebRtcAudioLoopBackError(errorMessage);
          }
        }
      }

      // The recorder is stopped on this thread after the loop ends, and an IllegalStateException
      // from stop is logged instead of being thrown.
      try {
        if (audioRecord != null) {
          audioRecord.stop();
        }
      } catch (IllegalStateException e) {
        Logging.e(TAG, "AudioRecord.stop failed: " + e.getMessage());
      }
      // The intent callback is told to stop before closed is reported, and both run on this reader
      // thread.
      intentCallback.stopAudioLoopBack();
      reportWebRtcAudioLoopBackClosed();
    }

    /**
     * Only sets the flag; the loop ends after the read in progress returns.
     */
    public void stopThread() {
      Logging.d(TAG, "stopThread");
      keepAlive = false;
    }

    public void reset() {}
  }

  private void logMainParameters() {
    Logging.d(TAG,
        "AudioLoopBack: "
            + "session ID: " + audioRecord.getAudioSessionId() + ", "
            + "channels: " + audioRecord.getChannelCount() + ", "
            + "sample rate: " + audioRecord.getSampleRate());
  }

  /**
   * getBufferSizeInFrames is available from API 23 (M), so older devices skip this log.
   */
  private void logMainParametersExtended() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Logging.d(TAG,
          "AudioRecord: "
              // The frame count of the native AudioRecord buffer.
              + "buffer size in frames: " + audioRecord.getBufferSizeInFrames());
    }
  }

  // Helper method which throws an exception  when an assertion has failed.
  private static void assertTrue(boolean condition) {
    if (!condition) {
      throw new AssertionError("Expected condition to be true");
    }
  }

  /**
   * Any count other than 1, such as 0 or 4, maps to stereo.
   */
  private int channelCountToConfiguration(int channels) {
    return (channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);
  }

  /**
   * The argument is ignored and false is always reported; the enableBuiltInNS method below does
   * the same.
   */
  private boolean enableBuiltInAEC(boolean enable) {
    return false;
  }

  private boolean enableBuiltInNS(boolean enable) {
    return false;
  }

  /**
   * Called on every init failure path and by stopRecording; it nulls audioRecord so that a later
   * initRecording passes the double-init check.
   */
  private void releaseAudioResources() {
    Logging.d(TAG, "releaseAudioResources");
    try {
      // A failure in release is swallowed so that the projection and handler thread cleanup below
      // still runs.
      if (audioRecord != null) {
        audioRecord.release();
        audioRecord = null;
      }
    } catch (Exception ex) {
      // ignore here
    }
    if (Build.VERSION.SDK_INT > 21 && mediaProjectionPermissionResultData != null) {
      mediaProjectionPermissionResultData.unregisterCallback(mCallback);
    }

    // The handler was built on the HandlerThread's looper, so both calls end that same looper.
    if (this.handler != null) {
      this.handler.getLooper().quit();
    }
    if (this.thread != null) {
      this.thread.quit();
    }
  }

  /**
   * Logs the error and the audio state, and forwards the message to the state callback if one is
   * set; the calls come from initRecording on the caller's thread.
   */
  private void reportWebRtcAudioLoopBackInitError(String errorMessage) {
    Logging.e(TAG, "Init recording error: " + errorMessage);
    WebRtcAudioUtils.logAudioState(TAG);
    if (stateCallback != null) {
      stateCallback.onWebRtcAudioLoopBackInitError(errorMessage);
    }
  }

  /**
   * Raised from the reader thread when a read returns ERROR_INVALID_OPERATION.
   */
  private void reportWebRtcAudioLoopBackError(String errorMessage) {
    Logging.e(TAG, "Run-time recording error: " + errorMessage);
    WebRtcAudioUtils.logAudioState(TAG);
    if (stateCallback != null) {
      stateCallback.onWebRtcAudioLoopBackError(errorMessage);
    }
  }

  /**
   * Called on the reader thread just before its read loop begins.
   */
  private void reportWebRtcAudioLoopBackOpened() {
    Logging.d(TAG, "opened");
    if (stateCallback != null) {
      stateCallback.onWebRtcAudioLoopBackOpened();
    }
  }

  /**
   * Called on the reader thread after the recorder is stopped and the intent callback has been
   * told.
   */
  private void reportWebRtcAudioLoopBackClosed() {
    Logging.d(TAG, "closed");
    if (stateCallback != null) {
      stateCallback.onWebRtcAudioLoopBackClosed();
    }
  }

  /**
   * onWebRtcAudioLoopBackNeedIntent must return the MediaProjection to capture from, where null
   * makes initRecording fail; stopAudioLoopBack is called when the reader loop ends.
   */
  public interface WebRtcAudioLoopBackIntentCallback {
    MediaProjection onWebRtcAudioLoopBackNeedIntent();
    void stopAudioLoopBack();
  }

  /**
   * Static, so it replaces the callback for every instance, and it must be set before
   * initRecording.
   */
  public static void setIntentCallback(
      WebRtcAudioLoopBackIntentCallback callback) {
    Logging.d(TAG, "Set Intent callback");
    intentCallback = callback;
  }

  /**
   * Must be set before initRecording, which registers it on the projection and calls onStop if
   * setup throws.
   */
  public static void setMediaProjectionCallback(MediaProjection.Callback callback) {
    mCallback = callback;
  }

  public enum AudioLoopBackStartErrorCode {
    AUDIO_RECORD_START_EXCEPTION,
    AUDIO_RECORD_START_STATE_MISMATCH,
  }

  /**
   * Receives lifecycle events: init errors on the thread calling initRecording, and the other
   * three events on the reader thread.
   */
  public interface WebRtcAudioLoopBackStateCallback {
    void onWebRtcAudioLoopBackInitError(String errorMessage);
    void onWebRtcAudioLoopBackError(String errorMessage);
    void onWebRtcAudioLoopBackOpened();
    void onWebRtcAudioLoopBackClosed();
  }

  public static void setStateCallback(WebRtcAudioLoopBackStateCallback callback) {
    Logging.d(TAG, "Set state callback");
    stateCallback = callback;
  }

  /**
   * Invoked on the reader thread for each full chunk when a listener is set.
   */
  public interface WebRtcAudioLoopBackSamplesReadyCallback {
    void onWebRtcAudioLoopBackSamplesReady(AudioSamples audioSamples);
  }

  /**
   * Static, so one listener receives samples from every instance.
   */
  public static void setOnAudioSamplesReady(
          WebRtcAudioLoopBackSamplesReadyCallback callback) {
    audioSamplesReadyCallback = callback;
  }

  /**
   * Immutable snapshot of the recorder's format, channel count and sample rate, taken at
   * construction, together with one chunk of bytes.
   */
  public static class AudioSamples {
    private final int audioFormat;
    private final int channelCount;
    private final int sampleRate;

    private final byte[] data;

    private AudioSamples(AudioRecord audioRecord, byte[] data) {
      this.audioFormat = audioRecord.getAudioFormat();
      this.channelCount = audioRecord.getChannelCount();
      this.sampleRate = audioRecord.getSampleRate();
      this.data = data;
    }

    public int getAudioFormat() {
      return audioFormat;
    }

    public int getChannelCount() {
      return channelCount;
    }

    /**
     * Returns the stored array itself, so changes made by the caller are visible to anyone else
     * holding it.
     */
    public byte[] getData() {
      return data;
    }

    public int getSampleRate() {
      return sampleRate;
    }
  }
}
