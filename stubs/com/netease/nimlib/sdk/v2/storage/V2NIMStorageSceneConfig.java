// Stand-in for the IM SDK's V2NIMStorageSceneConfig: the storage scene an upload is filed under.
package com.netease.nimlib.sdk.v2.storage;

public class V2NIMStorageSceneConfig {
    public static final V2NIMStorageSceneConfig DEFAULT_IM = new V2NIMStorageSceneConfig("nim_default_im");
    public static final V2NIMStorageSceneConfig DEFAULT_PROFILE = new V2NIMStorageSceneConfig("nim_default_profile");

    private final String sceneName;

    private V2NIMStorageSceneConfig(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneName() { return sceneName; }
}
