/*
 * Carries one flag that tells a local message import whether to update the conversation once it
 * finishes. Both the no-arg constructor and the nested builder default the flag to true. The
 * builder's build() passes its current value to the one-arg constructor. Because the field is
 * final, an option never changes after it is created.
 */
package com.netease.nimlib.sdk.v2.message.option;

/**
 * 导入消息选项
 * isShouldUpdateConversation 导入完成后，是否需要更新会话，参数不填策略为true
 */
public final class V2NIMImportMessagesToLocalOption {

    /**
     * Final, so it is fixed at construction; it is false only when a caller explicitly passes
     * false to the constructor or the builder.
     */
    private final boolean shouldUpdateConversation;

    public V2NIMImportMessagesToLocalOption() {
        shouldUpdateConversation = true;
    }

    @Override
    public String toString() {
        return "V2NIMImportMessagesToLocalOption [shouldUpdateConversation=" + shouldUpdateConversation + "]";
    }

    public V2NIMImportMessagesToLocalOption(boolean shouldUpdateConversation) {
        this.shouldUpdateConversation = shouldUpdateConversation;
    }

    public boolean isShouldUpdateConversation() {
        return shouldUpdateConversation;
    }

    /**
     * The constructor is private, so builder() is the only way to get one. Each build() call
     * returns a new immutable option that holds the flag as it stands at that moment, so one
     * builder can produce several options.
     */
    public static final class V2NIMImportMessagesToLocalOptionBuilder {
        private boolean shouldUpdateConversation;

        private V2NIMImportMessagesToLocalOptionBuilder() {
            shouldUpdateConversation = true;
        }

        public static V2NIMImportMessagesToLocalOptionBuilder builder() {
            return new V2NIMImportMessagesToLocalOptionBuilder();
        }

        public V2NIMImportMessagesToLocalOption build() {
            return new V2NIMImportMessagesToLocalOption(shouldUpdateConversation);
        }

        public V2NIMImportMessagesToLocalOptionBuilder shouldUpdateConversation(boolean shouldUpdateConversation) {
            this.shouldUpdateConversation = shouldUpdateConversation;
            return this;
        }
    }
}
