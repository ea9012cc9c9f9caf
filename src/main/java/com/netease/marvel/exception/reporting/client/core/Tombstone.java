/*
 * Abstract base for one crash report: it keeps the raw report text and the app info captured with
 * it, and subclasses pull type-specific fields out of the text with regexes. Process name, thread
 * name and thread id are parsed here from a "pid: N, tid: N, name: T  >>> P <<<" header, and
 * subclasses may override them. ABI and build ids default to the device ABI and an empty map.
 * Nothing parsed is cached, so each parsing call rescans the text.
 */
package com.netease.marvel.exception.reporting.client.core;

import android.os.Build;

import com.netease.marvel.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tombstone 实体类
 *
 * Tombstone的内容为提供的文本{@link #tombstoneText}及{@link #appInfo}
 */
public abstract class Tombstone {

    public static final Logger logger = new Logger("Tombstone");

    public final String tombstoneText;
    public final ApplicationInfo2 appInfo;

    public Tombstone(String tombstoneText, ApplicationInfo2 appInfo) {
        this.tombstoneText = tombstoneText;
        this.appInfo = appInfo;
    }

    public abstract String getBacktrace();

    /**
     * 获取tombstone的栈顶信息
     * @return 栈顶信息
     */
    public abstract String getTopFrame();

    /**
     * 获取tombstone的栈哈希值，用来唯一性标记这个tombstone
     * @return 哈希值
     */
    public abstract String getExceptionIdentifier();

    /**
     * 获取tombstone本身的异常信息
     * @return 异常信息
     */
    public abstract String getExceptionMessage();

    /**
     * 获取tombstone的so库abi
     * @return so库abi，例如arm64-v8a
     */
    public String getAbi() {
        return Build.CPU_ABI;
    }

    /**
     * 获取tombstone的异常类型枚举值
     * @return 异常类型枚举值
     */
    public abstract int getType();

    /**
     * 获取tombstone的buildId
     * @return 文件名到buildId的映射表
     */
    public Map<String, String> getLibraryBuildIds() {
        return new HashMap<>();
    }

    /**
     * 获取tombstone的进程名称
     * @return 进程名称
     */
    public String getProcessName() {
        // Two spaces must separate the thread name from ">>>". For "pid: 12, tid: 34, name: Worker
        // >>> demo.app <<<" this returns "demo.app", and it returns null when the header is
        // absent.
        String threadNameRegex = "pid: [0-9]+, tid: [0-9]+, name: (.+)  >>> (.+) <<<";
        Matcher m = Pattern.compile(threadNameRegex, Pattern.MULTILINE).matcher(tombstoneText);
        if (m.find()) {
            return m.group(2);
        }
        return null;
    }

    /**
     * 获取tombstone的线程名称
     * @return 线程名称
     */
    public String getThreadName() {
        // Uses the same header as getProcessName; the example there gives "Worker", and null when
        // absent.
        String threadNameRegex = "pid: [0-9]+, tid: [0-9]+, name: (.+)  >>> (.+) <<<";
        Matcher m = Pattern.compile(threadNameRegex, Pattern.MULTILINE).matcher(tombstoneText);
        if (m.find()) {
            return m.group(1);
        }
        return null;
    }

    /**
     * 获取tombstone的线程ID
     * @return 线程ID
     */
    public long getThreadId() {
        // The example header gives 34; a missing header or a tid too large for a long gives 0.
        String threadIdRegex = "pid: [0-9]+, tid: ([0-9]+), name: (.+)  >>> (.+) <<<";
        Matcher m = Pattern.compile(threadIdRegex, Pattern.MULTILINE).matcher(tombstoneText);
        if (m.find() && m.group(1) != null) {
            try {
                return Long.parseLong(Objects.requireNonNull(m.group(1)));
            } catch (Exception e) {
                logger.e("getThreadId, caught exception", e);
                return 0;
            }
        }
        return 0;
    }

    /**
     * Tombstone字符串
     * @return Tombstone字符串
     */
    @Override
    public String toString() {
        return tombstoneText;
    }
}
