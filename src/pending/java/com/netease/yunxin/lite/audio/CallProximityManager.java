/*
 * Decides when a call should switch the screen off because the phone is held near. The constructor
 * looks up the platform's proximity screen-off wake lock by reflection and, only if that fails,
 * falls back to the raw proximity sensor. Orientation updates from AccelerometerListener drive
 * updateProximitySensorMode, which acquires or releases the wake lock. Sensor readings report near
 * or far straight to the ProximityDirector. startTracking and stopTracking register and remove the
 * sensor, accelerometer and display listeners, and turning the display off or on pauses or resumes
 * the accelerometer.
 */
package com.netease.yunxin.lite.audio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;

import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.util.Compatibility;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class CallProximityManager implements SensorEventListener, AccelerometerListener.OrientationListener {
    private static final String TAG = CallProximityManager.class.getSimpleName();
    /**
     * Shared by all instances and looked up once, by the first constructor that reaches it;
     * release(int) prefers it over the plain release().
     */
    private static Method mPowerLockReleaseIntMethod;
    private Sensor mProximitySensor;
    /**
     * True only between startTracking registering the sensor listener and stopTracking removing
     * it; onSensorChanged ignores events outside that window.
     */
    private boolean mProximitySensorTracked = false;
    private SensorManager mSensorManager;
    /**
     * Reset by startTracking, so the first event after each registration is dropped rather than
     * reported.
     */
    private boolean mIsFirstRun = true;
    private ProximityDirector mDirector = null;
    private AccelerometerListener mAccelerometerManager;
    private boolean mAccelerometerEnabled = false;
    /**
     * Passed as the flag to release(int) when the phone is horizontal; 0 is passed in every other
     * case.
     */
    private int WAIT_FOR_PROXIMITY_NEGATIVE = 1;
    private PowerManager mPowerManager;
    /**
     * Non-null only when the device supports the proximity screen-off level; while it is null, the
     * raw sensor is used instead.
     */
    private PowerManager.WakeLock mProximityWakeLock;
    /**
     * Last value from the accelerometer listener; only the value 2 is treated as horizontal.
     */
    private int mOrientation;
    private ProximityDisplayListener mProximityDisplayListener;

    // Proximity negative threshold value, in centimeter
    private static final float PROXIMITY_THRESHOLD = 5.0f;

    /**
     * Supplied by the owner, which is asked whether proximity handling is wanted and told when
     * tracking turns on or off.
     */
    interface ProximityDirector {
        boolean shouldActivateProximity();

        void onProximityTrackingChanged(boolean isTracking);
    }

    @SuppressLint("InvalidWakeLockTag")
    CallProximityManager(Context context, ProximityDirector director) {
        Logging.d(TAG,"CallProximityManager ctor");
        mDirector = director;
        //init the sensor and power manager services
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //Accelerometer to detect orientation
        mAccelerometerManager = new AccelerometerListener(context, this);

        // On older versions the display listener stays null, and startTracking and stopTracking
        // skip it.
        if(Compatibility.runningOnLollipopOrHigher()) {
            mProximityDisplayListener = new ProximityDisplayListener((DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE));
        }

        if (mPowerManager != null) {
            try {
                int levelSupported;
                // According to device level
                Field screenOffWakeLock = PowerManager.class.getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
                // The field is static, so it is read with a null receiver.
                levelSupported = (Integer) screenOffWakeLock.get(null);
                // From 4.2 on, the level is checked with isWakeLockLevelSupported; earlier
                // versions return a bitmask from getSupportedWakeLockFlags instead.
                if (Compatibility.runningOnJellyBeanMR1OrHigher()) {
                    // Android 4.2
                    Method isWakeLockLevelSupportedMethod = mPowerManager.getClass().getDeclaredMethod("isWakeLockLevelSupported", Integer.TYPE);
                    boolean isLevelSupported = (Boolean) isWakeLockLevelSupportedMethod.invoke(mPowerManager, levelSupported);

                    Logging.d(TAG,"Use 4.2 detection way for proximity sensor detection. Result is " + isLevelSupported);
                    if (isLevelSupported) {
                        Logging.d(TAG,"We can use native screen locker !!");
                        mProximityWakeLock = mPowerManager.newWakeLock(levelSupported, "com.netease.nrtc.CallProximity");
                        // Not reference-counted, so one release undoes any number of acquire
                        // calls.
                        mProximityWakeLock.setReferenceCounted(false);
                    }
                } else {
                    // Get levels supported
                    Method getSupportedWakeLockFlagsMethod = mPowerManager.getClass().getDeclaredMethod("getSupportedWakeLockFlags");
                    int supportedFlags = (Integer) getSupportedWakeLockFlagsMethod.invoke(mPowerManager);
                    Logging.d(TAG,"Proximity flags supported : " + supportedFlags);

                    // The bitwise test passes when the proximity level's bit is set in the
                    // supported mask.
                    if ((supportedFlags & levelSupported) != 0) {
                        Logging.d(TAG,"We can use native screen locker !!");
                        mProximityWakeLock = mPowerManager.newWakeLock(levelSupported, "com.netease.nrtc.CallProximity");
                        mProximityWakeLock.setReferenceCounted(false);
                    }
                }
            } catch (Exception e) {
                Logging.i(TAG,"Impossible to get power manager supported wake lock flags ");
            }

            // Try to get the release with a parameter (undocumented)
            if (mPowerLockReleaseIntMethod == null) {
                try {
                    mPowerLockReleaseIntMethod = mProximityWakeLock.getClass().getDeclaredMethod("release", Integer.TYPE);
                } catch (Exception e) {
                    Logging.i(TAG,"Impossible to get power manager release with it");
                }
            }
        }

        // Only one mechanism is set up: the wake lock, or else the proximity sensor.
        if (mProximityWakeLock == null) {
            // Init the sensor
            mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    /**
     * The isHeld check stops a held lock from being acquired again, but the director is told true
     * on every call.
     */
    private void acquire() {
        if (mProximityWakeLock != null) {
            if (mProximityWakeLock.isHeld() == false) {
                mProximityWakeLock.acquire();
            }
        }
        if (mDirector != null) {
            mDirector.onProximityTrackingChanged(true);
        }
    }

    /**
     * Called by the display listener when the default display turns on or off, so the
     * accelerometer pauses while the screen is off.
     */
    private void onDisplayStateChanged(boolean isDisplayOn) {
        Logging.i(TAG,"isDisplayOn: " + isDisplayOn);
        mAccelerometerManager.enable(isDisplayOn);
    }

    /**
     * Release the proximity wake lock
     *
     * @param how Flags to tweak the releasing of the lock
     */
    private void release(int how) {
        // Tries the reflected release(int) first, and calls plain release() only if that method is
        // missing or throws.
        if (mProximityWakeLock != null && mProximityWakeLock.isHeld()) {
            boolean callNormalRelease = true;
            if (mPowerLockReleaseIntMethod != null) {
                try {
                    mPowerLockReleaseIntMethod.invoke(mProximityWakeLock, how);
                    callNormalRelease = false;
                } catch (Exception e) {
                    Logging.i(TAG,"Error calling new release method " + e);
                }
            }
            if (callNormalRelease) {
                mProximityWakeLock.release();
            }
        }

        // The director is told false even when no lock was held.
        if (mDirector != null) {
            mDirector.onProximityTrackingChanged(false);
        }
    }
    /**
     * This methods update the proximity wake lock
     * based on orientation update
     */
    private void updateProximitySensorMode() {
        boolean useProximitySensor = false;
        // Example: if the director wants proximity and orientation is 0, the lock is acquired; if
        // orientation is 2, release(WAIT_FOR_PROXIMITY_NEGATIVE) runs instead.
        boolean horizontal = (mOrientation == 2);

        if (mDirector != null) {
            useProximitySensor = mDirector.shouldActivateProximity();
        }

        Logging.d(TAG,"Horizontal : " + horizontal
                + " and activate for calls " + useProximitySensor);

        if (useProximitySensor && !horizontal) {
            acquire();
        } else {
            release(horizontal ? WAIT_FOR_PROXIMITY_NEGATIVE : 0);
        }
    }

    /**
     * Method implemented by SensorEventListener interface
     *
     * @param event Event detected
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings count only while the listener is registered, and the first event after
        // registration is skipped.
        if (mProximitySensorTracked) {
            if (!mIsFirstRun) {
                // Get the distance
                float distance = event.values[0];
                // Determine if it is near
                boolean isNear = (distance >= 0.0) && (distance < PROXIMITY_THRESHOLD) && (distance < event.sensor.getMaximumRange());
                Logging.d(TAG,"Distance is now " + distance);

                // The director is notified on every reading, not only when near or far changes.
                if (mDirector != null && mDirector.shouldActivateProximity() && isNear) {
                    if (null != mDirector) {
                        mDirector.onProximityTrackingChanged(true);
                    }
                } else {
                    if (null != mDirector) {
                        mDirector.onProximityTrackingChanged(false);
                    }
                }
            }
        }

        // Runs after the checks above, so only the first event is skipped.
        if (mIsFirstRun) {
            mIsFirstRun = false;
        }
    }

    /**
     * Method implemented from SensorEventListener
     *
     * @param sensor       Sensor changed
     * @param accuracyType Type of accuracy
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracyType) {

    }

    /**
     * Method implemented from AccelerometerListener.OrientationListener
     *
     * @param orientation Phone orientation
     */
    @Override
    public void orientationChanged(int orientation) {
        // Each orientation update re-evaluates whether the wake lock should be held.
        mOrientation = orientation;
        updateProximitySensorMode();
    }

    /**
     * Start the tracking of the sensor
     */
    void startTracking() {
        Logging.i(TAG,"start tracking");

        // The tracked flag keeps repeated startTracking calls from registering twice;
        // mProximitySensor is null when the wake lock path is in use.
        if (mProximitySensor != null) {
            if (mProximitySensorTracked == false) {
                mIsFirstRun = true;
                Log.d(TAG, "Register sensor");
                // Register the sensor listener
                mSensorManager.registerListener(this,
                        mProximitySensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
                mProximitySensorTracked = true;
            }
        }
        // Guarded like the sensor, so the accelerometer is enabled only once per tracking session.
        if (mAccelerometerEnabled == false) {
            mAccelerometerManager.enable(true);
            mAccelerometerEnabled = true;
        }

        if (mProximityDisplayListener != null) {
            mProximityDisplayListener.register();
        }
    }

    /**
     * Stops the tracking of the sensor
     */
    void stopTracking() {
        Logging.i(TAG,"stop tracking");

        // Unregistering also clears the tracked flag, so late events are ignored.
        if (mProximitySensor != null && mProximitySensorTracked) {
            mProximitySensorTracked = false;
            // Unregister the sensor listener
            mSensorManager.unregisterListener(this);
            Logging.d(TAG,"Unregister to sensor is done !!!");
        }
        if (mAccelerometerEnabled) {
            mAccelerometerManager.enable(false);
            mAccelerometerEnabled = false;
        }

        if (mProximityDisplayListener != null) {
            mProximityDisplayListener.unregister();
        }

        // Always runs last, so the lock is dropped and the director is told false even if nothing
        // was acquired.
        release(0);
    }


    /**
     * Watches only the default display, reporting on/off changes; it starts as on, so the first
     * report comes when the display turns off.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class ProximityDisplayListener implements DisplayManager.DisplayListener {

        private DisplayManager mDisplayManager;
        private boolean mIsDisplayOn = true;

        ProximityDisplayListener(DisplayManager displayManager) {
            Logging.d(TAG,"ProximityDisplayListener ctor");
            mDisplayManager = displayManager;
        }

        @Override
        public void onDisplayAdded(int displayId) {

        }

        @Override
        public void onDisplayRemoved(int displayId) {

        }

        @Override
        public void onDisplayChanged(int displayId) {
            if (Display.DEFAULT_DISPLAY == displayId) {
                Display display = mDisplayManager.getDisplay(displayId);
                // Any state other than STATE_OFF counts as on.
                boolean state = display.getState() != Display.STATE_OFF;
                // Repeated callbacks with an unchanged state are dropped, so onDisplayStateChanged
                // runs only on real changes.
                if (state != mIsDisplayOn) {
                    mIsDisplayOn = state;
                    onDisplayStateChanged(state);
                }
            }
        }

        void register() {
            mDisplayManager.registerDisplayListener(this, null);
        }

        void unregister() {
            mDisplayManager.unregisterDisplayListener(this);
        }
    }
}
