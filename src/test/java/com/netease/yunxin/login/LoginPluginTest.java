package com.netease.yunxin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.webkit.WebView;

import com.netease.yunxin.meeting.DartScript;
import com.netease.yunxin.meeting.MeetingApplication;
import com.netease.yunxin.meeting.ScriptLauncher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPluginTest {
    /**
     * Opens a step object that calls the login channel; the caller appends the method, any args
     * and the closing brace.
     */
    private static final String CALL = "{\"call\": \"netease.yunxin.login/channel\", \"method\": ";
    /**
     * Init args are a JSON string holding product and accessId, so the quotes are escaped twice:
     * once for the script JSON and once for the Java literal.
     */
    private static final String INIT = CALL + "\"init\", \"args\": \"{\\\"product\\\":\\\"meeting\\\",\\\"accessId\\\":\\\"a1\\\"}\"}";
    /**
     * Init, then startLogin, then a half-second sleep before any following step.
     */
    private static final String OPEN = INIT + ", " + CALL + "\"startLogin\"}, {\"sleep\": 0.5}";

    /**
     * Receives all script output with autoflush; it accumulates across runs within one test, so a
     * later read also sees earlier output.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private DartScript dart;
    private StandInServer other;

    @Before
    public void boot() throws Exception {
        ScriptLauncher.start(null);
        dart = new DartScript(MeetingApplication.getApplication().getEngine().getDartExecutor(),
                new PrintStream(bytes, true, "UTF-8"), ScriptLauncher.PIGEON);
    }

    @After
    public void stop() {
        // dart.server exists only after a script ran with "server": true, and other only in the
        // test that starts it, so either may be null.
        for (StandInServer s : new StandInServer[]{dart.server, other}) {
            if (s != null) {
                s.stop();
            }
        }
    }

    private String run(String accountServer, String steps) throws Exception {
        dart.run(new JSONObject("{\"server\": true, \"properties\": {\"urs.host\": \"${server}\", \"urs.log.url\": \"${server}/urs/errortrace\", \"login.server.test\": \""
                + accountServer + "\", \"login.server.online\": \"" + accountServer + "\"}, \"steps\": [" + steps + "]}"));
        return bytes.toString("UTF-8");
    }

    /**
     * Wraps {method, data, id: 1} as a URL-encoded URSJsbridge dispatch for the page to send, so
     * its answer shows up as an onMessage with id 1.
     */
    private static String page(String method, String data) throws Exception {
        String command = new JSONObject().put("method", method).put("data", data).put("id", 1).toString();
        return "{\"web\": \"URSJsbridge://dispatch/" + URLEncoder.encode(command, "UTF-8") + "\"}";
    }

    /** examples/login.json: init, server, wrong password stays, right one signs in, back cancels. */
    @Test
    public void signInThroughTheLoginScreensReachesTheAccount() throws Exception {
        // The path is relative, so the tests must run with the module directory as working
        // directory.
        JSONObject script = new JSONObject(new String(Files.readAllBytes(Paths.get("examples/login.json")), StandardCharsets.UTF_8));
        dart.run(script);
        String out = bytes.toString("UTF-8");
        assertTrue(out, out.contains("reply netease.yunxin.login/channel.init: \"{\\\"code\\\":200"));
        assertTrue(out, out.contains("\\\"msg\\\":\\\"TEST\\\""));
        assertTrue(out, out.contains("\"id\":1,\"isSuccess\":false,\"data\":{\"code\":420"));
        assertTrue(out, out.contains("\\\"msg\\\":\\\"yunxin login success\\\",\\\"type\\\":2,\\\"param\\\":{\\\"accountId\\\":\\\"acc-1\\\""));
        assertTrue(out, out.contains("\\\"autoRegistered\\\":true"));
        assertTrue(out, out.contains("\\\"code\\\":-1,\\\"msg\\\":\\\"login_cancel\\\""));
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
        // exact number of times the screen closed, here two.
        assertEquals(2, out.split("screen UnityActivity closed", -1).length - 1);
    }

    @Test
    public void initWithoutProductOrAccessIdIsAnsweredWithThePluginsError() throws Exception {
        // The first init lacks accessId and the second passes empty args; each gets a different
        // error form.
        String out = run("${server}", CALL + "\"init\", \"args\": \"{\\\"product\\\":\\\"meeting\\\"}\"}, "
                + CALL + "\"init\", \"args\": \"\"}");
        assertTrue(out, out.contains("init: error(error, LoginConfig all params is necessary"));
        assertTrue(out, out.contains("init: error(-1, "));
    }

    @Test
    public void serverSwitchAnswersOnlineAndKeepsItWithoutAnOnlineKey() throws Exception {
        String out = run("${server}", CALL + "\"server\", \"args\": \"{\\\"online\\\":1}\"}, "
                + CALL + "\"server\", \"args\": \"{}\"}");
        // Counts the escaped "msg":"ONLINE" in the transcript; two hits means the call with {}
        // still answered ONLINE.
        assertEquals(out, 2, out.split("\\\\\"msg\\\\\":\\\\\"ONLINE\\\\\"", -1).length - 1);
    }

    @Test
    public void accountServerRefusesATokenItsSignInServiceNeverIssued() throws Exception {
        // The account service runs on a separate server, while the account is created on the
        // script's sign-in server. The page sign-in succeeds, but the account step reports
        // login_fail.
        other = StandInServer.start(0);
        String out = run(other.baseUrl(), "{\"http\": \"POST\", \"path\": \"/urs/account\", \"body\": {\"username\": \"13800000001\", "
                + "\"password\": \"p1\"}}, {\"listen\": \"netease.yunxin.login/events\"}, " + OPEN + ", "
                + page("mobileLogin", "{\"mobile\":\"13800000001\",\"password\":\"p1\"}")
                + ", {\"expect\": \"netease.yunxin.login/events\"}");
        assertTrue(out, out.contains("\"isSuccess\":true"));
        assertTrue(out, out.contains("\\\"code\\\":-1,\\\"msg\\\":\\\"login_fail\\\""));
        assertFalse(out, out.contains("yunxin login success"));
    }

    @Test
    public void weChatSignInWithoutTheAppIsAnsweredAsAThirdPartyError() throws Exception {
        String out = run("${server}", OPEN + ", " + page("oauthLogin", "{\"channel\":13}"));
        assertTrue(out, out.contains("onMessage({\"id\":1,\"isSuccess\":false,\"data\":{\"code\":102,"));
        assertFalse(out, out.contains("closed"));
    }

    @Test
    public void signInWithTheSmsCodeTheServiceSentReachesTheAccount() throws Exception {
        run("${server}", "{\"http\": \"POST\", \"path\": \"/urs/account\", \"body\": {\"username\": \"13800000001\", "
                + "\"password\": \"p1\"}}, {\"listen\": \"netease.yunxin.login/events\"}, " + OPEN + ", "
                + page("sendDownSms", "{\"mobile\":\"13800000001\"}"));
        String code = new JSONObject(dart.http("GET", "/urs/sms?mobile=13800000001", null)).getString("code");
        dart.run(new JSONObject("{\"steps\": [" + page("downSmsLogin", "{\"mobile\":\"13800000001\",\"code\":\""
                + code + "\"}") + ", {\"expect\": \"netease.yunxin.login/events\"}]}"));
        String out = bytes.toString("UTF-8");
        assertTrue(out, out.contains("yunxin login success"));
    }

    @Test
    public void signInWithTheServiceStoppedAnswersThePageWithTheNetworkError() throws Exception {
        run("${server}", OPEN);
        // Stopping the script's server before the page step makes the request fail; the plugin
        // answers the page with code 2004 and the exception text.
        dart.server.stop();
        dart.run(new JSONObject("{\"steps\": [" + page("mobileLogin", "{\"mobile\":\"13800000001\",\"password\":\"p1\"}") + "]}"));
        String out = bytes.toString("UTF-8");
        assertTrue(out, out.contains("onMessage({\"id\":1,\"isSuccess\":false,\"data\":{\"code\":2004,\"msg\":\"java.net.ConnectException: Connection refused\"}})"));
    }

    /**
     * The screen sets Weibo up on the tap: the first one finds its device sign-in not yet answered, as on a device.
     * The login SDK drops a second tap on a channel within 3 s, so the clock moves on by that before the next one.
     */
    @Test
    public void weiboSignInWithoutTheAppOpensWeibosWebSignIn() throws Exception {
        String tap = page("oauthLogin", "{\"channel\":3}");
        run("${server}", OPEN + ", " + tap);
        // Moves the simulated clock past the 3 s window so the second tap is not dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3001));
        // The page payload is URL-encoded, so the only literal "}" in tap is the one closing the
        // step object; replace therefore just adds a one-second timeout to that step.
        dart.run(new JSONObject("{\"steps\": [" + tap.replace("}", ", \"timeout\": 1}") + ", {\"web\": \"back\"}]}"));
        String out = bytes.toString("UTF-8");
        assertTrue(out, out.contains("onMessage({\"id\":1,\"isSuccess\":false,\"data\":\"please init sdk before use it. Wb.install()\"})"));
        assertTrue(out, out.contains("web WebActivity back (page https://open.weibo.cn/oauth2/authorize?"));
        assertTrue(out, out.contains("screen WebActivity closed"));
    }

    /** Leaving the login screen pauses its page instead of resuming it. */
    @Test
    public void leavingTheLoginScreenPausesItsPage() throws Exception {
        List<WebView> pages = new ArrayList<>();
        // Records the UnityActivity's web view each time it resumes, so pages.get(0) is the login
        // page as first shown.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {
                if (a instanceof com.netease.urs.unity.jsbridge.UnityActivity) {
                    pages.add(a.findViewById(com.netease.urs.unity.R.id.activity_unity_web_view));
                }
            }
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        String out = run("${server}", OPEN + ", {\"web\": \"back\"}");
        assertTrue(out, out.contains("screen UnityActivity closed"));
        // The recorded web view's shadow must report onPause, showing that leaving the screen
        // paused the page.
        assertTrue(shadowOf(pages.get(0)).wasOnPauseCalled());
    }
}
