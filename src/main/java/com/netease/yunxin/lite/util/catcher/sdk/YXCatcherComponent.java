/*
 * Holds one SDK's crash settings: context, sdkType, header entries, crash tags, deletion policy, a
 * log directory and a notification target, which is a CrashCallback or the deprecated
 * CrashHandler. Instances come only from Builder. Its build method uses the CrashCallback
 * constructor when a callback was given and the CrashHandler one otherwise, then applies the
 * optional settings through private fluent setters. The exception handler reads the getters when
 * it routes, writes and reports crashes.
 */
package com.netease.yunxin.lite.util.catcher.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YXCatcherComponent {
    private Context context;
    private String sdkType;
    /**
     * This map is never replaced. Entries from the builder and from updates are copied into it, so
     * the caller's map object is not kept.
     */
    private HashMap<String, String> crashLogHeader = new HashMap<>();
    /**
     * Null or empty means the component receives every Java crash; otherwise some tag must appear
     * in the stack trace.
     */
    private ArrayList<String> crashTags;
    /**
     * When true, each crash file is deleted as soon as its callbacks have returned, for both new
     * and leftover crashes.
     */
    private boolean autoDeleteCrashLog = false;
    /**
     * Only passed back to callbacks unchanged; crash files are written to the per-sdkType
     * directory instead.
     */
    private String logDir;
    private CrashHandler crashHandler;
    private CrashCallback crashCallback;

    /**
     * A null map leaves the header empty.
     */
    private YXCatcherComponent crashLogHeader(@Nullable HashMap<String, String> crashLogHeader) {
        if (crashLogHeader != null) {
            this.crashLogHeader.putAll(crashLogHeader);
        }
        return this;
    }

    /**
     * Each constructor sets only one of the two notification targets; the other stays null.
     */
    private YXCatcherComponent(@NonNull Context context,
                               @NonNull String sdkType,
                               @Nullable ArrayList<String> crashTags,
                               @NonNull CrashHandler crashHandler) {
        this.context = context;
        this.sdkType = sdkType;
        this.crashTags = crashTags;
        this.crashHandler = crashHandler;
    }

    private YXCatcherComponent(@NonNull Context context,
                               @NonNull String sdkType,
                               @Nullable ArrayList<String> crashTags,
                               @NonNull CrashCallback crashCallback) {
        this.context = context;
        this.sdkType = sdkType;
        this.crashTags = crashTags;
        this.crashCallback = crashCallback;
    }

    private YXCatcherComponent autoDeleteCrashLog(boolean autoDeleteCrashLog) {
        this.autoDeleteCrashLog = autoDeleteCrashLog;
        return this;
    }

    private YXCatcherComponent logDir(@Nullable String logDir) {
        this.logDir = logDir;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public CrashCallback getCrashCallback() {
        return crashCallback;
    }

    public CrashHandler getCrashHandler() {
        return crashHandler;
    }

    public HashMap<String, String> getCrashLogHeader() {
        return crashLogHeader;
    }

    public ArrayList<String> getCrashTags() {
        return crashTags;
    }

    public String getLogDir() {
        return logDir;
    }

    public String getSdkType() {
        return sdkType;
    }

    public boolean isAutoDeleteCrashLog() {
        return autoDeleteCrashLog;
    }

    /**
     * Crash 监听接口，对于上次残留的 Crash （即上次发生了最晚的 Crash ，但是没有来得及回调见 {@link YXCatcherComponent.CrashHandler#onCrash
     * } ）
     * onOldCrash 会一次回调全部历史 Crash，因为历史数据一般存在多个，
     * 如果回调之后{@link YXCatcherComponent.Builder#autoDeleteCrashLog(boolean)
     * } 是 true 的话，会进行删除操作；如果上层希望实现补传，请保存历史的 Crash Log ，因为回调之后真实的 Crash Log 会被删除
     */
    @Deprecated
    public interface CrashHandler {
        /**
         * Called once for each new crash, with the file that was just written.
         */
        void onCrash(String md5, File logFile, String logDir);
        /**
         * Receives all leftover crashes of the previous run as index-aligned lists, in directory
         * listing order, which is not sorted.
         */
        void onOldCrash(List<String> md5List, List<File> logFile, String logDir);
    }

    /**
     * Crash 监听接口，对于上次残留的 Crash （即上次发生了最晚的 Crash ，但是没有来得及回调见 {@link CrashCallback#onCrash
     * } ）
     * 会 被调用多次，每次回调一个 Crash，因为历史数据一般存在多个，
     * 如果回调之后{@link YXCatcherComponent.Builder#autoDeleteCrashLog(boolean)
     * } 是 true 的话，会进行删除操作；如果上层希望实现补传，请保存历史的 Crash Log ，因为回调之后真实的 Crash Log 会被删除
     */
    public interface CrashCallback {
        /**
         * isOldCrash is true for leftovers of a previous run, whose header comes from the file's
         * first line and whose time comes from the file name. For new crashes the header is the
         * component's live map.
         */
        void onCrash(String md5, File logFile, String logDrir, long crashTime,
                     HashMap<String, String> crashLogHeader, boolean isOldCrash);
    }

    public static class Builder {
        private Context context;
        private String sdkType;
        private CrashHandler crashHandler;
        private CrashCallback crashCallback;
        private HashMap<String, String> crashLogHeader;
        private ArrayList<String> crashTags;
        private boolean autoDeleteCrashLog = false;
        private String logDir;
        private LogCallback logCallback;

        public Builder(@NonNull Context context,
                       @NonNull String sdkType,
                       @Nullable ArrayList<String> crashTags,
                       @NonNull CrashHandler crashHandler) {
            // Stores the application context, so the component does not keep a shorter-lived
            // context alive.
            this.context = context.getApplicationContext();
            this.sdkType = sdkType;
            this.crashTags = crashTags;
            this.crashHandler = crashHandler;
        }

        public Builder(@NonNull Context context,
                       @NonNull String sdkType,
                       @Nullable ArrayList<String> crashTags,
                       @NonNull CrashCallback crashCallback) {
            this.context = context.getApplicationContext();
            this.sdkType = sdkType;
            this.crashTags = crashTags;
            this.crashCallback = crashCallback;
        }

        public Builder autoDeleteCrashLog(boolean autoDeleteCrashLog) {
            this.autoDeleteCrashLog = autoDeleteCrashLog;
            return this;
        }

        public Builder crashLogHeader(@Nullable HashMap<String, String> crashLogHeader) {
            // Kept by reference until build copies its entries; null adds nothing.
            this.crashLogHeader = crashLogHeader;
            return this;
        }

        public Builder logDir(@Nullable String logDir) {
            this.logDir = logDir;
            return this;
        }

        public YXCatcherComponent build() {
            // Chooses the constructor according to which target the Builder received; both
            // branches apply the optional settings in the same order.
            return crashCallback != null ?
                    new YXCatcherComponent(context, sdkType, crashTags, crashCallback)
                            .crashLogHeader(crashLogHeader)
                            .autoDeleteCrashLog(autoDeleteCrashLog)
                            .logDir(logDir) :
                    new YXCatcherComponent(context, sdkType, crashTags, crashHandler)
                            .crashLogHeader(crashLogHeader)
                            .autoDeleteCrashLog(autoDeleteCrashLog)
                            .logDir(logDir);
        }
    }
    
    public interface LogCallback {
        /**
         * SDK 内部的日志接口
         * @param type 日志级别
         * @param tag tag
         * @param log 日志单条内容
         */
        void log(int type, String tag, String log);
    }
}
