package com.netease.yunxin.flutter.plugins.roomkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;
import com.netease.yunxin.meeting.DartScript;
import com.netease.yunxin.meeting.MeetingApplication;
import com.netease.yunxin.meeting.ScriptLauncher;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import standin.server.ImRoutes;
import standin.server.StandInServer;

/** How the room tests start: a stand-in server, then the app's boot with the rooms kit initialized and alice signed in. */
final class RoomKitBoot {
    private RoomKitBoot() {
    }

    /** A stand-in server with the accounts alice, bob and carol. */
    static StandInServer server() throws IOException {
        StandInServer server = StandInServer.start(0);
        for (String user : new String[] {"alice", "bob", "carol"}) {
            ImRoutes.of(server).registerAccount(user, user + "-token");
        }
        if (IMKitClient.hasInit()) {
            // An earlier test of this JVM set the IM SDK up; the kit keeps it as the host's, so the host points it here.
            SDKOptions options = new SDKOptions();
            options.appKey = "demo-app";
            options.serverConfig = new ServerAddresses();
            options.serverConfig.lbs = server.baseUrl();
            NIMClient.config(RuntimeEnvironment.getApplication(), null, options);
        }
        return server;
    }

    /** Boots the app; Dart initializes the kit against the server and signs alice in. */
    static DartScript boot(StandInServer server, PrintStream out) throws Exception {
        ScriptLauncher.start(new JSONObject()).get();
        DartScript dart = new DartScript(MeetingApplication.getApplication().getEngine().getDartExecutor(), out,
                ScriptLauncher.PIGEON);
        dart.server = server;
        Pigeon.InitializeRequest init = new Pigeon.InitializeRequest.Builder().setAppKey("demo-app")
                .setUseAssetServerConfig(false).setServerUrl(server.baseUrl() + "/").build();
        assertEquals(0L, code(dart.pigeon("RoomKitApi.initialize", List.of(init), 10)));
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.login", List.of("alice", "alice-token"), 10)));
        return dart;
    }

    static Object first(Object reply) {
        assertNotNull(reply);
        return ((List<?>) reply).get(0);
    }

    static long code(Object reply) {
        return ((Pigeon.SimpleResponse) first(reply)).getCode();
    }
}
