package com.netease.yunxin.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.htprotect.result.AntiCheatResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HTProtectorTest {

    @Test
    public void startRunsOnceAndAFailedCheckGivesNoToken() {
        List<Integer> startCodes = new ArrayList<>();
        HTProtector protector = HTProtector.getInstance();
        protector.start(RuntimeEnvironment.getApplication(), "app-key", (code, msg, data) -> startCodes.add(code));
        protector.start(RuntimeEnvironment.getApplication(), "app-key", (code, msg, data) -> startCodes.add(code));
        assertEquals(List.of(AntiCheatResult.SERVER_UNREACHABLE), startCodes);

        String[] token = {"unset"};
        int[] tokenCode = {0};
        protector.getToken("alice", (code, msg, data) -> {
            tokenCode[0] = code;
            token[0] = data;
        });
        assertEquals(AntiCheatResult.NOT_INIT, tokenCode[0]);
        assertNull(token[0]);
        assertEquals(AntiCheatResult.NOT_INIT, protector.setRoleInfo("alice", "r1", "{}"));
    }
}
