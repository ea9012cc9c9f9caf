// Stand-in for the anti-cheat SDK's init config.
package com.netease.htprotect;

public class HTProtectConfig {
    int serverType;

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }
}
