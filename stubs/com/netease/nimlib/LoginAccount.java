// Stand-in for the IM SDK's own-account holder (shrunk name e_2 in this package).
package com.netease.nimlib;

import com.netease.nimlib.standin.ImCore;

public final class LoginAccount {
    private LoginAccount() {
    }

    /** The account signed in, or null. */
    public static String get() {
        return ImCore.get().account();
    }
}
