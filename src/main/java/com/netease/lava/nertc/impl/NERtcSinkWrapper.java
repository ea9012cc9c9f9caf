/*
 * Turns events from the lite engine's sink interfaces into calls on the NERtc SDK callbacks. Each
 * handler converts lite codes (device types and states, stream types, network types, mixing
 * errors, probe results) into SDK values. It then picks a target callback and hands the call to
 * runOnListenerThread, which runs it inline on the listener handler's looper or posts it there.
 * The setters at the end fill the shared state read by every handler: callbacks, main-channel
 * flag, handler, audio observer and engine lock. A few events go through reportNotifyEvent, which
 * times the callback and reports the duration to the main channel's lite engine under the engine
 * lock.
 */
package com.netease.lava.nertc.impl;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.netease.compiler.CheckCallback;
import com.netease.lava.nertc.impl.lite.LiteHelper;
import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcConstants;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.audio.NERtcAudioProcessObserver;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.LiteEngineCenter;
import com.netease.yunxin.lite.model.LiteSDKAudioVolumeInfo;
import com.netease.yunxin.lite.model.LiteSDKEngineSink;
import com.netease.yunxin.lite.model.LiteSDKProbeEngineSink;
import com.netease.yunxin.lite.model.LiteSDKProbeResult;
import com.netease.yunxin.lite.model.LiteSDKPushStreamingEngineSink;

import java.nio.ByteBuffer;

/**
 * One object implements the engine, push-streaming and probe sink interfaces, so it can be
 * registered for all three. Most handlers copy the callback fields they need into locals first,
 * then pass a lambda that uses those copies to runOnListenerThread.
 */
public class NERtcSinkWrapper implements LiteSDKEngineSink, LiteSDKPushStreamingEngineSink,
        LiteSDKProbeEngineSink {
    private static final String TAG = "NERtcSinkWrapper";

    /**
     * Base callback, set only through setCallback. Join, leave, disconnect, user join and leave,
     * role change, and main-stream audio and video start and stop go here when no channel callback
     * is set. It also needs mIsMainChannel to be true.
     */
    private NERtcCallback mCallback = null;
    /**
     * Holds the same object as mCallback when that object implements NERtcCallbackEx, otherwise
     * null. Events declared only on the extended interface are therefore dropped for a plain
     * NERtcCallback.
     */
    private NERtcCallbackEx mCallbackEx = null;
    /**
     * Set on its own through setChannelCallback, not through setCallback. Routing does not check
     * mIsMainChannel before delivering to it, so a non-main channel still receives events here.
     */
    private NERtcChannelCallback mChannelCallback = null;
    /**
     * Written only by setCallback, together with the callbacks. For routed events that have no
     * channel callback, false means the event is dropped even when mCallback or mCallbackEx is
     * set.
     */
    private boolean mIsMainChannel;
    /**
     * Monitor used by reportNotifyEvent while it reaches the main channel's lite engine. It stays
     * null until setEngineLock supplies one.
     */
    private Object mEngineLock = null;

    /** the callback of NERtcAudioProcessObserver. */
    private volatile NERtcAudioProcessObserver mAudioProcessObserver = null;
    
    /**
     * Starts on the main looper. setCallbackHandler replaces it, and swaps a null argument for a
     * fresh main-looper handler, so within this class the field is never assigned null.
     */
    private Handler mCallbackListener = new Handler(Looper.getMainLooper());

    /**
     * Indexes a fixed nine-entry name table by position, so the argument must be in the range 0 to
     * 8. Only the log line in onNetworkTypeChanged uses it, to name the value returned by
     * liteNetWorkToSDK.
     */
    private static String connectionTypeName(int type) {
        return new String[]{"UNKNOWN", "ETHERNET", "WIFI", "2G", "3G", "4G", "5G", "BLUETOOTH", "NONE"}[type];
    }

    /**
     * Maps lite network codes to SDK connection constants case by case. Codes 1 to 6 become
     * ethernet, wifi, 2G, 3G, 4G and 5G, 8 becomes bluetooth and 9 becomes none. Any other code,
     * including 0 and 7, becomes CONNECTION_UNKNOWN.
     */
    private int liteNetWorkToSDK(int networkType) {
        switch (networkType) {
            case 1: {
                return NERtcConstants.ConnectionType.CONNECTION_ETHERNET;
            }
            case 2: {
                return NERtcConstants.ConnectionType.CONNECTION_WIFI;
            }
            case 3: {
                return NERtcConstants.ConnectionType.CONNECTION_2G;
            }
            case 4: {
                return NERtcConstants.ConnectionType.CONNECTION_3G;
            }
            case 5: {
                return NERtcConstants.ConnectionType.CONNECTION_4G;
            }
            case 6: {
                return NERtcConstants.ConnectionType.CONNECTION_5G;
            }
            case 8: {
                return NERtcConstants.ConnectionType.CONNECTION_BLUETOOTH;
            }
            case 9: {
                return NERtcConstants.ConnectionType.CONNECTION_NONE;
            }
            default: {
                return NERtcConstants.ConnectionType.CONNECTION_UNKNOWN;
            }
        }
    }

    /**
     * Single-method interface, so each caller of reportNotifyEvent can pass the callback
     * invocation as a lambda that it runs and times.
     */
    private interface ReportNotifyTask {
        void reportEvent();
    }

    /**
     * Runs the task, then reports how long it took, in nanoseconds, to the main channel's lite
     * engine under the event name. It is always called from inside a runnable given to
     * runOnListenerThread, so both the callback and the report happen on the listener thread.
     */
    private void reportNotifyEvent(String eventName, ReportNotifyTask task) {
        // The clock starts before the task, so the reported time covers the application's callback
        // body.
        long start  = System.nanoTime();
        // The callback runs before the lock is taken and before either null check, so it is
        // delivered even when the report is later skipped.
        task.reportEvent();
        // setEngineLock must have supplied a non-null object before any reported event arrives,
        // because synchronized needs a real monitor.
        synchronized (mEngineLock) {
            // Reads the main channel through the NERtcCore singleton rather than through this
            // wrapper. A secondary channel's events are therefore reported through the main
            // channel's engine as well.
            if (NERtcCore.getInstance().getMainChannel() != null) {
                if (NERtcCore.getInstance().getMainChannel().getLiteEngine() == null){
                    Logging.e(TAG, "report Notify event failed, lite engine is null.");
                    return;
                }
                // The elapsed time is taken after the lock is acquired and after the null checks.
                // It therefore includes any wait for mEngineLock, not only the callback.
                long time = System.nanoTime() - start;
                int ret = NERtcCore.getInstance().getMainChannel().getLiteEngine().reportNotifyConsEvent(eventName, time);
                // A non-zero return is only logged as a warning. The callback has already run and
                // nothing is retried.
                if (ret != 0) {
                    Logging.w(TAG, "report failed, ret ： " + ret);
                }
            } else {
                Logging.e(TAG, "report Notify event failed, main channel is null.");
            }
        }
    }

    /**
     * Delivers a callback on the looper of mCallbackListener, either at once or later. Each
     * handler that uses it relies on this to move work off the engine's calling thread.
     */
    private void runOnListenerThread(Runnable runnable) {
        Handler handler = mCallbackListener;
        if (null == handler) {
            Logging.w(TAG, "handler is null !!!");
            return;
        }
        // Looper.myLooper() returns null on a thread without a looper. Such a thread never matches
        // the handler's looper, so the runnable is always posted.
        Looper looper = Looper.myLooper();
        // When posted, runnables from the same handler run in the order they were posted. Two
        // posts from one event, as in onUserJoin, reach the application in that order.
        if (looper != handler.getLooper()) {
            handler.post(runnable);
        } else {
            // Already on the listener looper, the runnable runs synchronously. Posting here would
            // make the callback arrive after the current message finishes.
            runnable.run();
        }
    }

    /**
     * Lite stream type 2 maps to main and 3 maps to sub. Every other value falls back to main, so
     * toNeRtcVideoType(0) also yields kNERtcVideoStreamTypeMain.
     */
    private NERtcVideoStreamType toNeRtcVideoType(int streamType) {
        switch (streamType) {
            case 2:
                return NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
            case 3:
                return NERtcVideoStreamType.kNERtcVideoStreamTypeSub;
            default:
                return NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
        }
    }

    @CheckCallback
    @Override
    public void OnAudioDeviceError(String deviceId, int liteType, int liteError) {
        Logging.e(TAG, "OnAudioDeviceError, deviceId:" + deviceId + ", type:" + liteType + ", error:" + liteError);

        // lite device type -> SDK device type
        int type;
        // Lite types 1 and 2 pass through unchanged. Any other type logs an error and returns
        // before the error code is looked at.
        switch (liteType) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            default:
                Logging.e(TAG, "Unexpected value: " + liteType);
                return;
        }

        // lite device error -> SDK device state
        int state;

        // Lite errors 1 and 4 both become state 3, and 2 and 5 both become state 4. For example,
        // liteType 2 with liteError 5 delivers onAudioDeviceStateChange(2, 4). Any other error
        // returns without logging.
        switch (liteError) {
            case 1:
            case 4:
                state = 3;
                break;
            case 2:
            case 5:
                state = 4;
                break;
            default:
                return;
        }
        
        // Copied into a final local so the runnable keeps the callback seen now, even if
        // setCallback changes the field before a posted runnable runs.
        NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal) {
            final int typeFinal = type;
            final int stateFinal = state;
            // Unlike OnAudioDeviceStateChanged, this path calls the callback directly and does not
            // go through reportNotifyEvent, so no duration is reported.
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    callbackExFinal.onAudioDeviceStateChange(typeFinal, stateFinal);
                }
            });
        }
    }

    @CheckCallback
    @Override
    public void OnAudioDeviceStateChanged(String deviceId, int liteType, int liteState) {
        Logging.i(TAG, "OnAudioDeviceStateChanged, deviceId:" + deviceId + ", type:" + liteType + ", state:" + liteState);
        // lite device type -> SDK device type
        int type;
        switch (liteType) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            default:
                Logging.e(TAG, "Unexpected value: " + liteType);
                return;
        }

        // lite device state -> SDK device state
        int state;

        // Lite state 3 becomes SDK state 1 and 4 becomes 2. For example, liteType 1 with liteState
        // 4 delivers onAudioDeviceStateChange(1, 2). Other states return silently.
        switch (liteState) {
            case 3:
                state = 1;
                break;
            case 4:
                state = 2;
                break;
            default:
                return;
        }
        NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal) {
            final int typeFinal = type;
            final int stateFinal = state;
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    // reportNotifyEvent is called inside the runnable, so the callback runs, the
                    // timing starts and the engine lock is taken on the listener thread, not the
                    // engine thread.
                    reportNotifyEvent("OnAudioDeviceStateChanged", () -> callbackExFinal.onAudioDeviceStateChange(typeFinal, stateFinal));
                }
            });
        }
    }

    /**
     * Routing rule used throughout: a channel callback wins over the main callbacks. mCallbackEx
     * is used only when no channel callback exists and this is the main channel. Here, like
     * mCallbackEx, mChannelCallback is read once before the post.
     */
    @CheckCallback
    @Override
    public void OnLocalVideoRenderSizeChanged(int streamType, int width, int height) {
        Logging.i(TAG, "OnLocalVideoRenderSizeChanged, streamType:"+streamType + " , width: " +width + ", height: " + height);
        NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;

        if (null != channelCallbackFinal){
            // toNeRtcVideoType runs inside the lambda, on the listener thread. A streamType of 3
            // arrives as the sub type and any value other than 3 as main.
            runOnListenerThread(() -> channelCallbackFinal.onLocalVideoRenderSizeChanged(toNeRtcVideoType(streamType),
                    width, height));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onLocalVideoRenderSizeChanged(toNeRtcVideoType(streamType),
                    width, height));
        }
    }

    @CheckCallback
    @Override
    public void OnMediaRelayDidReceiveEvent(int event, int errorCode, String s1, long l) {
        // The destination uid l is logged but not forwarded. Both targets receive only event,
        // errorCode and the destination channel name s1.
        Logging.i(TAG, "OnMediaRelayDidReceiveEvent, event:"+event + ", errorCode:" +errorCode + ", destChannelName: "+s1 +", destUid: "+l);
        NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> channelCallbackFinal.onMediaRelayReceiveEvent(event, errorCode, s1));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onMediaRelayReceiveEvent(event, errorCode, s1));
        }
    }

    @CheckCallback
    @Override
    public void OnMediaRelayStateDidChange(int state, String s, long l) {
        Logging.i(TAG, "OnMediaRelayStateDidChange, state:"+state + ", destChannelName: "+s +", destUid: "+l);
        NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            // As with the relay event, the long l appears only in the log. The SDK callbacks
            // receive the state and the channel name.
            runOnListenerThread(() ->  channelCallbackFinal.onMediaRelayStatesChange(state, s));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onMediaRelayStatesChange(state, s));
        }
    }

    @CheckCallback
    @Override
    public void OnRejoin(int result, long channelId, long userId) {
        // userId is logged but not passed on. Both onReJoinChannel targets receive only the result
        // and the channel id.
        Logging.i(TAG, "OnRejoin, result:"+result + ", channelId:" +channelId + ", userId:"+userId);
        NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() ->  channelCallbackFinal.onReJoinChannel(result, channelId));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onReJoinChannel(result, channelId));
        }
    }

    @CheckCallback
    @Override
    public void OnRejoinStart(long channelId, long uid) {
        Logging.i(TAG, "OnRejoinStart, channelId:" + channelId + ", userId:" + uid);
        NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            // The channel callback gets the channel id and uid. The main-channel extended callback
            // is invoked with no arguments.
            runOnListenerThread(() -> channelCallbackFinal.onReconnectingStart(channelId, uid));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onReconnectingStart());
        }
    }

    @CheckCallback
    @Override
    public void OnVideoReceiveSizeChanged(long userId, int streamType, int width, int height) {
        Logging.i(TAG, "onVideoReceiveSizeChanged, userId:"+userId + " , streamType: "+streamType + ", width: "+width + " , height:" + height);
        NERtcCallbackEx callbackExFinal = mCallbackEx;

        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            // Stream type conversion happens at delivery time. For example, streamType 3 with a
            // 640x360 frame reaches the callback as onRemoteVideoSizeChanged(userId,
            // kNERtcVideoStreamTypeSub, 640, 360).
            runOnListenerThread(() -> channelCallbackFinal.onRemoteVideoSizeChanged(userId,
                                                            toNeRtcVideoType(streamType), width, height));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onRemoteVideoSizeChanged(userId,
                                                            toNeRtcVideoType(streamType), width, height));
        }
    }

    @CheckCallback
    @Override
    public void onApiCallExecuted(String api, int result, String message) {
        NERtcCallbackEx callbackExFinal = mCallbackEx;

        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> channelCallbackFinal.onApiCallExecuted(api, result, message));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onApiCallExecuted(api, result, message));
        }
    }

    @CheckCallback
    @Override
    public void onAudioDeviceRoutingChanged(int routing) {
        // Routing changes skip the channel callback and the main-channel check. Any installed
        // mCallbackEx receives them.
        Logging.i(TAG, "onAudioDeviceRoutingChanged routing: "+routing);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal) {
            // lite routing -> SDK output device, unknown routings map to 0
            int r = 0;
            // Lite routes 1 and 2 pass through, and 4 becomes 3. Any other value keeps the initial
            // 0 and is still delivered, so routing 3 reaches onAudioDeviceChanged as 0.
            switch (routing) {
                case 1:
                    r = 1;
                    break;
                case 2:
                    r = 2;
                    break;
                case 4:
                    r = 3;
                    break;
                default:
                    break;
            }
            final int route = r;
            runOnListenerThread(() -> callbackExFinal.onAudioDeviceChanged(route));
        }
    }

    @CheckCallback
    @Override
    public void onAudioEffectFinished(int effectId) {
        Logging.i(TAG, "onAudioEffectFinished, effectId:"+effectId);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal){
            runOnListenerThread(() -> callbackExFinal.onAudioEffectFinished(effectId));
        }
    }

    @CheckCallback
    @Override
    public void onAudioEffectTimestampUpdate(int effectId, long timeStampMS) {
        Logging.i(TAG, "onAudioEffectTimestampUpdate, effectId:"+effectId + ", timestamp: "+ timeStampMS);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal){
            runOnListenerThread(() -> callbackExFinal.onAudioEffectTimestampUpdate(effectId, timeStampMS));
        }
    }

    /**
     * Callback for audio has howling.
     *
     * @param status the status of audio howling:
     *                    <li>true: audio has howling</li>
     *                    <li>false: audio has no howling</li>
     */
    @CheckCallback
    @Override
    public void onAudioHasHowling(boolean status) {
        // Called on the engine's calling thread, not posted through runOnListenerThread, so the
        // observer must handle being invoked from that thread.
        if (null != mAudioProcessObserver) {
            mAudioProcessObserver.onAudioHasHowling(status);
        }
    }

    @CheckCallback
    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        Logging.i(TAG, "onAudioMixingStateChanged, state:"+state + ", errorCode:"+errorCode);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null == callbackExFinal) {
            return;
        }

        // Only states 1 and 0 produce a callback. State 1 uses the lite error code to choose the
        // SDK value, while state 0 ignores errorCode completely.
        switch (state) {
            case 1:
                // lite error codes 3..15 map to SDK error codes 1..13
                switch (errorCode) {
                    case 3:
                        runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(1));
                        break;
                    case 4:
                        runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(2));
                        break;
                    case 5:
                        runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(3));
                        break;
                    case 6:
                        runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(4));
                        break;
                    case 7:
                        runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(5));
                        break;
                    case 8:
                        runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(6));
                        break;
                    case 9:
                        runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(7));
                        break;
                    case 10:
                        runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(8));
                        break;
                    case 11:
                        runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(9));
                        break;
                    case 12:
                        runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(10));
                        break;
                    case 13:
                        runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(11));
                        break;
                    case 14:
                        runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(12));
                        break;
                    case 15:
                        runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(13));
                        break;
                    default:
                        break;
                }
                break;
            case 0:
                // State 0 always reports SDK value 0, whatever errorCode carries.
                runOnListenerThread(() -> callbackExFinal.onAudioMixingStateChanged(0));
                break;
            default:
                // Any state other than 0 and 1 is dropped without a log.
                break;
        }
    }

    @CheckCallback
    @Override
    public void onAudioMixingTimestampUpdate(long timeStampMS) {
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal){
            // Not logged, unlike onAudioEffectTimestampUpdate, and goes only to mCallbackEx, never
            // to the channel callback.
            runOnListenerThread(() -> callbackExFinal.onAudioMixingTimestampUpdate(timeStampMS));
        }
    }

    @CheckCallback
    @Override
    public void onAudioRecording(int code, String filePath) {
        Logging.i(TAG, "onAudioRecording, code: "+code + ", filePath: "+filePath);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal){
            runOnListenerThread(() -> callbackExFinal.onAudioRecording(code, filePath));
        }
    }

    @CheckCallback
    @Override
    public void onCameraExposureChanged(int left, int top, int right, int bottom) {
        Logging.i(TAG, "onCameraExposureChanged left: "+left + " ,top: "+top + " ,right: "+right + " ,bottom: "+bottom);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal){
            // The Rect is built inside the lambda, so a new object is created on the listener
            // thread for each delivery from the four edge values.
            runOnListenerThread(() -> callbackExFinal.onCameraExposureChanged( new Rect(left, top, right, bottom)));
        }
    }

    @CheckCallback
    @Override
    public void onCameraFocusChanged(int left, int top, int right, int bottom) {
        Logging.i(TAG, "onCameraFocusChanged left: "+left + " ,top: "+top + " ,right: "+right + " ,bottom: "+bottom);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal){
            // Same delivery as exposure: any installed mCallbackEx receives it, with no
            // main-channel check and no channel callback.
            runOnListenerThread(() -> callbackExFinal.onCameraFocusChanged(new Rect(left, top, right, bottom)));
        }
    }

    @CheckCallback
    @Override
    public void onChannelStateChanged(int state, int reason) {
        Logging.i(TAG, "onChannelStateChanged state: "+state + " ,reason: "+reason);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;

        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> {
                // LiteHelper.liteChannelStateToSDK converts the state inside the timed task, so
                // its cost is included in the duration reported as "OnChannelStateChanged".
                reportNotifyEvent("OnChannelStateChanged", () -> channelCallbackFinal.onConnectionStateChanged(LiteHelper.liteChannelStateToSDK(state), reason));
            });
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> {
                reportNotifyEvent("OnChannelStateChanged", () -> callbackExFinal.onConnectionStateChanged(LiteHelper.liteChannelStateToSDK(state), reason));
            });
        }
    }

    @CheckCallback
    @Override
    public void onDisconnect(int reason) {
        Logging.i(TAG, "onDisconnect reason: "+reason );
        // Uses the base mCallback, not mCallbackEx, so a callback that implements only
        // NERtcCallback still receives disconnects on the main channel.
        final NERtcCallback callbackFinal = mCallback;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> channelCallbackFinal.onDisconnect(reason));
        } else if(null != callbackFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackFinal.onDisconnect(reason));
        }
    }

    @CheckCallback
    @Override
    public void onError(int errorCode) {
        Logging.e(TAG, "onError, errorCode:"+errorCode);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> channelCallbackFinal.onError(errorCode));
        } else if(null != callbackExFinal && mIsMainChannel){
            runOnListenerThread(() -> callbackExFinal.onError(errorCode));
        }
    }

    @CheckCallback
    @Override
    public void onFirstPacketSentForPushStreaming(int result, long channelId, String msg, long sentTs) {}

    @CheckCallback
    @Override
    public void onSetUserPubStreamTypeError(int error, long userId) {}

    @CheckCallback
    @Override
    public void onJoin(int result, long channelId, long userId, int role, long rtt, long elapsed, String errMsg) {
        Logging.i(TAG, "onJoin result: "+result + " ,channelId: "+channelId + " ,userId: "+userId + " ,role: "+role + " ,rtt: "+rtt + " ,elapsedTime: "+elapsed + " ,errMsg: "+errMsg);
        // Join results go to the base callback. Both targets receive the arguments in the order
        // result, channelId, elapsed, userId. role, rtt and errMsg appear only in the log.
        final NERtcCallback callbackFinal = mCallback;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> {
                // The join callback is timed and reported as "OnJoin" through reportNotifyEvent,
                // under the engine lock.
                reportNotifyEvent("OnJoin", () -> channelCallbackFinal.onJoinChannel(result, channelId, elapsed, userId));
            });
        } else if(null != callbackFinal && mIsMainChannel) {
            runOnListenerThread(() -> {
                reportNotifyEvent("OnJoin", () -> callbackFinal.onJoinChannel(result, channelId, elapsed, userId));
            });
        }
    }

    @CheckCallback
    @Override
    public void onLabFeatureCallback(String key, String param) {
        // Results under the key "asr_caption_result" are not logged. They are still forwarded like
        // every other key.
        if (!key.equals("asr_caption_result")) {
            Logging.i(TAG, "onLabFeatureCallback, key:" + key + " , param: "+param);
        }
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> channelCallbackFinal.onLabFeatureCallback(key, param));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onLabFeatureCallback(key, param));
        }
    }

    @CheckCallback
    @Override
    public void onLeave(int result, long channelId) {
        Logging.i(TAG, "onLeave result: "+result + " ,channelId: "+channelId );
        final NERtcCallback callbackFinal = mCallback;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            // Leave uses the base callback and forwards only result. channelId appears only in the
            // log.
            runOnListenerThread(() -> channelCallbackFinal.onLeaveChannel(result));
        } else if(null != callbackFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackFinal.onLeaveChannel(result));
        }
    }

    @CheckCallback
    @Override
    public void onLiveStreamState(String taskId, String url, int errorCode) {
        Logging.i(TAG, "onLiveStreamState, taskId:" + taskId + ", url:" + url + ", stateCode:" + errorCode);
        final NERtcCallbackEx callbackEx = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (channelCallbackFinal != null){
            runOnListenerThread(() -> channelCallbackFinal.onLiveStreamState(taskId, url, errorCode));
        }else if (callbackEx != null && mIsMainChannel) {
            // Live stream state goes to the channel callback first, then to the main-channel
            // extended callback, with taskId, url and code passed unchanged.
            runOnListenerThread(() -> callbackEx.onLiveStreamState(taskId, url, errorCode));
        }
    }

    @CheckCallback
    @Override
    public void onLocalAudioFirstPacketSent(int liteStreamType) {
        Logging.i(TAG, "onLocalAudioFirstPacketSent streamType: "+liteStreamType );
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            // LiteHelper.getAudioStreamTypeFromLite converts the lite stream type on the listener
            // thread, at delivery.
            runOnListenerThread(() -> channelCallbackFinal.onLocalAudioFirstPacketSent(LiteHelper.getAudioStreamTypeFromLite(liteStreamType)));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onLocalAudioFirstPacketSent(LiteHelper.getAudioStreamTypeFromLite(liteStreamType)));
        }
    }

    @CheckCallback
    @Override
    public void onLocalAudioVolumeIndication(int volume, boolean isAudible) {
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal) {
            // Each delivery calls both overloads in one runnable, the volume-only one first. An
            // implementation that overrides both sees two calls per indication.
            runOnListenerThread(() -> {
                channelCallbackFinal.onLocalAudioVolumeIndication(volume);
                channelCallbackFinal.onLocalAudioVolumeIndication(volume, isAudible);
            });
        } else if (null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> {
                callbackExFinal.onLocalAudioVolumeIndication(volume);
                callbackExFinal.onLocalAudioVolumeIndication(volume, isAudible);
            });
        }
    }

    @CheckCallback
    @Override
    public void onLocalVideoEncoderWatermarkState(int streamType, int state) {
        Logging.i(TAG, "onLocalVideoEncoderWatermarkState, streamType:" + streamType + ", state: " + state);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal) {
            runOnListenerThread(() -> {
                // Unlike toNeRtcVideoType, any value other than 2 becomes the sub type here. For
                // example, streamType 0 is reported as kNERtcVideoStreamTypeSub.
                NERtcVideoStreamType newStream = streamType == 2 ? NERtcVideoStreamType.kNERtcVideoStreamTypeMain : NERtcVideoStreamType.kNERtcVideoStreamTypeSub;
                callbackExFinal.onLocalVideoWatermarkState(newStream, state);
            });
        }
    }

    @CheckCallback
    @Override
    public void onMediaRightDidChanged(boolean isAudioForbidden, boolean isVideoForbidden) {
        Logging.i(TAG, "onMediaRightDidChanged, isAudioBannedByServer:" + isAudioForbidden + ", isVideoBannedByServer:" + isVideoForbidden);

        final NERtcCallbackEx callbackExFinal = mCallbackEx;

        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> channelCallbackFinal.onMediaRightChange(isAudioForbidden, isVideoForbidden));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onMediaRightChange(isAudioForbidden, isVideoForbidden));
        }
    }

    @CheckCallback
    @Override
    public void onNetworkTypeChanged(int type) {
        Logging.i(TAG, "onNetworkTypeChanged, newType:" + type);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal){
            // The local named liteType already holds the SDK constant returned by
            // liteNetWorkToSDK. connectionTypeName then indexes its name table with that SDK value
            // for the log line.
            final int liteType = liteNetWorkToSDK(type);
            Logging.i(TAG, "onNetworkTypeChanged: " + connectionTypeName(liteType));
            runOnListenerThread(() -> callbackExFinal.onConnectionTypeChanged(liteType));
        }
    }

    @CheckCallback
    @Override
    public void onPermissionKeyWillExpire() {
        Logging.i(TAG, "onPermissionKeyWillExpire");
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal) {
            // No arguments are forwarded, and any installed mCallbackEx is notified whatever the
            // channel.
            runOnListenerThread(() -> callbackExFinal.onPermissionKeyWillExpire());
        }
    }

    @CheckCallback
    @Override
    public void onProbeNetworkQuality(int type) {
        Logging.i(TAG, "onProbeNetworkQuality, quality:"+type);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal) {
            // The lite quality value is passed to onLastmileQuality unchanged, with no mapping.
            runOnListenerThread(() -> callbackExFinal.onLastmileQuality(type));
        }
    }

    @CheckCallback
    @Override
    public void onProbeResult(LiteSDKProbeResult liteSDKProbeResult) {
        Logging.i(TAG, "onProbeResult, result:"+liteSDKProbeResult);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal){
            // A null lite result leaves result null, and the callback is still posted, so
            // onLastmileProbeResult can receive null.
            LastmileProbeResult result = null;
            if (null != liteSDKProbeResult) {
                result = new LastmileProbeResult();
                // The lite type becomes state through a narrowing cast to short, and rtt through a
                // cast to int.
                result.state = (short) liteSDKProbeResult.type;
                result.rtt = (int)liteSDKProbeResult.rtt;
                if (null != liteSDKProbeResult.upLinkResult) {
                    LastmileProbeResult.LastmileProbeOneWayResult uplinkReport = new LastmileProbeResult.LastmileProbeOneWayResult();
                    // Each one-way report is created only when its lite counterpart exists. A
                    // missing uplink or downlink leaves that report field as the default of a new
                    // LastmileProbeResult.
                    result.uplinkReport = uplinkReport;
                    uplinkReport.packetLossRate = (int)liteSDKProbeResult.upLinkResult.packetLossRate;
                    // The cast binds before the multiplication, so the lite value is truncated to
                    // int first and then scaled by 1000. For example, 350 becomes 350000.
                    uplinkReport.availableBandwidth = (int)liteSDKProbeResult.upLinkResult.availableBandwidth * 1000;
                    uplinkReport.jitter = (int)liteSDKProbeResult.upLinkResult.jitter;
                }
                if (null != liteSDKProbeResult.downLinkResult) {
                    LastmileProbeResult.LastmileProbeOneWayResult downlinkReport = new LastmileProbeResult.LastmileProbeOneWayResult();
                    result.downlinkReport = downlinkReport;
                    downlinkReport.packetLossRate = (int)liteSDKProbeResult.downLinkResult.packetLossRate;
                    // Downlink uses the same truncate-then-scale step as uplink. Packet loss and
                    // jitter are only cast to int, without scaling.
                    downlinkReport.availableBandwidth = (int)liteSDKProbeResult.downLinkResult.availableBandwidth * 1000;
                    downlinkReport.jitter = (int)liteSDKProbeResult.downLinkResult.jitter;
                }
            }

            if (result != null) {
                Logging.i(TAG, "onProbeResult, final result:"+result);
            }
            // Copied to a final local because the lambda cannot capture result, which was assigned
            // in several places.
            final LastmileProbeResult finalResult = result;
            runOnListenerThread(() -> callbackExFinal.onLastmileProbeResult(finalResult));
        }
    }


    @CheckCallback
    @Override
    public void onPublishFallbackToAudioOnly(boolean isEnable, boolean isMainStream) {
        Logging.i(TAG, "onPublishFallbackToAudioOnly, isFallback:" + isEnable + ", isMainStream:"+isMainStream);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            // The boolean isMainStream picks the main or sub video type, with true meaning
            // kNERtcVideoStreamTypeMain.
            runOnListenerThread(() -> channelCallbackFinal.onLocalPublishFallbackToAudioOnly(isEnable, isMainStream ?NERtcVideoStreamType.kNERtcVideoStreamTypeMain : NERtcVideoStreamType.kNERtcVideoStreamTypeSub));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onLocalPublishFallbackToAudioOnly(isEnable, isMainStream ?NERtcVideoStreamType.kNERtcVideoStreamTypeMain : NERtcVideoStreamType.kNERtcVideoStreamTypeSub));
        }

    }

    @Override
    public void onPushStreamingReconnectedSuccess() {
        // Push-streaming events have no channel-callback branch and no main-channel check, so any
        // installed mCallbackEx receives them.
        Logging.i(TAG, "onPushStreamingReconnectedSuccess" );
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal){
            runOnListenerThread(() -> callbackExFinal.onPushStreamingReconnectedSuccess());
        }
    }

    @Override
    public void onPushStreamingReconnecting(int reason) {
        Logging.i(TAG, "onPushStreamingReconnecting, reason:"+reason );
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal){
            runOnListenerThread(() -> callbackExFinal.onPushStreamingReconnecting(reason));
        }
    }

    @CheckCallback
    @Override
    public void onReceiveSEIMessage(long userId, String data) {
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> channelCallbackFinal.onRecvSEIMsg(userId, data));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onRecvSEIMsg(userId, data));
        }
    }

    @CheckCallback
    @Override
    public void onRemoteAudioVolumeIndication(LiteSDKAudioVolumeInfo[] liteAudioVolumeInfos, long totalVolume) {
        // A null volume array returns before any callback is read, so neither target is told about
        // that indication.
        if (null == liteAudioVolumeInfos) {
            return;
        }
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            // The same lite array object is handed to the callback, and totalVolume is narrowed
            // from long to int.
            runOnListenerThread(() -> channelCallbackFinal.onRemoteAudioVolumeIndication(liteAudioVolumeInfos, (int)totalVolume));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onRemoteAudioVolumeIndication(liteAudioVolumeInfos, (int)totalVolume));
        }
    }

    @Override
    public void onStartPushStreaming(int errorCode, long ts) {
        Logging.i(TAG, "onStartPushStreaming, result:" + errorCode +" , channelId: "+ts );
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal){
            // errorCode and ts are forwarded unchanged to onStartPushStreaming on mCallbackEx.
            runOnListenerThread(() -> callbackExFinal.onStartPushStreaming(errorCode, ts));
        }
    }

    @CheckCallback
    @Override
    public void onPushStreamingStateUpdate(int state, long ts) {
    }

    @Override
    public void onStopPushStreaming(int result) {
        Logging.i(TAG, "onStopPushStreaming, result:" + result );
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal){
            runOnListenerThread(() -> callbackExFinal.onStopPushStreaming(result));
        }
    }

    @CheckCallback
    @Override
    public void onSubscribeFallbackToAudioOnly(long userId, boolean isEnable, boolean isMainStream) {
        Logging.i(TAG, "onSubscribeFallbackToAudioOnly, userId: "+userId + ", isFallback:" + isEnable + ", isMainStream:"+isMainStream);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            // As in the publish fallback, the boolean chooses main or sub, and userId and isEnable
            // pass through unchanged.
            runOnListenerThread(() -> channelCallbackFinal.onRemoteSubscribeFallbackToAudioOnly(userId, isEnable,
                        isMainStream ?NERtcVideoStreamType.kNERtcVideoStreamTypeMain : NERtcVideoStreamType.kNERtcVideoStreamTypeSub));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onRemoteSubscribeFallbackToAudioOnly(userId, isEnable,
                        isMainStream ?NERtcVideoStreamType.kNERtcVideoStreamTypeMain : NERtcVideoStreamType.kNERtcVideoStreamTypeSub));
        }
    }

    @CheckCallback
    @Override
    public void onSwitchChannel(String channelName, int errorCode, String msg) {
        Logging.i(TAG, "onSwitchChannel, channelName:" + channelName +", result:"+errorCode+", errMsg:"+msg);
    }

    @CheckCallback
    @Override
    public void onUpdatePermissionKey(int code, String key, long ts) {
        Logging.i(TAG, "onUpdatePermissionKey");
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal) {
            // The SDK call takes key before code. ts is narrowed from long to int on the way.
            runOnListenerThread(() -> callbackExFinal.onUpdatePermissionKey(key, code, (int)ts));
        }
    }

    @CheckCallback
    @Override
    public void onUserAudioMute(long userId, boolean isMuted, int streamType) {
        Logging.i(TAG, "onUserAudioMute userId: "+userId + " ,mute: "+isMuted + " , streamType:"+streamType);
        // Unlike most handlers, this one reads mChannelCallback, mCallbackEx and mIsMainChannel
        // inside the runnable. Routing therefore follows the values current when the runnable
        // runs, not when the event arrived.
        runOnListenerThread(() -> {
            // Audio stream type 0 is the main stream and 1 the sub stream. Any other value is
            // accepted, posted and then ignored.
            if (streamType == 0) {
                NERtcChannelCallback channelExFianl = mChannelCallback;
                if (null != channelExFianl){
                    channelExFianl.onUserAudioMute(userId, isMuted);
                } else {
                    final NERtcCallbackEx callbackExFinal = mCallbackEx;
                    if(null != callbackExFinal && mIsMainChannel) {
                        callbackExFinal.onUserAudioMute(userId, isMuted);
                    }
                }
            } else if (streamType == 1) {
                NERtcChannelCallback channelExFianl = mChannelCallback;
                if (null != channelExFianl) {
                    channelExFianl.onUserSubStreamAudioMute(userId, isMuted);
                } else {
                    final NERtcCallbackEx callbackExFinal = mCallbackEx;
                    if(null != callbackExFinal && mIsMainChannel) {
                        callbackExFinal.onUserSubStreamAudioMute(userId, isMuted);
                    }
                }
            }
        });
    }

    @CheckCallback
    @Override
    public void onUserAudioStart(long userId, boolean isMuted, int streamType) {
        Logging.i(TAG, "onUserAudioStart userId: "+userId + " ,mute: "+isMuted + " , streamType:"+streamType);
        // The routing fields are read inside the runnable, so a setter call made before a posted
        // runnable runs changes where this event goes.
        runOnListenerThread(() -> {
            NERtcChannelCallback channelExFianl = mChannelCallback;
            if (null != channelExFianl){
                if (streamType == 0) {
                    channelExFianl.onUserAudioStart(userId);
                    // A stream that starts muted gets its start callback first, then a mute
                    // callback with isMuted true. An unmuted start gets no mute call.
                    if (isMuted) {
                        channelExFianl.onUserAudioMute(userId, isMuted);
                    }
                } else if (streamType == 1) {
                    channelExFianl.onUserSubStreamAudioStart(userId);
                    if (isMuted) {
                        channelExFianl.onUserSubStreamAudioMute(userId, isMuted);
                    }
                }
            } else {
                // On the main-callback path, the main start needs mCallback and mIsMainChannel.
                // The follow-up mute and every sub-stream call also need mCallbackEx, so a plain
                // NERtcCallback gets only the main start.
                final NERtcCallback callbackFinal = mCallback;
                NERtcCallbackEx callbackExFinal = mCallbackEx;
                if (null != callbackFinal && mIsMainChannel) {
                    if (streamType == 0) {
                        callbackFinal.onUserAudioStart(userId);
                        if (null != callbackExFinal) {
                            if (isMuted) {
                                callbackExFinal.onUserAudioMute(userId, isMuted);
                            }
                        }
                    } else if (streamType == 1) {
                        // Sub-stream audio start exists only on the extended interface. Without
                        // mCallbackEx nothing is delivered for streamType 1, even though mCallback
                        // passed the check above.
                        if (null != callbackExFinal) {
                            callbackExFinal.onUserSubStreamAudioStart(userId);
                            if (isMuted) {
                                callbackExFinal.onUserSubStreamAudioMute(userId, isMuted);
                            }
                        }
                    }
                }
            }
        });
    }

    @CheckCallback
    @Override
    public void onUserAudioStop(long userId, int streamType) {
        Logging.i(TAG, "onUserAudioStop userId: "+userId + " , streamType:"+streamType);
        // The fields are read at run time here too. A main-stream stop goes to the base callback
        // and a sub-stream stop to the extended one.
        runOnListenerThread(() -> {
            NERtcChannelCallback channelExFianl = mChannelCallback;
            if (streamType == 0) {
                if (null != channelExFianl){
                    channelExFianl.onUserAudioStop(userId);
                } else {
                    final NERtcCallback callbackFinal = mCallback;
                    if (null != callbackFinal && mIsMainChannel) {
                        callbackFinal.onUserAudioStop(userId);
                    }
                }
            } else if (streamType == 1) {
                if (null != channelExFianl) {
                    channelExFianl.onUserSubStreamAudioStop(userId);
                } else {
                    final NERtcCallbackEx callbackExFinal = mCallbackEx;
                    if (null != callbackExFinal && mIsMainChannel) {
                        callbackExFinal.onUserSubStreamAudioStop(userId);
                    }
                }
            }
        });
    }

    @CheckCallback
    @Override
    public void onUserDataBufferedAmountChanged(long userId, long bufferedAmount) {
        Logging.i(TAG, "onUserDataBufferedAmountChanged, userId:" + userId + " , previousAmount: " +bufferedAmount);
        // Both targets receive userId and the buffered amount unchanged.
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() ->  channelCallbackFinal.onUserDataBufferedAmountChanged(userId, bufferedAmount));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() ->  callbackExFinal.onUserDataBufferedAmountChanged(userId, bufferedAmount));
        }
    }

    @CheckCallback
    @Override
    public void onUserDataReceiveMessage(long userId, ByteBuffer data, long len) {
        final NERtcCallbackEx callbackExFinal = mCallbackEx;

        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            // The same ByteBuffer object is forwarded. When the event is posted, the callback
            // reads that buffer after this method has returned.
            runOnListenerThread(() ->  channelCallbackFinal.onUserDataReceiveMessage(userId, data, len));
        } else if(null != callbackExFinal && mIsMainChannel){
            runOnListenerThread(() ->  callbackExFinal.onUserDataReceiveMessage(userId, data, len));
        }
    }

    @CheckCallback
    @Override
    public void onUserDataStart(long userId) {
        Logging.i(TAG, "onUserDataStart, userId:" + userId);

        final NERtcCallbackEx callbackExFinal = mCallbackEx;

        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() ->  channelCallbackFinal.onUserDataStart(userId));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() ->  callbackExFinal.onUserDataStart(userId));
        }
    }

    @CheckCallback
    @Override
    public void onUserDataStateChanged(long userId) {
        Logging.i(TAG, "onUserDataStateChanged, userId:" + userId);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() ->  channelCallbackFinal.onUserDataStateChanged(userId));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() ->  callbackExFinal.onUserDataStateChanged(userId));
        }
    }

    @CheckCallback
    @Override
    public void onUserDataStop(long userId) {
        Logging.i(TAG, "onUserDataStop, userId:" + userId);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() ->  channelCallbackFinal.onUserDataStop(userId));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() ->  callbackExFinal.onUserDataStop(userId));
        }
    }


    @CheckCallback
    @Override
    public void onUserFirstAudioDataReceived(long userId, int userType) {
        Logging.i(TAG, "onUserFirstAudioDataReceived userId: "+userId + " ,streamType: "+userType );
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            // userType appears only in the log, and both targets receive just userId.
            runOnListenerThread(() -> channelCallbackFinal.onFirstAudioDataReceived(userId));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onFirstAudioDataReceived(userId));
        }
    }

    @CheckCallback
    @Override
    public void onUserFirstAudioFrameDecoded(long userId, int userType) {
        Logging.i(TAG, "onUserFirstAudioFrameDecoded userId: "+userId + " ,streamType: "+userType );
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> channelCallbackFinal.onFirstAudioFrameDecoded(userId));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onFirstAudioFrameDecoded(userId));
        }
    }

    @CheckCallback
    @Override
    public void onUserFirstVideoDataReceived(long userId, int userType) {
        Logging.i(TAG, "onUserFirstVideoDataReceived userId: "+userId + " ,streamType: "+userType );
        final NERtcCallbackEx callbackExFinal = mCallbackEx;

        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> {
                if (userType == 2) { //main stream also gets the overload without stream type
                    channelCallbackFinal.onFirstVideoDataReceived(userId);
                }
                // Every userType also gets the typed overload. For example, userType 3 yields only
                // the sub-typed call, and userType 0 yields only a typed call with the main type,
                // because the untyped call requires exactly 2.
                channelCallbackFinal.onFirstVideoDataReceived(toNeRtcVideoType(userType), userId);
            });
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> {
                if (userType == 2) { //main stream also gets the overload without stream type
                    callbackExFinal.onFirstVideoDataReceived(userId);
                }
                callbackExFinal.onFirstVideoDataReceived(toNeRtcVideoType(userType), userId);
            });
        }
    }

    @CheckCallback
    @Override
    public void onUserFirstVideoFrameDecoded(long userId, int userType, int w, int h) {
        Logging.i(TAG, "onUserFirstVideoFrameDecoded userId: "+userId + " ,streamType: "+userType + " ,width: "+w + " ,height: "+h);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;

        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> {
                if (userType == 2) {  //main stream also gets the overload without stream type
                    channelCallbackFinal.onFirstVideoFrameDecoded(userId, w, h);
                }
                // As with first-data events, only userType 2 adds the untyped call. The typed call
                // uses toNeRtcVideoType's fallback to main for unknown values.
                channelCallbackFinal.onFirstVideoFrameDecoded(toNeRtcVideoType(userType), userId, w, h);
            });
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> {
                if (userType == 2) { //main stream also gets the overload without stream type
                    callbackExFinal.onFirstVideoFrameDecoded(userId, w, h);
                }
                callbackExFinal.onFirstVideoFrameDecoded(toNeRtcVideoType(userType), userId, w, h);
            });
        }
    }

    @CheckCallback
    @Override
    public void onUserFirstVideoFrameRender(long userId, int userType, int w, int h, long renderTimeMs) {
        Logging.i(TAG, "onUserFirstVideoFrameRender, userId:"+userId + ", streamType:"+userType + ", width:" + w + ", height:" + h + ", elapsedTime:" + renderTimeMs );

        final NERtcCallbackEx callbackExFinal = mCallbackEx;

        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal) {
            // Only the typed overload exists for first render, so main and sub frames both take
            // this single path.
            runOnListenerThread(() -> channelCallbackFinal.onFirstVideoFrameRender(userId, toNeRtcVideoType(userType), w, h, renderTimeMs));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onFirstVideoFrameRender(userId, toNeRtcVideoType(userType), w, h, renderTimeMs));
        }
    }

    @CheckCallback
    @Override
    public void onUserJoin(long userId, String userName, String custom_info) {
        Logging.i(TAG, "onUserJoin userId: "+userId + " ,userName: "+userName + " ,custom_info: "+custom_info );
        final NERtcCallback callbackFinal = mCallback;
        // One extra-info object is built per event and shared by whichever target receives the
        // second join callback. Only customInfo is filled.
        final NERtcUserJoinExtraInfo info = new NERtcUserJoinExtraInfo();
        info.customInfo = custom_info;

        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        // Two separate runnables go to the same target, first the id-only overload and then the
        // overload with extra info. Both pass through the same handler, so they arrive in that
        // order.
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> channelCallbackFinal.onUserJoined(userId));
        } else if(null != callbackFinal && mIsMainChannel) {
            runOnListenerThread(() ->  callbackFinal.onUserJoined(userId));
        }

        if (null != channelCallbackFinal){
            runOnListenerThread(() ->  channelCallbackFinal.onUserJoined(userId, info));
        } else if(null != callbackFinal && mIsMainChannel) {
            runOnListenerThread(() ->  callbackFinal.onUserJoined(userId, info));
        }
    }

    @CheckCallback
    @Override
    public void onUserLeave(long userId, int reason, String custom_info) {
        Logging.i(TAG, "onUserLeave userId: "+userId + " ,reason: "+reason );
        final NERtcCallback callbackFinal = mCallback;
        // As on join, one extra-info object carries custom_info, and two calls are made in order:
        // first (userId, reason), then (userId, reason, info).
        final NERtcUserLeaveExtraInfo info = new NERtcUserLeaveExtraInfo();
        info.customInfo = custom_info;

        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() ->  channelCallbackFinal.onUserLeave(userId, reason));
        } else if(null != callbackFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackFinal.onUserLeave(userId, reason));
        }
        
        if (null != channelCallbackFinal){
            runOnListenerThread(() ->  channelCallbackFinal.onUserLeave(userId, reason, info));
        } else if(null != callbackFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackFinal.onUserLeave(userId, reason, info));
        }
    }

    @CheckCallback
    @Override
    public void onUserRoleChanged(int oldRole, int newRole) {
        Logging.i(TAG, "onUserRoleChanged, oldRole:" + oldRole + ", newRole:" + newRole);
        final NERtcCallback callbackFinal = mCallback;

        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            // Role changes use the base mCallback, so they reach a plain NERtcCallback on the main
            // channel.
            runOnListenerThread(() -> channelCallbackFinal.onClientRoleChange(oldRole, newRole));
        } else if(null != callbackFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackFinal.onClientRoleChange(oldRole, newRole));
        }
    }

    @CheckCallback
    @Override
    public void onUserVideoMute(long userId, boolean isMuted, int streamType) {
        Logging.i(TAG, "onUserVideoMute userId: "+userId + " ,mute: "+isMuted + " ,streamType: "+streamType);

        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            runOnListenerThread(() -> {
                if (streamType == 2) {  //main stream also gets the overload without stream type
                    channelCallbackFinal.onUserVideoMute(userId, isMuted);
                }
                // Every stream type gets the typed call, and only 2 also gets the untyped one.
                // Sub-stream mutes (3) therefore reach only the typed overload.
                channelCallbackFinal.onUserVideoMute(toNeRtcVideoType(streamType), userId, isMuted);
            });
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> {
                if (streamType == 2) {  //main stream also gets the overload without stream type
                    callbackExFinal.onUserVideoMute(userId, isMuted);
                }
                callbackExFinal.onUserVideoMute(toNeRtcVideoType(streamType), userId, isMuted);
            });
        }
    }

    @CheckCallback
    @Override
    public void onUserVideoStart(long userId, int width, int height, boolean isMuted, int streamType, boolean isFakeVideo) {
        Logging.i(TAG, "onUserVideoStart userId: "+userId + " ,width: "+width + " ,height: "+height + " ,mute: "+isMuted + " ,streamType: "+streamType + " ,isFakeVideo: "+isFakeVideo);
        // A fake video always reports level 6. Otherwise LiteEngineCenter.getBestVideoProfileType
        // derives the level from the given width and height.
        final int level = isFakeVideo ? 6 : LiteEngineCenter.getBestVideoProfileType(width, height);
        // Only lite types 2 (main) and 3 (sub) are handled. Any other streamType is logged and
        // dropped.
        if (streamType == 2) {
            final NERtcCallback callbackFinal = mCallback;
            final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
            if (null != channelCallbackFinal){
                runOnListenerThread(() -> {
                    channelCallbackFinal.onUserVideoStart(userId, level);
                    if (isMuted) {
                        // A main stream that starts muted gets both mute overloads after the
                        // start, the untyped one first.
                        channelCallbackFinal.onUserVideoMute(userId, isMuted);
                        channelCallbackFinal.onUserVideoMute(toNeRtcVideoType(streamType), userId, isMuted);
                    }
                });
            } else if(null != callbackFinal && mIsMainChannel) {
                runOnListenerThread(() -> {
                    callbackFinal.onUserVideoStart(userId, level);
                    if (isMuted) {
                        // mCallbackEx is read at run time inside the runnable. The start reaches
                        // the base callback even when no extended callback exists, but the mute
                        // calls are then skipped.
                        final NERtcCallbackEx callbackExFinal = mCallbackEx;
                        if (null != callbackExFinal) {
                            callbackExFinal.onUserVideoMute(userId, isMuted);
                            callbackExFinal.onUserVideoMute(toNeRtcVideoType(streamType), userId, isMuted);
                        }
                    }
                });
            }
        } else if (streamType == 3) {
            final NERtcCallbackEx callbackExFinal = mCallbackEx;
            final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
            if (null != channelCallbackFinal){
                runOnListenerThread(() -> {
                    channelCallbackFinal.onUserSubStreamVideoStart(userId, level);
                    if (isMuted) {
                        // Sub streams get only the typed mute, because the untyped overload is
                        // used for the main stream only.
                        channelCallbackFinal.onUserVideoMute(toNeRtcVideoType(streamType), userId, isMuted);
                    }
                });
            } else if(null != callbackExFinal && mIsMainChannel) {
                runOnListenerThread(() -> {
                    callbackExFinal.onUserSubStreamVideoStart(userId, level);
                    if (isMuted) {
                        callbackExFinal.onUserVideoMute(toNeRtcVideoType(streamType), userId, isMuted);
                    }
                });
            }
        }
    }

    @CheckCallback
    @Override
    public void onUserVideoStop(long userId, int streamType) {
        Logging.i(TAG, "onUserVideoStop userId: "+userId + " ,streamType: "+streamType);
        // Main-stream stops go to the base callback and sub-stream stops to the extended one.
        // Types other than 2 and 3 are ignored.
        if (streamType == 2) {
            final NERtcCallback callbackFinal = mCallback;
            final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
            if (null != channelCallbackFinal){
                runOnListenerThread(() -> channelCallbackFinal.onUserVideoStop(userId));
            } else {
                if(null != callbackFinal && mIsMainChannel) {
                    runOnListenerThread(() -> callbackFinal.onUserVideoStop(userId));
                }
            }
        } else if (streamType == 3) {
            final NERtcCallbackEx callbackExFinal = mCallbackEx;
            final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
            if (null != channelCallbackFinal){
                runOnListenerThread(() -> channelCallbackFinal.onUserSubStreamVideoStop(userId));
            } else {
                if(null != callbackExFinal && mIsMainChannel) {
                    runOnListenerThread(() -> callbackExFinal.onUserSubStreamVideoStop(userId));
                }
            }
        }
    }

    @CheckCallback
    @Override
    public void onVideoDeviceError(String deviceId, int errorCode) {
        Logging.i(TAG, "onVideoDeviceError deviceId: "+deviceId + " ,deviceError: "+errorCode);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal) {
            // lite device error -> SDK video device stage
            int stage;
            // Lite error 0 becomes SDK stage 4 and 3 stays 3. Every other code becomes 5. For
            // example, errorCode 7 delivers onVideoDeviceStageChange(5), and errorCode 0 is still
            // reported, as 4.
            switch (errorCode) {
                case 0:
                    stage = 4;
                    break;
                case 3:
                    stage = 3;
                    break;
                default:
                    stage = 5;
                    break;
            }
            final int tmpStage = stage;
            runOnListenerThread(() -> callbackExFinal.onVideoDeviceStageChange(tmpStage));
        }
    }

    @CheckCallback
    @Override
    public void onVideoDeviceStateChanged(String deviceId, int state) {
        Logging.i(TAG, "onVideoDeviceStateChanged deviceId: "+deviceId + " ,deviceState: "+state);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal) {
            // lite device state -> SDK video device stage, -1 means not reported
            int stage = -1;
            switch (state) {
                case 3:
                    stage = 1;
                    break;
                case 4:
                    stage = 2;
                    break;
                default:
                    break;
            }
            if (stage != -1) {
                final int tmpStage = stage;
                // This stage change, unlike the one in onVideoDeviceError, is timed and reported
                // as "OnVideoDeviceStateChanged" through reportNotifyEvent.
                runOnListenerThread(() -> reportNotifyEvent("OnVideoDeviceStateChanged", () -> callbackExFinal.onVideoDeviceStageChange(tmpStage)));
            }
        }
    }

    @CheckCallback
    @Override
    public void onVirtualBackgroundSourceEnabled(boolean isEnable, int code) {
        Logging.i(TAG, "onVirtualBackgroundSourceEnabled, enabled:" + isEnable + ", reason:" + code);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        if (null != callbackExFinal){
            // Both the flag and the reason code pass through unchanged to mCallbackEx, with no
            // channel routing.
            runOnListenerThread(() -> callbackExFinal.onVirtualBackgroundSourceEnabled(isEnable, code));
        }
    }

    @CheckCallback
    @Override
    public void onWarning(int warningCode) {
        Logging.w(TAG, "onWarning, warningCode:"+warningCode);
        final NERtcCallbackEx callbackExFinal = mCallbackEx;
        final NERtcChannelCallback channelCallbackFinal = mChannelCallback;
        if (null != channelCallbackFinal){
            // Warnings follow the same routing as onError, and the warning code passes through
            // unchanged.
            runOnListenerThread(() -> channelCallbackFinal.onWarning(warningCode));
        } else if(null != callbackExFinal && mIsMainChannel) {
            runOnListenerThread(() -> callbackExFinal.onWarning(warningCode));
        }
    }

    /**
     * Sets the base callback, the extended view of it and the main-channel flag in one call.
     * Passing null clears both callback fields.
     */
    public void setCallback(NERtcCallback callback, boolean isMainChannel){
        mCallback = callback;
        // The same object fills both fields when it implements NERtcCallbackEx. A plain
        // NERtcCallback leaves mCallbackEx null, so extended-only events are dropped.
        mCallbackEx = callback instanceof NERtcCallbackEx ? (NERtcCallbackEx)callback : null;
        mIsMainChannel = isMainChannel;
    }

    /**
     * A null handler resets delivery to a new main-looper handler. Runnables already posted to the
     * previous handler still run on its looper.
     */
    public void setCallbackHandler(Handler listenerHandler) {
        Logging.i(TAG, "setListenerHandler, listenerHandler : " + listenerHandler);
        if (null == listenerHandler) {
            mCallbackListener = new Handler(Looper.getMainLooper());
        } else {
            mCallbackListener = listenerHandler;
        }
    }

    /**
     * Returns the flag last given to setCallback, and false before any call.
     */
    public boolean isMainChannel() {
        return mIsMainChannel;
    }

    /**
     * Stored in a volatile field, so onAudioHasHowling, which runs on the engine thread, sees the
     * latest observer or null.
     */
    public void setAudioProcessObserver(NERtcAudioProcessObserver observer) {
        mAudioProcessObserver = observer;
    }

    /**
     * Once set, this callback takes the channel branch of every routed event. Passing null returns
     * those events to the main callbacks, which also require the main-channel flag.
     */
    public void setChannelCallback(NERtcChannelCallback mChannelCallback) {
        this.mChannelCallback = mChannelCallback;
    }


    /**
     * Must be called before any event that uses reportNotifyEvent arrives. The same object should
     * be the lock that guards the main channel's lite engine elsewhere.
     */
    public void setEngineLock(Object mEngineLock) {
        this.mEngineLock = mEngineLock;
    }
}
