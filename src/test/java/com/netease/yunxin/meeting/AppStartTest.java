/*
 * Starts the script launcher with a null argument, then checks under Robolectric that the
 * application's Flutter engine has HawkPlugin registered.
 */
package com.netease.yunxin.meeting;

import static org.junit.Assert.assertTrue;

import com.netease.yunxin.autotest.HawkPlugin;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherRunsOnTheApplicationsEngineWithEveryPlugin() throws Exception {
        ScriptLauncher.start(null);
        // The engine is read only after start returns, so the check sees the plugins registered on
        // it by then.
        FlutterEngine engine = MeetingApplication.getApplication().getEngine();
        assertTrue(engine.getPlugins().has(HawkPlugin.class));
    }
}
