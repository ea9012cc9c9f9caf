/*
 * Checks that HTProtector.start, called twice on the singleton, reaches the anti-cheat init only
 * once.
 */
package com.netease.yunxin.meeting;

import static org.junit.Assert.assertEquals;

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
    public void startRunsOnce() {
        List<Integer> startCodes = new ArrayList<>();
        HTProtector protector = HTProtector.getInstance();
        protector.start(RuntimeEnvironment.getApplication(), "app-key", (code, msg, data) -> startCodes.add(code));
        protector.start(RuntimeEnvironment.getApplication(), "app-key", (code, msg, data) -> startCodes.add(code));
        // The stub init reports SERVER_UNREACHABLE for a non-null context and a non-empty key, so
        // exactly one such code means the second start reported nothing.
        assertEquals(List.of(AntiCheatResult.SERVER_UNREACHABLE), startCodes);
    }
}
