package im.netease.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.passthrough.PassthroughServiceObserve;
import com.netease.nimlib.sdk.passthrough.model.PassthroughNotifyData;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginListener;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginService;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginClientChange;
import com.netease.nimlib.sdk.v2.auth.model.V2NIMKickedOfflineDetail;
import com.netease.nimlib.sdk.v2.auth.model.V2NIMLoginClient;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageListener;
import com.netease.nimlib.sdk.v2.message.option.V2NIMClearHistoryMessageOption;
import com.netease.nimlib.sdk.v2.message.option.V2NIMMessageListOption;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;
import com.netease.yunxin.kit.corekit.im2.provider.ConversationProvider;
import com.netease.yunxin.kit.corekit.im2.provider.V2MessageProvider;
import com.netease.yunxin.kit.corekit.im2.provider.V2NotificationProvider;
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationListener;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginStatus;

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
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.ImRoutes;
import standin.server.StandInServer;

/** The IM SDK as NimApplication configures it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NimApplication.class)
public class NimApplicationImTest {
    private StandInServer server;

    @Before
    public void startServer() throws IOException {
        server = StandInServer.start(0);
        ImRoutes.of(server).registerAccount("alice", "alice-token");
        ImRoutes.of(server).registerAccount("bob", "bob-token");
        // NimApplication configured the SDK with SDKOptions.DEFAULT; the server address goes there.
        ServerAddresses addresses = new ServerAddresses();
        addresses.lbs = server.baseUrl();
        SDKOptions.DEFAULT.serverConfig = addresses;
    }

    @After
    public void stopServer() {
        NIMClient.getService(AuthService.class).logout();
        server.stop();
    }

    @Test
    public void signInRefusesWrongTokenAndTakesRightOne() {
        Outcome<LoginInfo> wrong = new Outcome<>();
        NIMClient.getService(AuthService.class).login(new LoginInfo("alice", "guess")).setCallback(wrong);
        await(() -> wrong.done);
        assertEquals(StatusCode.PWD_ERROR.getValue(), wrong.code);

        Outcome<LoginInfo> right = new Outcome<>();
        NIMClient.getService(AuthService.class).login(new LoginInfo("alice", "alice-token")).setCallback(right);
        await(() -> right.done);
        assertEquals(200, right.code);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGINED,
                NIMClient.getService(V2NIMLoginService.class).getLoginStatus());
    }

    @Test
    public void enteringChatRoomBeforeSignInFails() {
        Outcome<EnterChatRoomResultData> enter = new Outcome<>();
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData("100")).setCallback(enter);
        await(() -> enter.done);
        assertEquals(StatusCode.UNLOGIN.getValue(), enter.code);
    }

    @Test
    public void twoClientsInOneRoomAndPassThroughToOneAccount() throws IOException {
        signIn("alice", "alice-token");
        List<ChatRoomMessage> received = new ArrayList<>();
        Observer<List<ChatRoomMessage>> roomObserver = received::addAll;
        AtomicReference<String> passThrough = new AtomicReference<>();
        Observer<PassthroughNotifyData> passObserver = data -> passThrough.set(data.getBody());
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(roomObserver, true);
        NIMClient.getService(PassthroughServiceObserve.class).observePassthroughNotify(passObserver, true);

        EnterChatRoomData enterData = new EnterChatRoomData("100");
        enterData.setNick("Alice");
        Outcome<EnterChatRoomResultData> enter = new Outcome<>();
        NIMClient.getService(ChatRoomService.class).enterChatRoom(enterData).setCallback(enter);
        await(() -> enter.done);
        assertEquals(200, enter.code);

        // bob is a second client: a raw session of its own on the server
        String bob = post("/im/login", "{\"account\":\"bob\",\"token\":\"bob-token\",\"clientType\":\"pc\"}")
                .get("session").getAsString();
        post("/im/chatroom/enter", "{\"session\":\"" + bob + "\",\"roomId\":\"100\",\"nick\":\"Bob\"}");
        post("/im/chatroom/send", "{\"session\":\"" + bob + "\",\"message\":{\"uuid\":\"m1\",\"sessionId\":\"100\","
                + "\"msgType\":0,\"content\":\"hi alice\"}}");
        await(() -> received.stream().anyMatch(m -> "hi alice".equals(m.getContent())));
        ChatRoomMessage fromBob = received.stream().filter(m -> m.getMsgType() == MsgTypeEnum.text).findFirst().get();
        assertEquals("bob", fromBob.getFromAccount());
        assertEquals("Bob", fromBob.getChatRoomMessageExtension().getSenderNick());

        Outcome<Void> sent = new Outcome<>();
        NIMClient.getService(ChatRoomService.class)
                .sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage("100", "hi bob"), false)
                .setCallback(sent);
        await(() -> sent.done);
        assertEquals(200, sent.code);
        JsonObject bobSees = null;
        for (JsonElement event : post("/im/poll", "{\"session\":\"" + bob + "\",\"wait\":2000}").getAsJsonArray("events")) {
            JsonObject message = event.getAsJsonObject().getAsJsonObject("message");
            if (message != null && message.get("msgType").getAsInt() == 0) {
                bobSees = message;
            }
        }
        assertEquals("hi bob", bobSees.get("content").getAsString());
        assertEquals("Alice", bobSees.get("fromNick").getAsString());

        post("/im/passthrough", "{\"to\":\"alice\",\"body\":\"{\\\"cmd\\\":1}\"}");
        await(() -> passThrough.get() != null);
        assertEquals("{\"cmd\":1}", passThrough.get());
        JsonArray bobEvents = post("/im/poll", "{\"session\":\"" + bob + "\",\"wait\":0}").getAsJsonArray("events");
        assertEquals(0, bobEvents.size());

        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(roomObserver, false);
        NIMClient.getService(PassthroughServiceObserve.class).observePassthroughNotify(passObserver, false);
    }

    @Test
    public void signingInElsewhereKicksOut() throws IOException {
        signIn("alice", "alice-token");

        post("/im/login", "{\"account\":\"alice\",\"token\":\"alice-token\",\"clientType\":\"android\"}");
        await(() -> NIMClient.getStatus() == StatusCode.KICK_BY_OTHER_CLIENT);
        assertEquals(V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGOUT,
                NIMClient.getService(V2NIMLoginService.class).getLoginStatus());
    }

    @Test
    public void imKitClientSignsInThroughV2Login() {
        List<V2NIMLoginStatus> statuses = new ArrayList<>();
        V2LoginStatusRecorder recorder = new V2LoginStatusRecorder(statuses);
        SDKOptions.DEFAULT.appKey = "im-test-app";
        IMKitClient.init(RuntimeEnvironment.getApplication(), SDKOptions.DEFAULT);
        IMKitClient.addLoginListener(recorder);

        KitOutcome wrong = new KitOutcome();
        IMKitClient.login("bob", "guess", null, wrong);
        await(() -> wrong.done);
        assertEquals(StatusCode.PWD_ERROR.getValue(), wrong.code);
        assertFalse(IMKitClient.hasLogin());

        KitOutcome right = new KitOutcome();
        IMKitClient.login("bob", "bob-token", null, right);
        await(() -> right.done);
        assertEquals(200, right.code);
        assertTrue(IMKitClient.hasLogin());
        assertEquals("bob", IMKitClient.account());
        await(() -> statuses.contains(V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGINED));
        IMKitClient.removeLoginListener(recorder);
    }

    @Test
    public void p2pMessagesThroughV2ProvidersWithUnreadDeleteAndClear() throws IOException {
        signIn("alice", "alice-token");
        List<String> events = new ArrayList<>();
        List<V2NIMMessage> received = new ArrayList<>();
        V2NIMMessageListener listener = (V2NIMMessageListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {V2NIMMessageListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "listener";
                    }
                    events.add(method.getName());
                    if (method.getName().equals("onReceiveMessages")) {
                        received.addAll((List<V2NIMMessage>) args[0]);
                    }
                    return null;
                });
        V2MessageProvider.addMessageListener(listener);
        String bob = post("/im/login", "{\"account\":\"bob\",\"token\":\"bob-token\",\"clientType\":\"pc\"}")
                .get("session").getAsString();
        for (String id : new String[] {"m1", "m2"}) {
            post("/im/msg/send", "{\"session\":\"" + bob + "\",\"to\":\"alice\",\"message\":{\"messageClientId\":\""
                    + id + "\",\"messageType\":1,\"text\":\"hi\"}}");
        }
        await(() -> received.size() == 2);
        String conversation = received.get(0).getConversationId();
        assertEquals("alice|1|bob", conversation);
        assertEquals("bob", received.get(0).getSenderId());

        Fetch<Integer> unread = new Fetch<>();
        ConversationProvider.getUnreadCountByIds(Collections.singletonList(conversation), unread);
        await(() -> unread.done);
        assertEquals(Integer.valueOf(2), unread.data);
        Fetch<Void> cleared = new Fetch<>();
        ConversationProvider.clearUnreadCountByIds(Collections.singletonList(conversation), cleared);
        await(() -> cleared.done);
        Fetch<Integer> unreadAfter = new Fetch<>();
        ConversationProvider.getUnreadCountByIds(Collections.singletonList(conversation), unreadAfter);
        await(() -> unreadAfter.done);
        assertEquals(Integer.valueOf(0), unreadAfter.data);

        // deleting one message hides it from alice's history only
        Fetch<Void> deleted = new Fetch<>();
        V2MessageProvider.deleteMessages(Collections.singletonList(received.get(0)), null, true, deleted);
        await(() -> deleted.done && events.contains("onMessageDeletedNotifications"));
        Fetch<List<V2NIMMessage>> history = new Fetch<>();
        V2MessageProvider.getMessageList(
                V2NIMMessageListOption.V2NIMMessageListOptionBuilder.builder(conversation).build(), history);
        await(() -> history.done);
        assertEquals(1, history.data.size());
        assertEquals("m2", history.data.get(0).getMessageClientId());
        assertEquals(2, post("/im/msg/list", "{\"session\":\"" + bob + "\",\"peer\":\"alice\"}")
                .getAsJsonArray("messages").size());

        Fetch<Void> clear = new Fetch<>();
        V2MessageProvider.clearHistoryMessage(
                V2NIMClearHistoryMessageOption.V2NIMClearHistoryMessageOptionBuilder.builder(conversation).build(), clear);
        await(() -> clear.done && events.contains("onClearHistoryNotifications"));
        Fetch<List<V2NIMMessage>> afterClear = new Fetch<>();
        V2MessageProvider.getMessageList(
                V2NIMMessageListOption.V2NIMMessageListOptionBuilder.builder(conversation).build(), afterClear);
        await(() -> afterClear.done);
        assertEquals(0, afterClear.data.size());
        V2MessageProvider.removeMessageListener(listener);
    }

    @Test
    public void customNotificationsBothWaysThroughV2NotificationProvider() throws IOException {
        signIn("alice", "alice-token");
        List<String> got = new ArrayList<>();
        V2NIMNotificationListener listener = list -> got.add("received");
        V2NotificationProvider.INSTANCE.addNotificationListener(listener);
        String bob = post("/im/login", "{\"account\":\"bob\",\"token\":\"bob-token\",\"clientType\":\"pc\"}")
                .get("session").getAsString();
        post("/im/notify", "{\"session\":\"" + bob + "\",\"to\":\"alice\",\"content\":\"ping\"}");
        await(() -> !got.isEmpty());

        Fetch<Void> sent = new Fetch<>();
        V2NotificationProvider.INSTANCE.sendCustomNotification("alice|1|bob", "pong", null, sent);
        await(() -> sent.done);
        JsonObject bobSees = post("/im/poll", "{\"session\":\"" + bob + "\",\"wait\":2000}").getAsJsonArray("events")
                .get(0).getAsJsonObject();
        assertEquals("alice", bobSees.get("from").getAsString());
        assertEquals("pong", bobSees.get("content").getAsString());
        V2NotificationProvider.INSTANCE.removeNotificationListener(listener);
    }

    private void signIn(String account, String token) {
        Outcome<LoginInfo> login = new Outcome<>();
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(login);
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
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
            return answer;
        }
    }

    /** Runs the main looper, where the SDK delivers callbacks, until the condition holds. */
    private static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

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

    private static final class V2LoginStatusRecorder implements V2NIMLoginListener {
        private final List<V2NIMLoginStatus> statuses;

        V2LoginStatusRecorder(List<V2NIMLoginStatus> statuses) {
            this.statuses = statuses;
        }

        @Override
        public void onLoginStatus(V2NIMLoginStatus status) {
            statuses.add(status);
        }

        @Override
        public void onLoginFailed(V2NIMError error) {
        }

        @Override
        public void onKickedOffline(V2NIMKickedOfflineDetail detail) {
        }

        @Override
        public void onLoginClientChanged(V2NIMLoginClientChange change, List<V2NIMLoginClient> clients) {
        }
    }

    private static final class Outcome<T> implements RequestCallback<T> {
        boolean done;
        int code;

        @Override
        public void onSuccess(T param) {
            done = true;
            code = 200;
        }

        @Override
        public void onFailed(int code) {
            done = true;
            this.code = code;
        }

        @Override
        public void onException(Throwable exception) {
            done = true;
            code = -1;
        }
    }
}
