package com.netease.yunxin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.yunxin.meeting.DartScript;
import com.netease.yunxin.meeting.MeetingApplication;
import com.netease.yunxin.meeting.ScriptLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LoginPluginTest {

    /** examples/login.json: init, server, wrong password stays, right one signs in, back cancels. */
    @Test
    public void signInThroughTheLoginScreensReachesTheAccount() throws Exception {
        JSONObject script = new JSONObject(new String(Files.readAllBytes(Paths.get("examples/login.json")), StandardCharsets.UTF_8));
        ScriptLauncher.start(null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DartScript dart = new DartScript(MeetingApplication.getApplication().getEngine().getDartExecutor(),
                new PrintStream(bytes, true, "UTF-8"), ScriptLauncher.PIGEON);
        try {
            dart.run(script);
        } finally {
            dart.server.stop();
        }
        String out = bytes.toString("UTF-8");
        assertTrue(out, out.contains("reply netease.yunxin.login/channel.init: \"{\\\"code\\\":200"));
        assertTrue(out, out.contains("\\\"msg\\\":\\\"TEST\\\""));
        assertTrue(out, out.contains("\"id\":1,\"isSuccess\":false,\"data\":{\"code\":420"));
        assertTrue(out, out.contains("\\\"msg\\\":\\\"yunxin login success\\\",\\\"type\\\":2,\\\"param\\\":{\\\"accountId\\\":\\\"acc-1\\\""));
        assertTrue(out, out.contains("\\\"autoRegistered\\\":true"));
        assertTrue(out, out.contains("\\\"code\\\":-1,\\\"msg\\\":\\\"login_cancel\\\""));
        assertEquals(2, out.split("screen UnityActivity closed", -1).length - 1);
    }
}
