package im.netease.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationListener;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import com.netease.yunxin.kit.corekit.im2.provider.V2NotificationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** The IM SDK as NimApplication configures it, through the IM kit, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NimApplication.class)
public class NimApplicationImTest {
    private StandInServer server;
    private ServerAddresses addressBefore;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the server pick a free port, which baseUrl then carries.
        server = StandInServer.start(0);
        // Registers each account with its token; post fails the test unless the server answers
        // code 200.
        post("/im/account", "{\"account\":\"alice\",\"token\":\"alice-token\"}");
        post("/im/account", "{\"account\":\"bob\",\"token\":\"bob-token\"}");
        // NimApplication configured the SDK with SDKOptions.DEFAULT; the server address goes there.
        addressBefore = SDKOptions.DEFAULT.serverConfig;
        SDKOptions.DEFAULT.serverConfig = new ServerAddresses();
        SDKOptions.DEFAULT.serverConfig.lbs = server.baseUrl();
    }

    @After
    public void stopServer() {
        KitOutcome logout = new KitOutcome();
        // Waiting for the logout callback keeps the next test from starting while a logout is
        // still in flight.
        IMKitClient.logout(logout);
        await(() -> logout.done);
        SDKOptions.DEFAULT.serverConfig = addressBefore;
        server.stop();
    }

    @Test
    public void imKitClientSignsInOnTheSdkThatTheApplicationConfigured() {
        // The SDK's storage path is the app's external files directory plus /log/NIMSDK/, trailing
        // slash included.
        assertEquals(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getAbsolutePath() + "/log/NIMSDK/",
                IMKitClient.getSDKStorageDirPath());
        KitOutcome wrong = new KitOutcome();
        // Bob with a token the server never registered; the expected 401 arrives through onError.
        IMKitClient.login("bob", "guess", null, wrong);
        await(() -> wrong.done);
        assertEquals(401, wrong.code);
        assertFalse(IMKitClient.hasLogin());

        KitOutcome right = new KitOutcome();
        IMKitClient.login("bob", "bob-token", null, right);
        await(() -> right.done);
        // Here 200 is KitOutcome's own mark for onSuccess, not a code the server sent.
        assertEquals(200, right.code);
        assertTrue(IMKitClient.hasLogin());
        assertEquals("bob", IMKitClient.account());
    }

    @Test
    public void customNotificationsBothWaysThroughV2NotificationProvider() throws IOException {
        signIn("alice", "alice-token");
        List<Object> got = new ArrayList<>();
        // The listener receives a list of notifications; addAll keeps every one, so the wait below
        // ends at the first delivery.
        V2NIMNotificationListener listener = got::addAll;
        V2NotificationProvider.INSTANCE.addNotificationListener(listener);
        // Bob signs in straight over HTTP as a pc client; the returned session identifies him in
        // the notify and poll calls.
        String bob = post("/im/login", "{\"account\":\"bob\",\"token\":\"bob-token\",\"clientType\":\"pc\"}")
                .get("session").getAsString();
        post("/im/notify", "{\"session\":\"" + bob + "\",\"to\":\"alice\",\"content\":\"ping\"}");
        await(() -> !got.isEmpty());

        Fetch<Void> sent = new Fetch<>();
        // Sent to the conversation id alice|1|bob; bob's poll below checks that it reached him.
        V2NotificationProvider.INSTANCE.sendCustomNotification("alice|1|bob", "pong", null, sent);
        await(() -> sent.done);
        // Only the first event is read, so the pong must be the earliest thing queued for bob's
        // session.
        JsonObject bobSees = post("/im/poll", "{\"session\":\"" + bob + "\",\"wait\":2000}").getAsJsonArray("events")
                .get(0).getAsJsonObject();
        assertEquals("alice", bobSees.get("from").getAsString());
        assertEquals("pong", bobSees.get("content").getAsString());
        V2NotificationProvider.INSTANCE.removeNotificationListener(listener);
    }

    /**
     * Signs in through the kit and fails the test unless KitOutcome recorded success.
     */
    private void signIn(String account, String token) {
        KitOutcome login = new KitOutcome();
        IMKitClient.login(account, token, null, login);
        await(() -> login.done);
        assertEquals(200, login.code);
    }

    private JsonObject post(String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws IOException here when the status is 400 or more, so only
        // successful bodies are parsed.
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            // The JSON code field must also be 200; on failure the message shows the whole answer.
            assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
            return answer;
        }
    }

    /** Runs the main looper, where the SDK delivers callbacks, until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // Ten seconds of wall time; the condition is checked before any idling, so one that
        // already holds returns at once.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Delivers the callbacks already posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the SDK's own threads time to post more work before the next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Callback for calls that must succeed: success stores the data and sets done, while any error
     * throws AssertionError instead of setting done.
     */
    private static final class Fetch<T> implements FetchCallback<T> {
        boolean done;
        T data;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            throw new AssertionError("failed: " + errorCode + " " + errorMsg);
        }
    }

    /**
     * Records how a kit call ended without failing on errors, so a test can assert the error code;
     * done is set on both paths, so await ends either way.
     */
    private static final class KitOutcome implements FetchCallback<Void> {
        boolean done;
        int code;

        @Override
        public void onSuccess(Void data) {
            done = true;
            code = 200;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            done = true;
            code = errorCode;
        }
    }
}
