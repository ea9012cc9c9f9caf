/*
 * Starts the app with launch arguments and calls the hawk channel from Dart. It checks the
 * platform version text, the arguments echoed back, a screenshot written to a file, and the reply
 * to an unknown method.
 */
package com.netease.yunxin.autotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.netease.yunxin.meeting.DartScript;
import com.netease.yunxin.meeting.MainActivity;
import com.netease.yunxin.meeting.MeetingApplication;
import com.netease.yunxin.meeting.ScriptLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HawkPluginTest {

    @Test
    public void hawkAnswersVersionArgsScreenshotAndUnknown() throws Exception {
        // The JSON given here is what the args call hands back below.
        MainActivity activity = ScriptLauncher.start(new JSONObject("{\"user\": \"alice\"}")).get();
        DartScript dart = new DartScript(MeetingApplication.getApplication().getEngine().getDartExecutor(),
                System.out, ScriptLauncher.PIGEON);

        assertEquals("Android " + Build.VERSION.RELEASE, dart.call("hawk", "getPlatformVersion", null, 5));
        assertEquals("alice", ((Map<?, ?>) dart.call("hawk", "args", null, 5)).get("user"));

        assertEquals("Success", dart.call("hawk", "takeScreenshot", Map.of("fileName", "shot.png"), 5));
        // The screenshot lands in hawkScreenshots under the activity's external files directory,
        // using the given file name. A length above zero shows the file is not empty.
        File shot = new File(activity.getExternalFilesDir(null), "hawkScreenshots/shot.png");
        assertTrue(shot.length() > 0);

        assertEquals("not implemented", dart.call("hawk", "zoom", null, 5));
    }
}
