package com.netease.yunxin.meeting;

import static org.junit.Assume.assumeTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import io.flutter.embedding.engine.FlutterEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

/**
 * Starts the app as Android does (MeetingApplication, then the launcher MainActivity) and runs the
 * Dart-side script named by -Dscript. Run: mvn -q test -Dtest=ScriptLauncher -Dscript=examples/hawk.json
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptLauncher {
    public static final String PIGEON = "com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon";
    /** The engine of the app that the last start booted; the next start ends it, as that process is gone. */
    private static FlutterEngine lastEngine;

    @Test
    public void run() throws Exception {
        String path = System.getProperty("script");
        assumeTrue("no -Dscript given", path != null);
        JSONObject script = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        ActivityController<MainActivity> activity = start(script.optJSONObject("extras"));
        DartScript dart = new DartScript(MeetingApplication.getApplication().getEngine().getDartExecutor(), System.out,
                script.optString("pigeon", PIGEON));
        try {
            dart.run(script);
        } finally {
            if (dart.server != null) {
                dart.server.stop();
            }
        }
        activity.pause().stop().destroy();
    }

    /** Launches MainActivity with the given extras, as the launcher would. */
    public static ActivityController<MainActivity> start(JSONObject extras) throws Exception {
        if (lastEngine != null) {
            lastEngine.destroy();
        }
        startProviders();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (Iterator<String> keys = extras == null ? null : extras.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            intent.putExtra(key, extras.getString(key));
        }
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class, intent).setup();
        lastEngine = MeetingApplication.getApplication().getEngine();
        return activity;
    }

    /** Creates the content providers that the manifest declares, as Android does when the process starts. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void startProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class) Class.forName(provider.name)).create(provider);
        }
    }
}
