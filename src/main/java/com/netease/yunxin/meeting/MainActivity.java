package com.netease.yunxin.meeting;

import android.content.Context;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Launcher screen hosting the Flutter UI on the application's engine.
 */
public class MainActivity extends FlutterActivity {

    @Override
    public FlutterEngine provideFlutterEngine(Context context) {
        return ((MeetingApplication) context.getApplicationContext()).getEngine();
    }
}
