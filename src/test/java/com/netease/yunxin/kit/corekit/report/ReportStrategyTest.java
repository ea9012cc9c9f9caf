/*
 * Checks ReportStrategy.shouldReportEvent: before any strategy is set nothing passes, and
 * afterwards an event passes only for the strategy's own app key, an enabled priority, a component
 * allowed by the whitelist and absent from the blacklist.
 */
package com.netease.yunxin.kit.corekit.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class ReportStrategyTest {

    @Test
    public void onlyEnabledPrioritiesOfWhitelistedNotBlacklistedComponentsOfItsAppKeyPass() {
        ReportStrategy strategy = new ReportStrategy("key");
        assertFalse("the default strategy sends nothing", strategy.shouldReportEvent("key", "RoomKit", EventPriority.HIGH));

        // Call is only in the second list and passes, while RoomKit is in both and is refused, so
        // the first list acts as blacklist and the second as whitelist. LOW is refused here, and
        // the second flag is the only flag that differs from the strategy below, where LOW passes.
        strategy.setStrategy(new Strategy(true, false, true, true, List.of("Chat", "RoomKit"), List.of("RoomKit", "Call")));
        assertTrue(strategy.shouldReportEvent("key", "Call", EventPriority.NORMAL));
        assertFalse("other app key", strategy.shouldReportEvent("other", "Call", EventPriority.NORMAL));
        assertFalse("low priority off", strategy.shouldReportEvent("key", "Call", EventPriority.LOW));
        assertFalse("blacklist wins over whitelist", strategy.shouldReportEvent("key", "RoomKit", EventPriority.HIGH));
        assertFalse("not in the whitelist", strategy.shouldReportEvent("key", "Meeting", EventPriority.HIGH));

        strategy.setStrategy(new Strategy(true, true, true, true, List.of(), List.of()));
        // With both lists empty, any component passes, so an empty whitelist means no restriction.
        assertTrue("empty lists admit all", strategy.shouldReportEvent("key", "Meeting", EventPriority.LOW));
    }
}
