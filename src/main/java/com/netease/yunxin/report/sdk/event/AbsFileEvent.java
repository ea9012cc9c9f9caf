/*
 * Extends an event with a file attachment: the origin files are zipped into zipFile and uploaded,
 * and the returned URL is stored, which marks the file as uploaded and adds it to the JSON. File
 * upload retries are counted separately from report retries but share the same limit,
 * retryCount().
 */
package com.netease.yunxin.report.sdk.event;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持带文件的上报事件
 */
public abstract class AbsFileEvent extends AbsEvent {

    private File zipFile;
    private String fileUrl;
    private int fileRetriedCount = 0;

    private int fileRetryCount() {
        return retryCount();
    }

    public boolean deleteOriginFile() {
        return false;
    }

    /**
     * Exhausted once markFileRetry has run more times than retryCount(), mirroring retryUseUp.
     */
    public boolean fileRetryUseUp() {
        return fileRetriedCount > fileRetryCount();
    }

    /**
     * 该上报点是否已上报文件
     */
    public final boolean fileUploaded() {
        return fileUrl != null;
    }

    /**
     * 获取当前上报点所携带的文件
     */
    public abstract List<String> getOriginFiles();

    //自定义服务端接收文件名key值，默认是filename,
    public String getUrlKey() {
        return "filename";
    }

    public final File getZipFile() {
        return zipFile;
    }

    public final void markFileRetry() {
        fileRetriedCount += 1;
    }

    public int nextRetryFileTime() {
        return calculateRetryTime(fileRetriedCount);
    }

    public final void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public final void setZipFile(File zipFile) {
        this.zipFile = zipFile;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        // Before upload fileUrl is null, and putOpt skips a null value, so the URL field appears
        // only after a successful upload.
        json.putOpt(getUrlKey(), fileUrl);
        return json;
    }

    /**
     * 判断打包文件是否存在
     */
    public final boolean zipFileExists() {
        return zipFile != null && zipFile.exists();
    }

}
