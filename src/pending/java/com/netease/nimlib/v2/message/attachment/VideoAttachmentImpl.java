/*
 * Video attachment: a file attachment plus duration, width and height. File fields go through
 * FileAttachmentImpl's constructor, which fills an unset size, md5, name, extension, scene and
 * upload state from the local path or from defaults. VideoAttachmentBuilder gathers values and
 * build creates the instance. Raw text comes from MessageConverter.getFormattedRaw, and getRaw
 * fixes newKey to false.
 */
package com.netease.nimlib.v2.message.attachment;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageVideoAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.v2.message.base.MessageConverter;

public class VideoAttachmentImpl extends FileAttachmentImpl implements V2NIMMessageVideoAttachment {

    /**
     * Duration, width and height are stored as passed; nothing reads them from the video file or
     * checks their range.
     */
    private final int duration;

    private final int width;

    private final int height;

    /**
     * Protected, so code outside the package and its subclasses creates instances through the
     * builder.
     */
    protected VideoAttachmentImpl(String path,
            long size,
            String md5,
            String url,
            String ext,
            String name,
            String sceneName,
            V2NIMMessageAttachmentUploadState uploadState,
            int duration,
            int width,
            int height) {
        super(path, size, md5, url, ext, name, sceneName, uploadState);
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    @Override
    public String getFormattedRaw(boolean newKey) {
        // Overrides the file version so the video-aware converter method is used instead of
        // getFileRaw.
        return MessageConverter.getFormattedRaw(this, newKey);
    }

    @Override
    public String getRaw() {
        // Same result as getFormattedRaw(false).
        return MessageConverter.getFormattedRaw(this, false);
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Unset fields stay at 0 or null, so duration, width and height default to 0. There is no
     * upload-state setter, so build passes null, which the base constructor maps to UNKNOWN.
     */
    public static final class VideoAttachmentBuilder {
        private String path;
        private String name;
        private long size;
        private String md5;
        private String url;
        private String ext;
        private String sceneName;
        private V2NIMMessageAttachmentUploadState uploadState;
        private int duration;
        private int width;
        private int height;

        private VideoAttachmentBuilder() {
        }

        public VideoAttachmentBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public VideoAttachmentBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public VideoAttachmentBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public VideoAttachmentBuilder setSize(long size) {
            this.size = size;
            return this;
        }

        public VideoAttachmentBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public VideoAttachmentBuilder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public VideoAttachmentBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Creates a new instance on each call, so the builder can be reused. If size or md5 is
         * unset and a path is set, this call reads the file.
         */
        public V2NIMMessageVideoAttachment build() {
            return new VideoAttachmentImpl(path, size, md5, url, ext, name,
                    sceneName, uploadState,
                    duration, width, height);
        }

        /**
         * The only way to obtain a builder, since its constructor is private.
         */
        public static VideoAttachmentBuilder builder() {
            return new VideoAttachmentBuilder();
        }

        public VideoAttachmentBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public VideoAttachmentBuilder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public VideoAttachmentBuilder setSceneName(String sceneName) {
            this.sceneName = sceneName;
            return this;
        }
    }
}
