// Stand-in for the Flutter embedding: the old static initialiser; it only records that it ran.
package io.flutter.view;

import android.content.Context;
import android.util.Log;

public final class FlutterMain {
    private static final String TAG = "FlutterMain";
    private static volatile boolean initialized;

    private FlutterMain() {
    }

    public static void startInitialization(Context applicationContext) {
        if (initialized) {
            return;
        }
        initialized = true;
        Log.v(TAG, "startInitialization: no native engine to load in this stand-in");
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
