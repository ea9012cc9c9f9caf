/*
 * File attached to a message. The constructor fills missing metadata from the local file at path
 * and from defaults, and MessageConverter produces the raw text. Path, size, url and upload state
 * can change later through setters, while extension, name and scene name are fixed after
 * construction. The audio, image and video subclasses reuse this constructor and override getRaw
 * and getFormattedRaw. FileAttachmentBuilder gathers the values for build.
 */
package com.netease.nimlib.v2.message.attachment;

import android.text.TextUtils;

import com.netease.nimlib.util.FileUtils;
import com.netease.nimlib.util.LongParser;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageFileAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.sdk.v2.storage.V2NIMStorageSceneConfig;
import com.netease.nimlib.v2.message.base.MessageConverter;

import java.io.File;

public class FileAttachmentImpl implements V2NIMMessageFileAttachment {
    private String path;
    private long size;
    private String md5;
    private String url;
    /**
     * Final, and computed once in the constructor, so a later setPath changes neither ext nor
     * name.
     */
    private final String ext;
    private final String name;
    private final String sceneName;
    private V2NIMMessageAttachmentUploadState uploadState;

    /**
     * Example: path "/a/b/song.mp3" with size 0, md5 null, name null and ext null gives the file's
     * length, its md5, the name "song.mp3" and the extension from resolveExt. The scene falls back
     * to the default IM scene and the state to UNKNOWN.
     */
    protected FileAttachmentImpl(String path, long size, String md5, String url, String ext, String name,
            String sceneName, V2NIMMessageAttachmentUploadState uploadState) {
        // Must be assigned first, because the checks below read it through getPath().
        this.path = path;
        if (size <= 0 && !TextUtils.isEmpty(getPath())) {
            // java.io.File.length returns 0 for a missing file, so size can still end up 0.
            size = new File(path).length();
        }
        this.size = size;
        if (TextUtils.isEmpty(md5) && !TextUtils.isEmpty(getPath())) {
            md5 = FileUtils.getFileMd5(path);
        }
        this.md5 = md5;
        this.url = url;
        this.ext = resolveExt(path, ext);
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(getPath())) {
            name = new File(path).getName();
        }
        this.name = name;
        // An empty or null scene falls back to the DEFAULT_IM scene name.
        if (TextUtils.isEmpty(sceneName)) {
            sceneName = V2NIMStorageSceneConfig.DEFAULT_IM.getSceneName();
        }
        this.sceneName = sceneName;
        // The constructor never leaves the state null; setUploadState can still set null later.
        if (uploadState == null) {
            uploadState = V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UNKNOWN;
        }
        this.uploadState = uploadState;
    }

    /**
     * Overwrites size only; nothing is recomputed from the file.
     */
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String getRaw() {
        return MessageConverter.getFileRaw(this, false);
    }

    @Override
    public String toString() {
        // Calls getRaw through dynamic dispatch, so a subclass prints its own raw form here.
        return "V2NIMMessageFileAttachment{" +
                "getAttachment=" + getRaw() +
                '}';
    }

    public void setUploadState(V2NIMMessageAttachmentUploadState uploadState) {
        this.uploadState = uploadState;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * An empty ext with a path is derived from the path. Otherwise a non-empty ext gets a leading dot, for
     * example "jpg" becomes ".jpg" while ".jpg" is kept.
     */
    private String resolveExt(String path, String ext) {
        if (TextUtils.isEmpty(ext) && !TextUtils.isEmpty(path)) {
            // A value derived from the path is returned as getFileExtension gives it, without
            // adding a leading dot. If both ext and path are empty, ext is returned unchanged,
            // null or empty.
            return LongParser.getFileExtension(path);
        }
        if (!TextUtils.isEmpty(ext) && !ext.startsWith(".")) {
            ext = "." + ext;
        }
        return ext;
    }

    /**
     * getRaw is the same as calling this with newKey false.
     */
    public String getFormattedRaw(boolean newKey) {
        return MessageConverter.getFileRaw(this, newKey);
    }

    /**
     * Replaces only the path; size, md5, ext and name keep the values computed at construction.
     */
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getExt() {
        return ext;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getSceneName() {
        return sceneName;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public V2NIMMessageAttachmentUploadState getUploadState() {
        return uploadState;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * There is no upload-state setter, so build passes null, which the constructor maps to
     * UNKNOWN.
     */
    public static final class FileAttachmentBuilder {
        private String path;
        private long size;
        private String md5;
        private String url;
        private String ext;
        private String name;
        private String sceneName;

        private V2NIMMessageAttachmentUploadState uploadState;

        private FileAttachmentBuilder() {
        }

        public FileAttachmentBuilder setSize(long size) {
            this.size = size;
            return this;
        }

        public FileAttachmentBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public FileAttachmentBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Returns the concrete type, while the subclass builders return their interface types.
         * Building reads the file when size or md5 is unset and a path is set.
         */
        public FileAttachmentImpl build() {
            return new FileAttachmentImpl(path, size, md5, url, ext, name,
                    sceneName, uploadState);
        }

        public static FileAttachmentBuilder builder() {
            return new FileAttachmentBuilder();
        }

        public FileAttachmentBuilder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public FileAttachmentBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public FileAttachmentBuilder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public FileAttachmentBuilder setSceneName(String sceneName) {
            this.sceneName = sceneName;
            return this;
        }
    }
}
