/*
 * Image attachment: a file attachment plus width and height. File fields go through
 * FileAttachmentImpl's constructor, which fills an unset size, md5, name, extension, scene and
 * upload state from the local path or from defaults. ImageAttachmentBuilder gathers values and
 * build creates the instance. Raw text comes from MessageConverter.getFormattedRaw, and getRaw
 * fixes newKey to false.
 */
package com.netease.nimlib.v2.message.attachment;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageImageAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.v2.message.base.MessageConverter;

public class ImageAttachmentImpl extends FileAttachmentImpl implements V2NIMMessageImageAttachment {

    /**
     * Width and height are stored as passed; nothing reads them from the image file or checks that
     * they are positive.
     */
    private final int width;
    private final int height;

    /**
     * Protected, so code outside the package and its subclasses creates instances through the
     * builder.
     */
    protected ImageAttachmentImpl(String path,
            long size,
            String md5,
            String url,
            String ext,
            String name,
            String sceneName,
            V2NIMMessageAttachmentUploadState uploadState,
            int width,
            int height) {
        super(path, size, md5, url, ext, name, sceneName, uploadState);
        this.width = width;
        this.height = height;
    }

    @Override
    public String getFormattedRaw(boolean newKey) {
        // Overrides the file version so the image-aware converter method is used instead of
        // getFileRaw.
        return MessageConverter.getFormattedRaw(this, newKey);
    }

    @Override
    public String getRaw() {
        // Same result as getFormattedRaw(false).
        return MessageConverter.getFormattedRaw(this, false);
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
     * Unset fields stay at 0 or null, so width and height default to 0. There is no upload-state
     * setter, so build passes null, which the base constructor maps to UNKNOWN.
     */
    public static final class ImageAttachmentBuilder {
        private String path;
        private String name;
        private long size;
        private String md5;
        private String url;
        private String ext;
        private String sceneName;
        private V2NIMMessageAttachmentUploadState uploadState;
        private int width;
        private int height;

        private ImageAttachmentBuilder() {
        }

        public ImageAttachmentBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public ImageAttachmentBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ImageAttachmentBuilder setSize(long size) {
            this.size = size;
            return this;
        }

        public ImageAttachmentBuilder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Creates a new instance on each call, so the builder can be reused. If size or md5 is
         * unset and a path is set, this call reads the file.
         */
        public V2NIMMessageImageAttachment build() {
            return new ImageAttachmentImpl(path, size, md5, url, ext, name,
                    sceneName, uploadState,
                    width, height);
        }

        /**
         * The only way to obtain a builder, since its constructor is private.
         */
        public static ImageAttachmentBuilder builder() {
            return new ImageAttachmentBuilder();
        }

        public ImageAttachmentBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public ImageAttachmentBuilder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public ImageAttachmentBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ImageAttachmentBuilder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public ImageAttachmentBuilder setSceneName(String sceneName) {
            this.sceneName = sceneName;
            return this;
        }
    }
}
