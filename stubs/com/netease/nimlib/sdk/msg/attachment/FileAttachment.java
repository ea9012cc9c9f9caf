// Stand-in for the IM SDK's FileAttachment: a file kept on the stand-in server (url) and, once downloaded, on disk (path).
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.Gson;

public class FileAttachment implements MsgAttachment {
    protected transient String path;
    protected transient String thumbPath;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    /** The local file, or where a download puts it: the SDK's download folder, by md5 (else by URL). */
    public String getPathForSave() {
        if (path != null || url == null) {
            return path;
        }
        String name = md5 != null && !md5.isEmpty() ? md5
                : java.util.UUID.nameUUIDFromBytes(url.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
        String dot = extension == null || extension.isEmpty() ? "" : "." + extension;
        return new java.io.File(com.netease.nimlib.standin.ImCore.get().storageDir(), "download/" + name + dot).getPath();
    }
    public String getThumbPathForSave() { return thumbPath; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
