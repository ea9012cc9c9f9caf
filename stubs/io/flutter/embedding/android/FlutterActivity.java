// Stand-in for the Flutter embedding: the Activity that hosts the FlutterEngine its subclass provides, and its plugins.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import io.flutter.embedding.engine.FlutterEngine;
import java.lang.reflect.Method;

public class FlutterActivity extends Activity {
    private static final String TAG = "FlutterActivity";
    static final String NORMAL_THEME_META_DATA_KEY = "io.flutter.embedding.android.NormalTheme";
    private static final String GENERATED_PLUGIN_REGISTRANT = "io.flutter.plugins.GeneratedPluginRegistrant";

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        switchLaunchThemeForNormalTheme();
        super.onCreate(savedInstanceState);

        flutterEngine = provideFlutterEngine(this);
        // provideFlutterEngine must return an engine here or this line throws, unlike the real
        // FlutterActivity, which creates its own engine when that method gives null.
        flutterEngine.getActivityControlSurface().attachToActivity(this);
        configureFlutterEngine(flutterEngine);

        // A plain empty View stands where the real activity shows a FlutterView, so nothing is
        // drawn.
        setContentView(new View(this));
    }

    private void switchLaunchThemeForNormalTheme() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            int normalThemeRes = metaData != null ? metaData.getInt(NORMAL_THEME_META_DATA_KEY, -1) : -1;
            if (normalThemeRes != -1) {
                setTheme(normalThemeRes);
            } else {
                Log.v(TAG, "No NormalTheme for this Activity; keeping its launch theme.");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Could not read meta-data for FlutterActivity. Using the launch theme as normal theme.");
        }
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        try {
            Class<?> registrant = Class.forName(GENERATED_PLUGIN_REGISTRANT);
            Method registerWith = registrant.getDeclaredMethod("registerWith", FlutterEngine.class);
            registerWith.invoke(null, flutterEngine);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.w(TAG, "Tried to automatically register plugins with FlutterEngine (" + flutterEngine
                    + ") but could not find or invoke the GeneratedPluginRegistrant.");
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Tried to automatically register plugins with FlutterEngine (" + flutterEngine
                    + ") but it failed.", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().detachFromActivity();
            flutterEngine = null;
        }
    }
}
