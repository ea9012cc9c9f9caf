// Stand-in for the Flutter embedding: the old static initialiser; there is no native engine to load.
package io.flutter.view;

import android.content.Context;
import android.util.Log;

public final class FlutterMain {
    private static final String TAG = "FlutterMain";

    private FlutterMain() {
    }

    public static void startInitialization(Context applicationContext) {
        Log.v(TAG, "startInitialization: no native engine to load in this stand-in");
    }
}
