/*
 * Public entry point that checks arguments, keeps its own registry of one component per sdkType,
 * and forwards setup, release and native crash reports to the shared exception handler. Setup and
 * release are decided under the registry lock, and only components accepted here reach the
 * handler.
 */
package com.netease.yunxin.lite.util.catcher.sdk;

import android.text.TextUtils;

import com.netease.yunxin.lite.util.catcher.extra.YXExceptionHandler;

import java.util.HashMap;

public class YXCatcher {
    /**
     * All registry access locks this map. The first component for an sdkType wins, and later
     * setups with that key are ignored.
     */
    private final static HashMap<String, YXCatcherComponent> CRASH_COMPONENT = new HashMap<>();
    private YXCatcher() {
    }

    public static void processJNIException(String sdkType, String stackTrace) {
        YXExceptionHandler.processJNIException(sdkType, stackTrace);
    }

    public static void release(String sdkType) {
        if (TextUtils.isEmpty(sdkType)){
            return;
        }
        synchronized (CRASH_COMPONENT){
            YXCatcherComponent component = CRASH_COMPONENT.get(sdkType);
            if (component == null) return;
            CRASH_COMPONENT.remove(sdkType);
        }
        YXExceptionHandler.release(sdkType);
    }

    public static void setup(String sdkType, YXCatcherComponent component) {
        if (TextUtils.isEmpty(sdkType)){
            return;
        }
        if (component == null || !sdkType.equals(component.getSdkType())) {
            return;
        }
        // A component with neither a callback nor a handler could never be notified, so it is
        // refused.
        if (component.getCrashHandler() == null && component.getCrashCallback() == null) {
            return;
        }
        synchronized (CRASH_COMPONENT){
            if (CRASH_COMPONENT.get(sdkType) != null) return;
            CRASH_COMPONENT.put(sdkType, component);
        }
        YXExceptionHandler.setup(component);
    }

    public static void updateCrashLogHeader(String sdkType, HashMap<String, String> crashLogHeader){
        if (crashLogHeader == null || crashLogHeader.isEmpty()) {
            return;
        }
        synchronized (CRASH_COMPONENT){
            YXCatcherComponent component = CRASH_COMPONENT.get(sdkType);
            if (component == null) return;
            // Merges into the component's own header map, which the handler writes into each later
            // crash file.
            component.getCrashLogHeader().putAll(crashLogHeader);
        }
    }
}
