/*
 * Process-wide deny list of permission names held in a static set: every name is permitted until
 * forbid adds it, and permit removes it again.
 */
package com.netease.urs.unity.core.expose;

import java.util.Arrays;
import java.util.HashSet;

public class SdkPermissionManager {

    private static HashSet<String> sDisabledPermissions = new HashSet<>(10);

    public static void forbid(String... permissions) {
        sDisabledPermissions.addAll(Arrays.asList(permissions));
    }

    public static void permit(String... permissions) {
        for (String permission : permissions) {
            sDisabledPermissions.remove(permission);
        }
    }

    /**
     * Returns false if any given name is forbidden; with no arguments it returns true.
     */
    public static boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (sDisabledPermissions.contains(permission)) {
                return false;
            }
        }
        return true;
    }

}
