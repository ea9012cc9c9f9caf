package com.netease.nimlib.sdk.v2.storage;

import android.text.TextUtils;

/**
 * 上传文件参数
 */
public class V2NIMUploadFileParams {
    /**
     * 文件路径 不能为空
     */
    private final String filePath;

    /**
     * 文件相关资源存放的场景
     * <p>
     * {@link V2NIMStorageSceneConfig}
     */
    private final String sceneName;

    /**
     * filePath is left null, so isValid returns false for an instance made this way.
     */
    public V2NIMUploadFileParams() {
        this.filePath = null;
        this.sceneName = null;
    }

    /**
     * @param filePath 文件路径 不能为空 {@link #filePath}
     */
    public V2NIMUploadFileParams(String filePath) {
        this.filePath = filePath;
        this.sceneName = null;
    }

    /**
     * @param filePath  文件路径 不能为空 {@link #filePath}
     * @param sceneName 文件相关资源存放的场景 自定义场景名称 {@link #sceneName}
     */
    public V2NIMUploadFileParams(String filePath, String sceneName) {
        this.filePath = filePath;
        this.sceneName = sceneName;
    }

    public String getFilePath() {
        return filePath;
    }


    /**
     * 文件相关资源存放的场景
     * <p>
     * {@link V2NIMStorageSceneConfig}
     *
     * @return 文件相关资源存放的场景 自定义场景名称
     */
    public String getSceneName() {
        // A null or empty scene name is not returned. The default profile's scene name is returned
        // instead, so callers never see the stored empty value.
        if (TextUtils.isEmpty(this.sceneName)) {

            return V2NIMStorageSceneConfig.DEFAULT_PROFILE.getSceneName();
        }
        return sceneName;
    }

    /**
     * 数据检查
     *
     * @return true 正常，false 异常
     */
    public boolean isValid() {
        // Only null and empty are rejected. A path of spaces, or one naming no existing file,
        // still passes.
        return this.filePath != null && !this.filePath.isEmpty();
    }
}
