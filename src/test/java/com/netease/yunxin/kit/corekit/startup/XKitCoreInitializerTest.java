/*
 * Checks XKitCoreInitializer.initializeComponent on small Initializer chains. Top depends on Base,
 * so Base's create must run first, and both append to the shared list `created`. A second request
 * for Top returns the same result without creating anything again. CycleA and CycleB depend on
 * each other, and requesting either must fail with an IllegalStateException whose message contains
 * "Cycle detected".
 */
package com.netease.yunxin.kit.corekit.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XKitCoreInitializerTest {
    /**
     * Static because the initializer is given classes, not instances, so create can only record
     * into shared state.
     */
    static final List<String> created = new ArrayList<>();

    @Test
    public void dependenciesRunFirstOnceAndACycleIsRefused() {
        XKitCoreInitializer initializer = XKitCoreInitializer.Companion.getInstance(RuntimeEnvironment.getApplication());
        // Cleared after getting the shared instance so that the order check sees only what this
        // call creates.
        created.clear();
        String top = initializer.initializeComponent(Top.class);
        assertEquals("top", top);
        assertEquals(List.of("base", "top"), created);
        // The cached result comes back, and the size check confirms neither create ran a second
        // time.
        assertSame(top, initializer.initializeComponent(Top.class));
        assertEquals("each component is created once", 2, created.size());

        IllegalStateException e = assertThrows(IllegalStateException.class, () -> initializer.initializeComponent(CycleA.class));
        assertTrue(e.getMessage(), e.getMessage().contains("Cycle detected"));
    }

    public static class Base implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("base");
            return "base";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            // Base returns null rather than an empty list, so the initializer must treat null as
            // having no dependencies.
            return null;
        }
    }

    public static class Top implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("top");
            return "top";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return List.of(Base.class);
        }
    }

    public static class CycleA implements Initializer<String> {
        @Override
        public String create(Context context) {
            return "a";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            // CycleA needs CycleB and CycleB needs CycleA, closing a loop of two.
            return List.of(CycleB.class);
        }
    }

    public static class CycleB implements Initializer<String> {
        @Override
        public String create(Context context) {
            return "b";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return List.of(CycleA.class);
        }
    }
}
