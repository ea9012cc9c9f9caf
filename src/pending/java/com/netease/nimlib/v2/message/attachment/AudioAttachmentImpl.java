/*
 * Audio attachment: a file attachment plus a duration. File fields pass through
 * FileAttachmentImpl's constructor, which fills an unset size, md5, name, extension, scene and
 * upload state from the local path or from defaults. AudioAttachmentBuilder gathers values and
 * build creates the instance. Raw text comes from MessageConverter.getFormattedRaw, and getRaw
 * fixes newKey to false.
 */
package com.netease.nimlib.v2.message.attachment;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAudioAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.v2.message.base.MessageConverter;

public class AudioAttachmentImpl extends FileAttachmentImpl implements V2NIMMessageAudioAttachment {

    /**
     * Stored as given; nothing here checks it against the file or sets a unit.
     */
    private final int duration;

    /**
     * Protected, so code outside the package and its subclasses creates instances through the
     * builder.
     */
    protected AudioAttachmentImpl(String path,
            long size,
            String md5,
            String url,
            String ext,
            String name,
            String sceneName,
            V2NIMMessageAttachmentUploadState uploadState,
            int duration) {
        super(path, size, md5, url, ext, name, sceneName, uploadState);
        this.duration = duration;
    }

    @Override
    public String getFormattedRaw(boolean newKey) {
        // Overrides the file version so the audio-aware converter method is used instead of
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

    /**
     * Unset fields stay at 0 or null. There is no upload-state setter, so build always passes
     * null, and the base constructor turns that into the UNKNOWN state.
     */
    public static final class AudioAttachmentBuilder {
        private String path;
        private String name;
        private long size;
        private String md5;
        private String url;
        private String ext;
        private String sceneName;
        private V2NIMMessageAttachmentUploadState uploadState;
        private int duration;

        private AudioAttachmentBuilder() {
        }

        public AudioAttachmentBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public AudioAttachmentBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public AudioAttachmentBuilder setSize(long size) {
            this.size = size;
            return this;
        }

        /**
         * Each call creates a new instance from the current values, so one builder can produce
         * several attachments. If size or md5 is unset and a path is set, this call reads the
         * file.
         */
        public V2NIMMessageAudioAttachment build() {
            return new AudioAttachmentImpl(path, size, md5, url, ext, name,
                    sceneName, uploadState, duration);
        }

        public AudioAttachmentBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * The only way to obtain a builder, since its constructor is private.
         */
        public static AudioAttachmentBuilder builder() {
            return new AudioAttachmentBuilder();
        }

        public AudioAttachmentBuilder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public AudioAttachmentBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public AudioAttachmentBuilder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public AudioAttachmentBuilder setSceneName(String sceneName) {
            this.sceneName = sceneName;
            return this;
        }
    }
}
