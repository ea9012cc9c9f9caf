/*
 * Collects static hardware facts for native callers: CPU core count, frequency range, ABI and
 * hardware name, a GPU vendor string, and total RAM. It reads them from sysfs and procfs files,
 * the getprop tool, Build fields, ActivityManager and a temporary EGL context. Each public getter
 * first calls one of three init methods (CPU, GPU, memory). That method fills the cached static
 * fields for its group once, under double-checked locking on the class monitor, so later calls
 * return the stored values. Failed lookups produce DEVICEINFO_UNKNOWN, -1 or null rather than
 * exceptions. The temperature and vendor-match methods are not cached and read their source on
 * every call.
 */
package com.netease.lava.webrtc.device;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Build;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.ContextUtils;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglBaseFactory;
import com.netease.lava.webrtc.Logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AndroidDeviceInfo {


    /**
     * Sentinel for int lookups that found no value; the frequency searches also start from it.
     */
    public final static int DEVICEINFO_UNKNOWN = -1;

    private final static String TAG = "AndroidDeviceInfo";

    /**
     * Each flag guards one cached group. They are volatile so the unlocked first check in the init
     * methods sees a flag written inside the lock by another thread, along with the fields written
     * before it.
     */
    private static volatile boolean memoryInited = false;
    private static volatile boolean cpuInited = false;
    private static volatile boolean gpuInited = false;

    // cpu相关
    private static int mNumCores;
    /**
     * Values in kHz as read from sysfs, or derived from the /proc/cpuinfo "cpu MHz" entry times
     * 1000.
     */
    private static int mMaxCpuFreq;
    private static int mMinCpuFreq;
    private static String mCpuAbi;
    private static String mCpuName;
    //gpu 相关
    private static String mGpuVendor;
    //memory
    private static long mMemory;

    /**
     * Captured once at class load. The isHardWareVendor methods use String.matches, which must
     * match this whole value, not a substring.
     */
    private static String hardware = Build.HARDWARE;


    /**
     * GLES20 queries need a current context on the calling thread, so this makes a pbuffer-backed
     * context current; the caller must release it.
     */
    private static EglBase createEglBaseWithPixelBuffer(EglBase.Context sharedContext) {
        EglBase eglBase = EglBaseFactory.create(sharedContext, EglBase.CONFIG_PIXEL_BUFFER);
        eglBase.createDummyPbufferSurface();
        eglBase.makeCurrent();

        return eglBase;
    }

    /**
     * Scans from pos to the end of the line for the first run of digits and parses it. For
     * example, with "MemTotal:  3801088 kB" and pos on the final 'l', it returns 3801088. A line
     * without digits gives -1, and a digit run beyond int range makes parseInt throw to the
     * caller.
     */
    private static int extractValue(byte[] buffer, int pos) {
        while (pos < buffer.length && buffer[pos] != '\n') {
            if (Character.isDigit(buffer[pos])) {
                int start = pos;
                pos++;
                while (pos < buffer.length && Character.isDigit(buffer[pos])) {
                    pos++;
                }
                // The String(byte[], hibyte, offset, count) constructor widens each byte with a
                // high byte of 0, which is enough for ASCII digits.
                return Integer.parseInt(new String(buffer, 0, start, pos - start));
            }
            pos++;
        }
        return -1;
    }

    @CalledByNative
    public static String getBoard() {
        return Build.BOARD;
    }

    @CalledByNative
    public static String getCPUABI() {
        initCPU();
        return mCpuAbi;
    }

    private static String getCPUABIImpl() {
        Process process = null;
        try {
            // Runs getprop as a child process and keeps only its first output line. The finally
            // block destroys the process whether or not the read worked.
            process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return reader.readLine();
        } catch (Exception e) {
            Logging.e(TAG, "getCPU ABI failed !");
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    @CalledByNative
    public static int getCPUMaxFreqKHz() {
        initCPU();
        return mMaxCpuFreq;
    }

    /**
     * Keeps the highest cpuinfo_max_freq across cores 0 to N-1; for example, files holding 1804800
     * and 2841600 give 2841600. The core count is recomputed on every loop test. Missing or
     * unreadable files are skipped, and a parse failure on one core is swallowed so the other
     * cores still count.
     */
    private static int getCPUMaxFreqKHzImpl() {
        int maxFreq = DEVICEINFO_UNKNOWN;
        try {
            for (int i = 0; i < getNumberOfCPUCoresImpl(); i++) {
                String filename =
                        "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(filename);
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = 0;
                        // Break at the first non-digit.
                        while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) {
                            endIndex++;
                        }
                        // A file holding "1804800\n" stops endIndex at 7. If the first byte is not
                        // a digit, the string is empty and parseInt throws, so that core is
                        // skipped.
                        Integer m = Integer.parseInt(new String(buffer, 0, endIndex));
                        if (m > maxFreq) maxFreq = m;
                    } catch (Exception e) {
                    } finally {
                        try {
                            stream.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
            // Fallback when no per-core file gave a value: the first "cpu MHz" entry in
            // /proc/cpuinfo, scaled to kHz. A parse result of -1 becomes -1000, which the > 0 test
            // rejects, so maxFreq stays unknown.
            if (maxFreq == DEVICEINFO_UNKNOWN) {
                FileInputStream stream = new FileInputStream("/proc/cpuinfo");
                try {
                    int freqBound = parseFileForValue("cpu MHz", stream);
                    freqBound *= 1000; // MHz -> kHz
                    if (freqBound > 0) maxFreq = freqBound;
                } finally {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Exception e) {
            return DEVICEINFO_UNKNOWN;
        }
        return maxFreq;
    }


    public static int getCPUMinFreqKHz() {
        initCPU();
        return mMinCpuFreq;
    }


    /**
     * Mirrors the max search but keeps the lowest value. Unlike the max search, an exception while
     * reading any single core returns DEVICEINFO_UNKNOWN at once.
     */
    private static int getCPUMinFreqKHzImpl() {
        int minFreq = DEVICEINFO_UNKNOWN;
        try {
            for (int i = 0; i < getNumberOfCPUCoresImpl(); i++) {
                String filename =
                        "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_min_freq";
                File cpuInfoMinFreqFile = new File(filename);
                if (cpuInfoMinFreqFile.exists() && cpuInfoMinFreqFile.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMinFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = 0;
                        // Break at the first non-digit.
                        while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) {
                            endIndex++;
                        }
                        Integer m = Integer.parseInt(new String(buffer, 0, endIndex));
                        // The first non-negative value replaces the -1 sentinel, which would
                        // otherwise sit below every real frequency. For example, 300000 then
                        // 576000 leaves 300000.
                        if (minFreq == DEVICEINFO_UNKNOWN && m >= 0) minFreq = m;
                        if (m < minFreq) minFreq = m;
                    } catch (Exception e) {
                        return DEVICEINFO_UNKNOWN;
                    } finally {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            if (minFreq == DEVICEINFO_UNKNOWN) {
                FileInputStream stream = new FileInputStream("/proc/cpuinfo");
                try {
                    int freqBound = parseFileForValue("cpu MHz", stream);
                    freqBound *= 1000; // MHz -> kHz
                    if (freqBound > 0) minFreq = freqBound;
                } finally {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Exception e) {
            return DEVICEINFO_UNKNOWN;
        }
        return minFreq;
    }

    /**
     * Accepts directory names made of "cpu" followed only by digits, such as "cpu0" or "cpu12".
     * Names like "cpufreq" and "cpuidle" are rejected.
     */
    private static final FileFilter CPU_FILTER = new FileFilter(){
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (!Character.isDigit(path.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Counts the cpuN entries under /sys/devices/system/cpu/.
     *
     * @return The number of cores
     */

    private static int getCoresFromCPUFileList() {
        File dir = new File("/sys/devices/system/cpu/");
        File[] files = dir.listFiles(CPU_FILTER);

        // File.listFiles returns null when the directory cannot be listed. The resulting exception
        // reaches the catch in getNumberOfCPUCoresImpl, which reports -1.
        return files.length;
    }

    /**
     * Reads only the first line of a sysfs range file. Any I/O failure or unmatched format gives
     * -1, so the caller moves on to its next source.
     */
    private static int getCoresFromFileInfo(String Path) {
        InputStream is = null;
        try {
            is = new FileInputStream(Path);
            BufferedReader buf = new BufferedReader(new InputStreamReader(is));
            String fileContents = buf.readLine();
            buf.close();
            return getCoresFromFileString(fileContents);
        } catch (Exception e) {
            return -1;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @CalledByNative
    public static int getNumberOfCPUCores() {
        initCPU();
        return mNumCores;
    }

    /**
     * Tries three sources in order (the "possible" range, the "present" range, then counting cpuN
     * directories). It takes the first that yields a count.
     */
    private static int getNumberOfCPUCoresImpl() {
        int cores;
        try {
            cores = getCoresFromFileInfo("/sys/devices/system/cpu/possible");
            if (cores == -1) {
                cores = getCoresFromFileInfo("/sys/devices/system/cpu/present");
            }
            if (cores == -1) {
                cores = getCoresFromCPUFileList();
            }
        } catch (Exception e) {
            cores = -1;
        }
        return cores;
    }

    /**
     * Converts a range such as "0-7" into a core count.
     *
     * @return The number of cores, or -1 if failed to get result
     */
    private static int getCoresFromFileString(String str) {
        // Only a whole-string range starting at 0 is accepted. "0-7" gives 8, while "0-3,5" or a
        // lone "0" give -1.
        if (str == null || !str.matches("0-[\\d]+$")) {
            return -1;
        }
        return Integer.valueOf(str.substring(2)) + 1;
    }

    /**
     * Reads the first line of thermal_zone0 and divides it by 1000 in integer arithmetic, so 45678
     * becomes 45. Any failure logs and returns -1.
     */
    public static final double getCpuTemperature() {
        double temperature = -1;
        String path = "/sys/devices/virtual/thermal/thermal_zone0/temp";
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(path);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String line = br.readLine();
            return Integer.parseInt(line) / 1000;
        } catch (Exception e) {
            Logging.e(TAG, "getCpuTemperature  failed !");
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ioe) {
            }
        }
        return temperature;
    }

    @CalledByNative
    public static String getDeviceCpuName() {
        initCPU();
        return mCpuName;
    }

    /**
     * @return hardware name or null if error or unknown.
     */
    public static String getDeviceCpuNameImpl() {
        // Returns the trimmed text between the first and second ':' of the first /proc/cpuinfo
        // line containing "Hardware". For example, "Hardware\t: abc123" gives "abc123". A matching
        // line without ':' makes the index access throw, which is caught and gives null.
        FileReader fileIn = null;
        try {
            fileIn = new FileReader("/proc/cpuinfo");
            BufferedReader reader = new BufferedReader(fileIn);
            String line = "";
            String value = null;
            while ((line = reader.readLine()) != null) {
                if (line.contains("Hardware")) {
                    if (line.split(":")[1] != null) {
                        value = line.split(":")[1].trim();
                        return value;
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

  public static boolean isHardWareVendorHisi() {
      // Whole-value match, so "kirin980" and a bare "kirin" both pass.
      if (hardware.matches("kirin[0-9]*")) {
          return true;
      }
      return false;
  }

    public static boolean isHardWareVendorQualcomm() {
        // Passes only for the exact value "qcom".
        if (hardware.matches("qcom")){
            return true;
        }
        return false;
    }

    public static boolean isHardWareVendorSprd() {
        if (hardware.matches("sp[0-9]*")) {
            return true;
        }
        return false;
    }

    public static boolean isHardWareVendorDimensity() {
        // Passes for any value starting "mt68" or "mt69", such as "mt6893". That value also
        // satisfies isHardWareVendorMediaTek, so both can be true.
        if (hardware.matches("^mt6[89].*")) {
            return true;
        }
        return false;
    }


    public static boolean isHardWareVendorMediaTek() {
        // The second pattern also accepts "m" followed only by digits, and both patterns accept
        // "mt" or "m" alone.
        if (hardware.matches("mt[0-9]*") || hardware.matches("m[0-9]*")) {
            return true;
        }
        return false;
    }


    @CalledByNative
    public static String getDeviceGPUVendor() {
        initGPU();
        return mGpuVendor;
    }

    /**
     * Joins GL_VENDOR and GL_RENDERER with a space, then releases the context it created.
     */
    private static String getGPUVendor() {
        EglBase eglBase = createEglBaseWithPixelBuffer(null);

        String vendor = GLES20.glGetString(GLES20.GL_VENDOR) + " " + GLES20.glGetString(GLES20.GL_RENDERER);
        eglBase.release();

        return vendor;
    }

    @CalledByNative
    public static String getModel() {
        return Build.MODEL;
    }


    @CalledByNative
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @CalledByNative
    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * Get the total RAM.
     *
     * @return total RAM in bytes or -1 if failed to get result (Requires API level 16)
     */
    @TargetApi(16)
    @CalledByNative
    public static long getTotalMemory() {
        // Uses the application context. Whichever caller first reaches initMemory decides whether
        // ActivityManager or /proc/meminfo supplies the cached value.
        initMemory(ContextUtils.getApplicationContext());
        return mMemory;
    }

    /**
     * With a context, returns ActivityManager's totalMem in bytes. Without one, it reads MemTotal
     * in kB and multiplies by 1024; for example, 3801088 kB gives 3892314112 bytes.
     */
    private static long getTotalMemoryImpl(Context context) {
        if (context != null) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memInfo);
            return memInfo.totalMem;
        } else {
            // return total RAM from system file.
            try {
                FileInputStream stream = new FileInputStream("/proc/meminfo");
                try {
                    long ram = parseFileForValue("MemTotal", stream);
                    return ram * 1024;
                } finally {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        /* Do nothing */
                    }
                }
            } catch (Exception e) {
            }
        }
        return -1;
    }

    /**
     * Scans only a single read of up to 1024 bytes. It looks for textToMatch at the start of a
     * line (offset 0 or just after '\n') and passes the index of the match's last character to
     * extractValue. It returns -1 if no line matches.
     */
    private static int parseFileForValue(String textToMatch, FileInputStream stream) {
        byte[] buffer = new byte[1024];
        try {
            int length = stream.read(buffer);
            for (int i = 0; i < length; i++) {
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') {
                        // Skips the newline so the comparison begins at the line's first
                        // character.
                        i++;
                    }
                    for (int j = i; j < length; j++) {
                        int textIndex = j - i;

                        //Text doesn't match query at some point.
                        if (buffer[j] != textToMatch.charAt(textIndex)) {
                            break;
                        }
                        //Text matches query here.
                        if (textIndex == textToMatch.length() - 1) {
                            return extractValue(buffer, j);
                        }
                    }
                }
            }
        } catch (Exception e) {
            return DEVICEINFO_UNKNOWN;
        }
        return DEVICEINFO_UNKNOWN;
    }


    @TargetApi(16)
    public static long getTotalMemory(Context context) {
        initMemory(context);
        return mMemory;
    }

    /**
     * The outer check avoids locking once data is cached. The inner check stops a thread that
     * waited on the lock from running the lookups again. The flag is set only after all fields are
     * written, so the volatile write publishes them. Results are never retried, including -1 or
     * null values from failed lookups.
     */
    private static void initCPU() {
        if (!cpuInited) {
            synchronized (AndroidDeviceInfo.class) {
                if (!cpuInited) {

                    long startTime = System.currentTimeMillis();
                    mNumCores = getNumberOfCPUCoresImpl();
                    // The max and min searches each recount cores instead of reusing mNumCores.
                    mMaxCpuFreq = getCPUMaxFreqKHzImpl();
                    mMinCpuFreq = getCPUMinFreqKHzImpl();
                    mCpuAbi = getCPUABIImpl();
                    mCpuName = getDeviceCpuNameImpl();

                    cpuInited = true;
                    Logging.d(TAG, "init CPU info time cost: " + (System.currentTimeMillis() - startTime) + "ms");
                }
            }
        }
    }

    private static void initGPU() {
        if (!gpuInited) {
            synchronized (AndroidDeviceInfo.class) {
                if (!gpuInited) {

                    long startTime = System.currentTimeMillis();
                    // If the EGL or GL calls throw, the exception propagates before gpuInited is
                    // set, so the next call tries again.
                    mGpuVendor = getGPUVendor();
                    gpuInited = true;
                    Logging.d(TAG, "init GPU info time cost: " + (System.currentTimeMillis() - startTime) + "ms");
                }
            }
        }
    }

    private static void initMemory(Context context) {
        if (!memoryInited) {
            synchronized (AndroidDeviceInfo.class) {
                if (!memoryInited) {

                    long startTime = System.currentTimeMillis();
                    mMemory = getTotalMemoryImpl(context);
                    memoryInited = true;
                    Logging.d(TAG, "init memory info time cost: " + (System.currentTimeMillis() - startTime) + "ms");
                }
            }
        }
    }

    @CalledByNative
    public static String getHardwareVendorName() {
        // Returns the Build.HARDWARE value captured at class load, unchanged.
        return hardware;

    }





}
