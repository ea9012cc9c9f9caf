/*
 * Tracks whether a Bluetooth headset is present and drives the SCO audio link to it through a
 * six-state machine. start() checks permissions, requests the HEADSET profile proxy asynchronously
 * and registers a receiver for headset connection, headset audio and SCO updates. The proxy
 * callbacks and updateDevice() move the state between HEADSET_UNAVAILABLE and HEADSET_AVAILABLE.
 * startScoAudio() moves to SCO_CONNECTING and arms a 12-second timer; the audio-connected
 * broadcast or the timeout then settles on SCO_CONNECTED, or stopScoAudio() moves to
 * SCO_DISCONNECTING. Relevant changes are pushed to the owning audio device manager through its
 * updateAudioDeviceState(), and stop() returns everything to UNINITIALIZED.
 */
package com.netease.lava.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.lava.api.Trace;
import com.netease.lava.base.thread.ThreadUtils;
import com.netease.lava.base.util.CommonUtils;
import com.netease.lava.base.util.Compatibility;
import com.netease.lava.base.util.SystemPermissionUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Instances come only from create(). The Handler is bound to the main looper, so the timeout
 * callback runs on the same thread that the thread checks in this class require.
 */
class BluetoothManager {
    private  final  static String TAG ="BluetoothManager";
    /**
     * 12000 ms, that is 12 s, between a SCO start request and bluetoothTimeout() checking whether
     * audio really connected.
     */
    private  final  static int BLUETOOTH_SCO_TIMEOUT_MS = 12000;
    /**
     * Limit on counted SCO start requests: after three counted attempts without a reset, the next
     * startScoAudio() returns false.
     */
    private final static int MAX_SCO_CONNECTION_ATTEMPTS = 3;

    /**
     * UNINITIALIZED doubles as the not-started guard: the receiver, the service listener,
     * updateDevice() and bluetoothTimeout() all return early while in it.
     */
    static enum State {

        UNINITIALIZED,

        HEADSET_UNAVAILABLE,

        HEADSET_AVAILABLE,

        /**
         * Entered only from stopScoAudio(). Only updateDevice(), the service listener callbacks
         * and stop() move the state out of it.
         */
        SCO_DISCONNECTING,

        SCO_CONNECTING,

        SCO_CONNECTED
    }

    private final Context mContext;
    private final LavaAudioDeviceManager mAudioDeviceManager;
    private final AudioManager mAudioManager;
    private final Handler mHandler;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * First entry of the proxy's connected-device list, refreshed by updateDevice() and
     * bluetoothTimeout(); null when no headset is connected.
     */
    private BluetoothDevice mBluetoothDevice;
    private final BluetoothProfile.ServiceListener mBluetoothServiceListener;
    private final BroadcastReceiver mBluetoothHeadsetReceiver;
    private State mBluetoothState;
    /**
     * Reset to 0 in start(), on SCO connect (by broadcast or by timeout) and when a headset
     * reports CONNECTED.
     */
    private int mScoConnectionAttempts;
    /**
     * When false, startScoAudio() turns SCO off instead of on. It is volatile so a write from any
     * thread is seen by the code that reads it.
     */
    private volatile boolean mBlueToothSCO =true;

    /**
     * A single shared instance, so cancelTimer() removes exactly what startTimer() posted.
     */
    private final Runnable mBluetoothTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            bluetoothTimeout();
        }
    };

    /**
     * Used only for log text; a value outside the four adapter states is printed as INVALID(n).
     */
    private String adapterStateToString(int state){
        switch(state){
            case BluetoothAdapter.STATE_OFF:
                return "OFF";
            case BluetoothAdapter.STATE_ON:
                return "ON";
            case BluetoothAdapter.STATE_TURNING_OFF:
                return "TURNING_OFF";
            case BluetoothAdapter.STATE_TURNING_ON:
                return "TURNING_ON";
            default:
                return "INVALID("+state+")" ;
        }

    }
    private String connectionStateToString(int state) {
        switch (state) {
            case BluetoothHeadset.STATE_CONNECTED:
                return "CONNECTED";
            case BluetoothHeadset.STATE_CONNECTING:
                return "CONNECTING";
            case BluetoothHeadset.STATE_DISCONNECTED:
                return "DISCONNECTED";
            case BluetoothHeadset.STATE_DISCONNECTING:
                return "DISCONNECTING";
            default:
                return "INVALID(" + state + ")";
        }
    }

    private String audioStateToString(int state) {
        switch (state) {
            case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                return "CONNECTED";
            case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                return "CONNECTING";
            case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                return "DISCONNECTED";
            default:
                return "INVALID(" + state + ")";
        }
    }

    /**
     * Same idea as the helpers above, but unknown SCO values are printed as ERROR (n) rather than
     * INVALID(n).
     */
    private String scoStateToString(int state) {
        switch (state) {
            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                return "CONNECTED";
            case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                return "CONNECTING";
            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                return "DISCONNECTED";
            default:
                return "ERROR (" + state + ")";
        }
    }
    static BluetoothManager create(Context context, LavaAudioDeviceManager manager){
        Trace.i(TAG,"create bluetooth manager");
        return new BluetoothManager(context,manager);
    }

    private BluetoothManager(Context context,LavaAudioDeviceManager manager){
        Trace.i(TAG,"ctor");
        // Only builds collaborators; no Bluetooth call is made until start().
        ThreadUtils.checkIsOnUiThread();
        mContext =context;
        mAudioDeviceManager = manager;
        mAudioManager =(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        mHandler = new Handler(Looper.getMainLooper());
        mBluetoothState =State.UNINITIALIZED;
        mBluetoothServiceListener = new BluetoothServiceListener();
        mBluetoothHeadsetReceiver =new  BluetoothHeadsetBroadcastReceiver();
    }

    public boolean blueToothIsSCO(){
        return mBlueToothSCO;
    }


    public void setAudioBlueToothSCO(boolean sco){
        this.mBlueToothSCO = sco;
    }

    public State getState(){
        ThreadUtils.checkIsOnUiThread();
        return mBluetoothState;
    }

    public void start(){
        ThreadUtils.checkIsOnUiThread();

        // targetVersion is read only for the permission error log below.
        int targetVersion = mContext.getApplicationInfo().targetSdkVersion;
        // On Android 12 and later (runningOnSnowConeOrHigher) the runtime connect permission is
        // checked; on earlier releases the legacy Bluetooth permission is checked.
        boolean hasPermission = Compatibility.runningOnSnowConeOrHigher() ?
                SystemPermissionUtils.checkBluetoothConnectPermission(mContext) :
                SystemPermissionUtils.checkBluetoothPermission(mContext);

        if(!hasPermission){
            Trace.e(TAG,"start error , missing  permission");
            Trace.e(TAG,"has bluetooth permission: "+SystemPermissionUtils.checkBluetoothPermission(mContext));
            Trace.e(TAG,"has bluetoothConnect permission："+SystemPermissionUtils.checkBluetoothConnectPermission(mContext));
            Trace.e(TAG,"targetVersion："+targetVersion+", sdk int: "+android.os.Build.VERSION.SDK_INT);
            return;
        }

        // On devices without off-call SCO support the state stays UNINITIALIZED, so later calls
        // find that state and do nothing, and startScoAudio() returns false.
        if(!mAudioManager.isBluetoothScoAvailableOffCall()){
            Trace.e(TAG,"Bluetooth is not available off call");
            return;
        }

        // Rejects a second start(); stop() must run first to get back to UNINITIALIZED.
        if(mBluetoothState != State.UNINITIALIZED ){
            Trace.e(TAG,"Invalid BT state");
            return;
        }
        // Clears what an earlier session left behind before the new proxy arrives.
        mBluetoothHeadset =null;
        mBluetoothDevice =null;
        mScoConnectionAttempts =0;
        mBluetoothAdapter =BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter ==null){
            Trace.e(TAG,"Bluetooth is not supported  on this hardware platform");
            return;
        }
        logBluetoothAdapterInfo(mBluetoothAdapter);

        // getProfileProxy only begins binding. The proxy arrives later in
        // BluetoothServiceListener.onServiceConnected, which drops callbacks while the state is
        // UNINITIALIZED, so the state change is left to the end of this method.
        if(!mBluetoothAdapter.getProfileProxy(mContext,mBluetoothServiceListener,BluetoothProfile.HEADSET)){
            Trace.e(TAG,"BluetoothAdapter.getProfileProxy(HEADSET) failed");
            return;
        }

        IntentFilter bluetoothHeadsetFilter = new IntentFilter();

        bluetoothHeadsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        bluetoothHeadsetFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        bluetoothHeadsetFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        CommonUtils.safeRegisterReceiver(mContext,mBluetoothHeadsetReceiver,bluetoothHeadsetFilter);
        Trace.i(TAG,"HEADSET profile state: "
                + connectionStateToString(mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)));

        // From here until the proxy connects, startScoAudio() fails with no headset available.
        mBluetoothState =State.HEADSET_UNAVAILABLE;

    }

    /**
     * Returns false once three attempts have failed or no headset is available. Otherwise it asks
     * for SCO, or stops it when SCO is disabled, and arms the timeout.
     */
    boolean startScoAudio(){
        ThreadUtils.checkIsOnUiThread();
        Trace.i(TAG,"startSco: BT state="+mBluetoothState
                +", attempts: "+mScoConnectionAttempts
                +", SCO is on: "+mAudioManager.isBluetoothScoOn());
        String errMsg ;

        // The limit is checked before the state. With attempts at 3, the call returns false even
        // if a headset is available.
        if(mScoConnectionAttempts >= MAX_SCO_CONNECTION_ATTEMPTS){
            errMsg = "BT SCO connection fails - no more attempts";
            Trace.e((TAG), errMsg);
            return false;
        }

        // SCO can start only from HEADSET_AVAILABLE. With SCO disabled the state still becomes
        // SCO_CONNECTING and the timer is armed, but no attempt is counted.
        if(mBluetoothState == State.HEADSET_AVAILABLE){
            mBluetoothState =State.SCO_CONNECTING;
            // stopBluetoothSco keeps the link down. The armed timer later lets bluetoothTimeout()
            // accept the headset without SCO when the audio setup matches its non-SCO condition.
            if(!mBlueToothSCO){
                mAudioManager.setBluetoothScoOn(false);
                mAudioManager.stopBluetoothSco();
                startTimer();

            }else{
                mAudioManager.setBluetoothScoOn(true);
                mAudioManager.startBluetoothSco();
                mScoConnectionAttempts++;
                startTimer();
            }

            Trace.i(TAG, "startScoAudio done: BT state = "+mBluetoothState
                    + " , SCO is on: "+mBlueToothSCO);
            return true;
        }

            // Reached from every other state, for example a second call while SCO_CONNECTING,
            // which fails here without counting an attempt.
            errMsg ="BT SCO connection fails - no headset available";
            Trace.e(TAG, errMsg);
            return false;
    }

    void stopScoAudio(){
        ThreadUtils.checkIsOnUiThread();
        Trace.i(TAG, "stopScoAudio: BT state=" + mBluetoothState
                + ", SCO is on: " + mAudioManager.isBluetoothScoOn());
        // Acts only in the two active SCO states; in any other state it returns at once, so
        // callers may invoke it unconditionally.
        if(mBluetoothState != State.SCO_CONNECTING &&
                mBluetoothState != State.SCO_CONNECTED) {
            return;
        }
        // Removes a pending timeout, so bluetoothTimeout() does not run for a connection that is
        // being dropped.
        cancelTimer();
        mAudioManager.stopBluetoothSco();
        // Does not notify the audio device manager itself; the receiver, the service listener and
        // bluetoothTimeout() report afterwards.
        mBluetoothState = State.SCO_DISCONNECTING;
        return;
    }

    public void stop(){

        ThreadUtils.checkIsOnUiThread();
        try{
            // Unregisters first. The exception thrown when the receiver was never registered, as
            // after an early return from start(), is swallowed.
            mContext.unregisterReceiver(mBluetoothHeadsetReceiver);
        }catch (Exception e){

        }

        Trace.i(TAG,"stop: BT state="+mBluetoothState);
        // The adapter is non-null only if start() got past the adapter lookup.
        if(mBluetoothAdapter !=null) {

            // Runs before the state is reset, because stopScoAudio() acts only in SCO states.
            stopScoAudio();

            // If start() returned at the getProfileProxy failure, the adapter is set but the state
            // is still UNINITIALIZED, so this block is skipped.
            if(mBluetoothState !=State.UNINITIALIZED) {

                cancelTimer();
                if( mBluetoothHeadset != null) {
                    // Releases the profile proxy obtained in start(). The field is cleared so the
                    // receiver's null checks see it as gone.
                    mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
                    mBluetoothHeadset = null;
                }
                mBluetoothAdapter =null;
                mBluetoothDevice =null;
                mBluetoothState =State.UNINITIALIZED;
            }
        }

        Trace.i(TAG,"stop done: BT state="+mBluetoothState);
        return;
    }

    /**
     * Package-private resync with the proxy's connected devices. It overwrites any SCO state with
     * HEADSET_AVAILABLE or HEADSET_UNAVAILABLE. It has no thread check and does not notify the
     * audio device manager.
     */
    void updateDevice(){
        if( mBluetoothState == State.UNINITIALIZED||mBluetoothHeadset ==null) return;

        List<BluetoothDevice> devices =mBluetoothHeadset.getConnectedDevices();
        String errMsg ;
        if( devices.isEmpty() ){
            mBluetoothDevice =null;
            mBluetoothState =State.HEADSET_UNAVAILABLE;
            errMsg ="No connected bluetooth headset";
        }else{
            // Only the first connected device is used; with two headsets connected, index 0 is
            // chosen.
            mBluetoothDevice =devices.get(0);
            mBluetoothState =State.HEADSET_AVAILABLE;
            errMsg ="Connected bluetooth headset: "
                    + "name=" + mBluetoothDevice.getName() + ", "
                    + "state=" + connectionStateToString(mBluetoothHeadset.getConnectionState(mBluetoothDevice))
                    + ", SCO audio=" + mBluetoothHeadset.isAudioConnected(mBluetoothDevice);

        }
        Trace.i(TAG,errMsg);
    }

    private void bluetoothTimeout(){
        ThreadUtils.checkIsOnUiThread();
        // A timeout that fires after stop() or after the proxy disconnected is ignored.
        if(mBluetoothState == State.UNINITIALIZED || mBluetoothHeadset == null ) return;

        Trace.e(TAG, "bluetoothTimeout: BT state=" + mBluetoothState +", attempts: "
                + mScoConnectionAttempts + ", SCO is on: "
                + mAudioManager.isBluetoothScoOn());
        // Any other state means the audio broadcast already settled the attempt or SCO was
        // stopped, so there is nothing left to decide.
        if(mBluetoothState != State.SCO_CONNECTING){
            return;
        }
        boolean  scoConnected =false;
        List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
        if(!devices.isEmpty()){
            mBluetoothDevice = devices.get(0);
            // There are three outcomes. Real SCO audio counts as connected. With SCO disabled, the
            // device also counts as connected when capture uses MIC or DEFAULT, playback uses
            // STREAM_MUSIC and the audio mode is 0. Anything else counts as a failure.
            if(mBluetoothHeadset.isAudioConnected(mBluetoothDevice)){
                Trace.i(TAG,"SCO connected with "+mBluetoothDevice.getName());
                scoConnected =true;
            }else if(!mBlueToothSCO //stop SCO
                        && (AudioDeviceCompatibility.getAudioSource() == MediaRecorder.AudioSource.MIC
                            || AudioDeviceCompatibility.getAudioSource() == MediaRecorder.AudioSource.DEFAULT)
                        && AudioDeviceCompatibility.getStreamType() == AudioManager.STREAM_MUSIC
                        && AudioDeviceCompatibility.getAudioMode() == 0
                   ){
                    Trace.i(TAG,"SCO is not connected ,fake connection "+mBluetoothDevice.getName());
                    Trace.i(TAG,"SCO is not connected with "+mBluetoothDevice.getName());
                    scoConnected  = true;
            }else{
                Trace.i(TAG,"SCO is not connected with "+mBluetoothDevice.getName());
            }
        }else{
            scoConnected =false;
        }

        // Success resets the attempt count. Failure calls stopScoAudio(), which moves to
        // SCO_DISCONNECTING, so a later startScoAudio() needs the state back at HEADSET_AVAILABLE
        // first.
        if(scoConnected){
            mBluetoothState =State.SCO_CONNECTED;
            mScoConnectionAttempts =0;
        }else{
            Trace.e(TAG,"BT failed to connect after timeout");
            stopScoAudio();
        }
        // The manager is notified in both outcomes.
        updateAudioDeviceState();
    }
    private void updateAudioDeviceState(){

        ThreadUtils.checkIsOnUiThread();
        mAudioDeviceManager.updateAudioDeviceState();
    }

    private void startTimer(){
        ThreadUtils.checkIsOnUiThread();
        Trace.i(TAG,"startTimer");
        // Each call posts the same Runnable again; cancelTimer() removes all pending posts of it.
        mHandler.postDelayed(mBluetoothTimeoutRunnable,BLUETOOTH_SCO_TIMEOUT_MS);
    }

    private void cancelTimer(){
        ThreadUtils.checkIsOnUiThread();
        Trace.i(TAG,"cancelTimer");
        mHandler.removeCallbacks(mBluetoothTimeoutRunnable);
    }

    /**
     * For diagnostics only. Any exception, such as one thrown for a missing permission, is logged
     * and does not stop start().
     */
    private void logBluetoothAdapterInfo(BluetoothAdapter bluetoothAdapter){
        try{
            Trace.i(TAG,"BluetoothAdapter: "
                    +"enabled="+bluetoothAdapter.isEnabled()+", "
                    +"state="+adapterStateToString(bluetoothAdapter.getState())+", "
                    +"name="+bluetoothAdapter.getName()+", "
                    +"address="+bluetoothAdapter.getAddress());

            Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
            if(!devices.isEmpty()) {
                Trace.i(TAG, "paired devices:");
                Iterator<BluetoothDevice> iterator = devices.iterator();
                while (iterator.hasNext()) {
                    BluetoothDevice device = iterator.next();
                    Trace.i(TAG, "name=" + device.getName() + ", address=" + device.getAddress());
                }
            }

        }catch(Exception e){
            Trace.e(TAG,"logBluetoothAdapterInfo error : "+ Log.getStackTraceString(e));
        }

    }
    /**
     * Translates system broadcasts into state changes. stateChanged decides whether the audio
     * device manager is notified at the end; branches that return early skip the notification.
     */
    private class BluetoothHeadsetBroadcastReceiver  extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(mBluetoothState== State.UNINITIALIZED) return;
            String action = intent.getAction();
            boolean stateChanged =true;
            if(action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)){
                // Missing extras default to DISCONNECTED, so a malformed intent takes the stop
                // path.
                int newState =intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,BluetoothHeadset.STATE_DISCONNECTED);
                int previous=intent.getIntExtra(BluetoothHeadset.EXTRA_PREVIOUS_STATE,BluetoothHeadset.STATE_DISCONNECTED);
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A missing proxy is logged as state -1, which prints as INVALID(-1).
                Trace.i(TAG,"BluetoothHeadsetReceiver.onReceive: "
                        + "a=ACTION_CONNECTION_STATE_CHANGED, "
                        + "s=" + connectionStateToString(newState)+ ", "
                        + "ps=" + connectionStateToString(previous)+ ", "
                        + "sb=" + isInitialStickyBroadcast()+ ", "
                        + "BT state=" + mBluetoothState
                        + ", d=" + (bluetoothDevice !=null? bluetoothDevice.getName(): "null")
                        + ", ds=" + connectionStateToString(
                                mBluetoothHeadset==null?-1: mBluetoothHeadset.getConnectionState(bluetoothDevice)));
                // CONNECTED restores the attempt budget and DISCONNECTED stops SCO; both notify
                // the manager. CONNECTING and DISCONNECTING change nothing and skip the
                // notification.
                switch (newState){
                    case BluetoothProfile.STATE_CONNECTED:
                        mScoConnectionAttempts =0;
                        break;

                    case BluetoothProfile.STATE_DISCONNECTED:
                        stopScoAudio();
                        break;
                    default:
                        stateChanged =false;
                        break;
                }

            }else if(action.equals(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)){
                int newState =intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                int previous=intent.getIntExtra(BluetoothHeadset.EXTRA_PREVIOUS_STATE,BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Trace.i(TAG,"BluetoothHeadsetReceiver.onReceive: "
                        + "a=ACTION_AUDIO_STATE_CHANGED, "
                        + "s=" + audioStateToString(newState)+ ", "
                        + "ps=" + audioStateToString(previous)+ ", "
                        + "sb=" + isInitialStickyBroadcast()+ ", "
                        + "BT state=" +mBluetoothState
                        + ", d=" + (bluetoothDevice != null ? bluetoothDevice.getName() : "null")
                        + ", sco=" + (mBluetoothHeadset == null ? "false" :
                                mBluetoothHeadset.isAudioConnected(bluetoothDevice))

                       );

                switch (newState){
                    case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                        // The timer is cancelled even when the state is unexpected, so no timeout
                        // follows a connect that has already happened.
                        cancelTimer();
                        if(mBluetoothState != State.SCO_CONNECTING){
                            Trace.e(TAG, "BluetoothHeadsetReceiver.Unexpected state BluetoothHeadset.STATE_AUDIO_CONNECTED");
                            // Audio that connects outside a start request leaves the state alone
                            // and notifies no one.
                            return;
                        }
                        mBluetoothState =State.SCO_CONNECTED;
                        mScoConnectionAttempts =0;
                        break;

                    case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                        Trace.i(TAG, "BluetoothHeadsetReceiver.Bluetooth audio SCO is now connecting...");
                        // The intermediate state is only logged; the timer keeps running until the
                        // connected broadcast arrives or the timeout fires.
                        return;
                    case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                        Trace.i(TAG, "BluetoothHeadsetReceiver.Bluetooth audio SCO is now disconnected");
                        // Registering the receiver delivers the last sticky value at once. That
                        // stale DISCONNECTED is ignored so it does not trigger a manager update.
                        if(isInitialStickyBroadcast()) {
                            Trace.i(TAG, "BluetoothHeadsetReceiver.Ignore STATE_AUDIO_DISCONNECTED initial sticky broadcast.");
                            return;
                        }
                        // A real disconnect notifies the manager but leaves mBluetoothState
                        // unchanged.
                        break;
                    default:{
                        stateChanged =false;
                        break;
                    }
                }

            }else if(action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)){
                // AudioManager SCO updates are only logged; they never change state or notify.
                int newSCOState =intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE,0);
                int previous =intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE,0);

                Trace.i(TAG,"BluetoothHeadsetReceiver.onReceive: "
                        + "a=ACTION_SCO_AUDIO_STATE_UPDATED, "
                        + "s=" + scoStateToString(newSCOState)+ ", "
                        + "ps=" + scoStateToString(previous)+ ", "
                        + "sb=" + isInitialStickyBroadcast()+ ", "
                        + "BT state=" + mBluetoothState
                        );
                stateChanged =false;

            }else{
                stateChanged =false;
            }
            if(stateChanged){
                updateAudioDeviceState();
            }

        }
    }

    private class BluetoothServiceListener implements  BluetoothProfile.ServiceListener{
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Ignores other profiles and callbacks that arrive before start() finishes or after
            // stop().
            if(profile !=BluetoothProfile.HEADSET ||mBluetoothState== State.UNINITIALIZED) return;
            Trace.i(TAG, "BluetoothServiceListener.onServiceConnected: BT state="+ mBluetoothState);
            mBluetoothHeadset = (BluetoothHeadset) proxy;
            // Moves straight to HEADSET_AVAILABLE without checking connected devices;
            // updateDevice() can later correct this to HEADSET_UNAVAILABLE.
            mBluetoothState = State.HEADSET_AVAILABLE;
            updateAudioDeviceState();
            Trace.i(TAG, "BluetoothServiceListener.onServiceConnected done: BT state="+mBluetoothState);
        }

        @Override
        public void onServiceDisconnected(int profile ) {
            if(profile != BluetoothProfile.HEADSET || mBluetoothState== State.UNINITIALIZED) return;

            Trace.i(TAG, "BluetoothServiceListener.onServiceDisconnected: BT state="+mBluetoothState);
            // SCO is stopped while the proxy is still set; the device and proxy are then dropped
            // and the manager is told the headset is unavailable.
            stopScoAudio();
            mBluetoothHeadset=null;
            mBluetoothDevice =null;
            mBluetoothState= State.HEADSET_UNAVAILABLE;
            updateAudioDeviceState();
            Trace.i(TAG, "BluetoothServiceListener.onServiceDisconnected done: BT state="+mBluetoothState);
        }
    }

}
