package com.netease.yunxin.flutter.plugins.roomkit;

import static org.junit.Assert.assertEquals;

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon;
import com.netease.yunxin.kit.roomkit.api.NERoomKit;
import com.netease.yunxin.meeting.DartScript;
import com.netease.yunxin.meeting.MeetingApplication;
import com.netease.yunxin.meeting.ScriptLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomKitPluginTest {

    @Test
    public void roomKitApiReachesTheKitThroughItsPigeonChannel() throws Exception {
        ScriptLauncher.start(new JSONObject()).get();
        DartScript dart = new DartScript(MeetingApplication.getApplication().getEngine().getDartExecutor(),
                System.out, ScriptLauncher.PIGEON);

        NERoomKit kit = NERoomKit.Companion.getInstance();
        assertEquals(List.of(kit.getDeviceId()), dart.pigeon("RoomKitApi.getDeviceId", null, 5));
        Pigeon.SDKVersions versions = (Pigeon.SDKVersions) ((List<?>) dart.pigeon("RoomKitApi.sdkVersions", null, 5)).get(0);
        assertEquals(kit.getSdkVersions().getRoomKitVersion(), versions.getRoomKitVersion());
    }
}
