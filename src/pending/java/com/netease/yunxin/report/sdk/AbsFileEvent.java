/*
 * Adds files to an event: AbsEventReport zips and uploads them, and the returned URL goes into the
 * event's JSON under getUrlKey. The upload state is just whether fileUrl is set. Failed uploads
 * are counted apart from the event's send retries, though both use the same limit from retryCount.
 */
package com.netease.yunxin.report.sdk;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsFileEvent extends AbsEvent {

    // 已上传文件的地址
    private String fileUrl;

    // 文件重试次数
    private int fileRetriedCount = 0;

    // 压缩文件，用于上传
    private File zipFile;

    /** 填写当前事件需要上传的文件 */
    protected abstract List<String> getOriginFiles();

    /** 是否删除原始文件 */
    protected boolean deleteOriginFile() {
        return false;
    }

    public String getUrlKey() {
        return "filename";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject event = new JSONObject();
        // putOpt leaves the key out while fileUrl is null.
        event.putOpt(getUrlKey(), fileUrl);
        extraJson(event);
        return event;
    }

    protected abstract void extraJson(JSONObject event) throws JSONException;

    private int fileRetryCount() {
        return retryCount();
    }

    boolean fileUploaded() {
        return this.fileUrl != null;
    }

    boolean fileRetryUseUp() {
        // Strictly greater: with a retryCount of 3, the fourth failed attempt makes this true.
        return this.fileRetriedCount > fileRetryCount();
    }

    void markFileRetry() {
        fileRetriedCount += 1;
    }

    int nextRetryFileTime() {
        // The wait is calculateRetryTime applied to the number of failed file attempts so far.
        return calculateRetryTime(fileRetriedCount);
    }

    void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    File getZipFile() {
        return zipFile;
    }

    void setZipFile(File file) {
        this.zipFile = file;
    }

    boolean zipFileExists() {
        return zipFile != null && zipFile.exists();
    }
}
