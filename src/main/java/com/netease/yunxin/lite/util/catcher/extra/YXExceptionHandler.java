/*
 * Catches crashes for the registered components, writes one log file for each matching component
 * and hands that file to the component's callback. The first setup call creates one shared
 * instance. That instance installs itself as the process-wide default uncaught exception handler
 * and keeps the earlier handler, so it can call it after each crash and restore it when the last
 * component is released. Java crashes are handled on the crashing thread. Native crash reports and
 * the replay of logs left by the previous run are posted to one background thread, which starts on
 * first use. Files are renamed from fresh to dirty so that a leftover crash is replayed only once.
 */
package com.netease.yunxin.lite.util.catcher.extra;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.netease.yunxin.lite.util.catcher.sdk.YXCatcherComponent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class YXExceptionHandler implements UncaughtExceptionHandler {
    private static final String TAG = "YXExceptionHandler";
    /**
     * Each sdkType gets its own directory, named with this prefix followed by the sdkType.
     */
    private static final String CRASH_FILE_DIR_PREFIX = "yx_catcher_log_";
    /**
     * Log names are the md5, then an infix, then the crash time in milliseconds, then
     * LOG_FILE_PREFIX; fresh marks a file not yet replayed, and dirty marks one already handed
     * over once.
     */
    private static final String FRESH_CRASH_LOG_INFIX = "_yx_fresh_crash_";
    private static final String DIRTY_CRASH_LOG_INFIX = "_yx_dirty_crash_";
    private static final String LOG_FILE_PREFIX = ".log";

    /**
     * The synchronized static methods guard this field. It is reset to null when the last
     * component is released, so the next setup builds and installs a new instance.
     */
    private static YXExceptionHandler instance;

    /**
     * Keyed by sdkType, so adding a component whose sdkType is already present replaces the older
     * entry.
     */
    private HashMap<String, YXCatcherComponent> yxCrashComponentMap = new HashMap<>();
    /**
     * The handler that was installed before this one; every crash is passed on to it, and it is
     * put back once the map becomes empty.
     */
    private UncaughtExceptionHandler defaultUncaughtExceptionHandler;
    private Context context;
    private Handler backgroundHandler;

    private YXExceptionHandler(Context context) {
        this.context = context;
        // The previous default is read before it is replaced, otherwise it could be neither
        // chained nor restored.
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    // 添加组件
    private void addComponent(YXCatcherComponent component) {
        // The replay reads and renames files, so it is posted to the background thread rather than
        // run on the setup caller's thread.
        yxCrashComponentMap.put(component.getSdkType(), component);
        runOnWorkThread(()->{
            uploadLastFail(component);
        });
    }

    // 执行默认UncaughtExceptionHandler
    private void defaultUncaughtException(Thread t, Throwable e) {
        if (defaultUncaughtExceptionHandler != null){
            defaultUncaughtExceptionHandler.uncaughtException(t, e);
        }
    }

    // 延迟初始化后台handler线程
    private void ensureHandler() {
        if (backgroundHandler != null) {
            return;
        }
        // A single thread, so posted tasks run one at a time in the order they were posted.
        HandlerThread handlerThread = new HandlerThread("yx_catcher_handler_thread");
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper());
    }

    // 通过异常信息对应的 tag 找到合适的 Catcher Component
    private ArrayList<YXCatcherComponent> findComponentsByTag(Throwable e) {
        Collection<YXCatcherComponent> components = yxCrashComponentMap.values();
        ArrayList<YXCatcherComponent> componentArrayList = new ArrayList<>();
        // This is the full trace text, including causes, so a tag can match a frame anywhere in
        // the chain.
        String stackTrace = Log.getStackTraceString(e);
        for (YXCatcherComponent component : components) {
            ArrayList<String> crashTags = component.getCrashTags();
            // A component with no tags receives every Java crash. A component with tags receives a
            // crash only if some tag is a substring of the trace; for example, tag
            // "com.example.sdk" matches the frame "at com.example.sdk.Foo.bar". The break keeps a
            // component from being added twice.
            if (crashTags != null && !crashTags.isEmpty()) {
                for (String tag : crashTags) {
                    if (stackTrace.contains(tag)) {
                        componentArrayList.add(component);
                        break;
                    }
                }
            } else {
                componentArrayList.add(component);
            }

        }
        return componentArrayList;
    }

    // 获取本地文件路径作为本地日志保存的路径
    private String getCrashDir(String sdkType) {
        String crashFileDirName = CRASH_FILE_DIR_PREFIX + sdkType;
        // Uses the app's external files directory, and falls back to a private internal directory
        // when that directory is null or the write permission is denied.
        File crashFileDir = context.getExternalFilesDir(crashFileDirName);
        if (crashFileDir == null || PackageManager.PERMISSION_DENIED
                == context.getPackageManager().checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName())){
            crashFileDir = context.getDir(crashFileDirName, Context.MODE_PRIVATE);
        }
        // The result of mkdirs is ignored, so a directory that already exists is accepted.
        crashFileDir.mkdirs();
        return crashFileDir.getAbsolutePath();
    }

    // 处理 JNI Crash 回调
    public synchronized static void processJNIException(String sdkType, String stackTrace) {
        // The instance is read once, so the posted task keeps using it even if release clears the
        // field before the task runs.
        YXExceptionHandler yxCatcher = instance;
        if (yxCatcher == null) {
            return;
        }
        yxCatcher.runOnWorkThread(() -> {
            ArrayList<YXCatcherComponent> componentArrayList = new ArrayList<>();
            // Native crashes are routed by sdkType only: crash tags are not checked, and an
            // sdkType with no component is dropped.
            YXCatcherComponent component = yxCatcher.yxCrashComponentMap.get(sdkType);
            if (component != null) componentArrayList.add(component);
            if (componentArrayList.isEmpty()) return;
            yxCatcher.processException(componentArrayList, stackTrace);
        });
    }

    public synchronized static void release(String sdkType) {
        YXExceptionHandler yxCatcher = instance;
        if (yxCatcher == null) {
            return;
        }
        // The instance is dropped only when its last component goes; the next setup then creates a
        // new one, which installs itself again.
        if (yxCatcher.removeComponent(sdkType)) {
            instance = null;
            YXCatcherLog.i(TAG, "destroy instance");
        }
        YXCatcherLog.i(TAG, "release , sdkType : " + sdkType);
    }

    private boolean removeComponent(String sdkType) {
        yxCrashComponentMap.remove(sdkType);
        boolean empty = yxCrashComponentMap.isEmpty();
        // With no components left, the earlier default handler is restored and the worker is
        // stopped. quitSafely still runs messages that are already due, so a replay posted earlier
        // can finish.
        if (empty) {
            if (defaultUncaughtExceptionHandler != null) {
                Thread.setDefaultUncaughtExceptionHandler(instance.defaultUncaughtExceptionHandler);
            }
            if (backgroundHandler != null) {
                backgroundHandler.getLooper().quitSafely();
                // Clearing the field lets ensureHandler start a new thread if this object is used
                // again.
                backgroundHandler = null;
            }
        }
        return empty;
    }

    // 后台错误处理线程执行默认任务
    private void runOnWorkThread(Runnable runnable) {
        ensureHandler();
        backgroundHandler.post(runnable);
    }

    public synchronized static void setup(YXCatcherComponent component) {
        // The constructor installs the handler, so only the first setup changes the process
        // default.
        if (instance == null) {
            instance = new YXExceptionHandler(component.getContext());
            YXCatcherLog.i(TAG, "create instance");
        }
        instance.addComponent(component);
        YXCatcherLog.i(TAG, "setup , sdkType : " + component.getSdkType());
    }

    // 上传上次崩溃的日志
    private void uploadLastFail(YXCatcherComponent component) {
        String crashDir = getCrashDir(component.getSdkType());
        File sdkCrashDir = new File(crashDir);
        File[] files = sdkCrashDir.listFiles();
        // Nothing is replayed when the directory cannot be listed or holds no entries.
        if (files == null || files.length == 0) return;
        // 清洗上一次 crash 日志，分离新旧 crash
        List<String> filePathList = new ArrayList<>();
        for (File file : files) {
            // Subdirectories are skipped; only plain files are sorted by name.
            if (file.isDirectory()) continue;
            // 找打 fresh 文件，但是还不能删除，之后才做删除文件的操作
            if (file.getName().contains(FRESH_CRASH_LOG_INFIX)) {
                filePathList.add(file.getAbsolutePath());
            // 先 删除 dirty 文件，防止冗余的文件值一直存在
            } if (file.getName().contains(DIRTY_CRASH_LOG_INFIX)) {
                // A dirty file was handed over by an earlier run, so removing it here means each
                // crash is replayed at most once.
                file.delete();
            }
        }
        if (filePathList.isEmpty()) return;

        // 保存 crash 文件相关信息
        List<String> md5List = new ArrayList<>(filePathList.size());
        List<File> dirtyCrashFile = new ArrayList<>(filePathList.size());
        List<Long> crashTimeList = new ArrayList<>(filePathList.size());

        for (String filePath : filePathList) {
            File lastCrashFile = new File(filePath);
            // An empty fresh file holds no crash to report, so it is deleted instead of renamed.
            if (lastCrashFile.length() == 0) {
                YXCatcherLog.e(TAG, "uploadLastFail , but crash log len = 0 , path :  " + filePath);
                lastCrashFile.delete();
                continue;
            }

            String lastCrashFileName = lastCrashFile.getName();
            if (!TextUtils.isEmpty(lastCrashFileName)) {
                int fileIndex = lastCrashFileName.lastIndexOf(FRESH_CRASH_LOG_INFIX);
                if (fileIndex < 0) continue;
                // For "abc_yx_fresh_crash_1700.log" the md5 is "abc", the dirty name is
                // "abc_yx_dirty_crash_1700.log", and the time text between the infix and
                // LOG_FILE_PREFIX is "1700".
                String md5 = lastCrashFileName.substring(0, fileIndex);
                // fresh 文件改成 dirty
                File dirty = new File(lastCrashFile.getParent(),
                        lastCrashFileName.replace(FRESH_CRASH_LOG_INFIX, DIRTY_CRASH_LOG_INFIX));
                // The rename happens before any callback runs, so if the process dies during the
                // replay, the file is deleted rather than offered again at the next start.
                lastCrashFile.renameTo(dirty);

                int tailIndex = lastCrashFileName.lastIndexOf(LOG_FILE_PREFIX);
                if (tailIndex < 0) continue;
                String time = lastCrashFileName.substring(fileIndex + FRESH_CRASH_LOG_INFIX.length(), tailIndex);
                Long crashTime = CatcherUtil.parseStrToLong(time);

                // The three lists stay index-aligned: each entry is added to all three or to none.
                md5List.add(md5);
                dirtyCrashFile.add(dirty);
                crashTimeList.add(crashTime);
            }
        }


        // 上报上次 崩溃的错误，或者删除日志文件
        YXCatcherComponent.CrashCallback crashCallback = component.getCrashCallback();
        YXCatcherComponent.CrashHandler crashHandler = component.getCrashHandler();
        // A CrashCallback takes priority: it is called once per file with isOldCrash true.
        // Otherwise a CrashHandler receives all the files in one onOldCrash call, without crash
        // times.
        if (crashCallback != null) {
            for (int i = 0 ; i < md5List.size() ; i++){
                HashMap<String, String> crashLogHeader = new HashMap<>();
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(dirtyCrashFile.get(i)));
                    // The first line of each log is read as a JSON object of header entries; if
                    // that line is missing or is not JSON, the header map stays empty.
                    String logFirstLine = reader.readLine();
                    JSONObject dirtyCrashJson = new JSONObject(logFirstLine);
                    Iterator<String> iterator = dirtyCrashJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = dirtyCrashJson.optString(key);
                        if (key != null && value != null) crashLogHeader.put(key, value);
                    }
                } catch (Exception e) {
                    // ignore: 如果失败，这里就不会对 logHeader 做任何赋值操作
                } finally {
                    BaseUtil.close(reader);
                }
                crashCallback.onCrash(md5List.get(i), dirtyCrashFile.get(i),
                        component.getLogDir(), crashTimeList.get(i), crashLogHeader, true);
            }
        } else if (crashHandler != null) crashHandler.onOldCrash(md5List, dirtyCrashFile, component.getLogDir());
        // 根据是否需要删除日志，决定是否删除
        if (component.isAutoDeleteCrashLog()) for (File file : dirtyCrashFile) file.delete();
    }

    @Override
    public void uncaughtException(@NonNull Thread t, final Throwable e) {
        // File writing and callbacks run on the crashing thread, and the default handler is
        // called after they finish.
        try {
            // Any failure while saving or reporting is caught, so the previous default handler
            // still runs.
            processException(findComponentsByTag(e), e);
        } catch (Throwable ex) {
            ex.printStackTrace();
            YXCatcherLog.e(TAG, "exception : " + Log.getStackTraceString(ex));
        }
        defaultUncaughtException(t, e);
        YXCatcherLog.e(TAG, "uncaught exception : " + Log.getStackTraceString(e));
    }

    // 处理 Crash 回调，保存并且上层
    private void processException(ArrayList<YXCatcherComponent> componentArrayList, Throwable e) {
        // Turns the throwable into text through CatcherUtil, so Java and native crashes share one
        // path.
        processException(componentArrayList, CatcherUtil.getStackTrace(e));
    }

    // 处理 Crash 回调，保存并且上层
    private void processException(ArrayList<YXCatcherComponent> componentArrayList, String stackTrace) {
        if (componentArrayList == null || componentArrayList.isEmpty()) {
            return;
        }

        // The md5 of the trace names the file, so identical traces differ only by time; an empty
        // md5 means nothing is written.
        String md5 = CatcherUtil.getMD5(stackTrace);
        if (TextUtils.isEmpty(md5)) {
            return;
        }
        long crashTime = System.currentTimeMillis();
        // All components use this one name, each in its own sdkType directory.
        String freshCrashLogFileName = md5 + FRESH_CRASH_LOG_INFIX + crashTime + LOG_FILE_PREFIX;

        // Built once and reused for every component; each file then gets that component's own
        // header.
        String baseLog = CatcherUtil.createBaseLog(stackTrace, context);
        for (int i = 0 ; i < componentArrayList.size() ; i++){
            YXCatcherComponent component = componentArrayList.get(i);
            File crashFile = CatcherUtil.createLogFileWithHeader(getCrashDir(component.getSdkType()),
                    baseLog, freshCrashLogFileName, component.getCrashLogHeader());
            // When no file is returned, the component gets no callback for this crash.
            if (crashFile != null) {
                YXCatcherComponent.CrashCallback crashCallback = component.getCrashCallback();
                YXCatcherComponent.CrashHandler crashHandler = component.getCrashHandler();
                // New crashes are reported with isOldCrash false and the component's live header
                // map; a CrashHandler is used only when no CrashCallback is set.
                if (crashCallback != null){
                    crashCallback.onCrash(md5, crashFile, component.getLogDir(),
                            crashTime, component.getCrashLogHeader(), false);
                } else if (crashHandler != null) {
                    crashHandler.onCrash(md5, crashFile, component.getLogDir());
                }
                // A file that is not deleted here stays fresh, and uploadLastFail replays it the
                // next time this component is set up.
                if (component.isAutoDeleteCrashLog()) crashFile.delete();
            }
        }
    }
}
