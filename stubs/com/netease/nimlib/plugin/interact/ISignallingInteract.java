// Stand-in for the IM SDK's plugin interface through which its core takes the signalling plugin's cached events.
package com.netease.nimlib.plugin.interact;

public interface ISignallingInteract {
    Object takeCachedEvent(String key);
}
