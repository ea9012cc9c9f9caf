/*
 * Starts Flutter loading only in the app's main process. It then configures the NIM client in
 * every process, with wake-up disabled and its storage rooted under the app's external files
 * directory.
 */
package im.netease.nim;

import android.app.Application;
import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.yunxin.meeting.util.ProcessUtils;

import io.flutter.view.FlutterMain;

/**
 * 应用入口Application实现类。
 */
public class NimApplication extends Application {

    /**
     * 获取当前进程名，先读取 /proc 下的 cmdline，失败时通过 ActivityManager 查找
     */
    public static String getProcessName(Context context) {
        return ProcessUtils.getProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (isMainProcess(this)) {
            FlutterMain.startInitialization(this);
        }

        SDKOptions options = SDKOptions.DEFAULT;
        options.disableAwake = true;
        // For example, an external files directory of .../files gives .../files/log/NIMSDK/ as the
        // root.
        options.sdkStorageRootPath = getExternalFilesDir(null).getAbsolutePath() + "/log/NIMSDK/";
        /*
          云信sdk相关信息初始化
         */
        NIMClient.config(this, null, options);
    }
}
