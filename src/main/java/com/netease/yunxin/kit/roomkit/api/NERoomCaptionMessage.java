package com.netease.yunxin.kit.roomkit.api;

/** One caption line of a member's speech, with its translation when one was asked for. */
public interface NERoomCaptionMessage {
    String getFromUserUuid();

    long getTimestamp();

    String getContent();

    String getTranslationContent();

    NERoomCaptionTranslationLanguage getTranslationLanguage();

    boolean isFinal();
}
