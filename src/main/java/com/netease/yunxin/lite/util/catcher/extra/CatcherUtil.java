/*
 * Builds and stores crash report text. createBaseLog puts a device header, built from Build fields
 * and the BaseUtil root, battery, RAM and disk checks, ahead of a trace string.
 * createLogFileWithHeader writes text to a fresh file behind an optional JSON header.
 * getStackTrace renders a throwable and its causes to a string, and getMD5 hashes a trace with
 * parenthesized parts removed, so traces differing only in file names and line numbers hash alike.
 */
package com.netease.yunxin.lite.util.catcher.extra;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class CatcherUtil {

    public static String createBaseLog(String traceInfo, Context context) {
        // LinkedHashMap keeps insertion order, so the header prints in this sequence. The keys
        // already end in " : " and are joined straight to their values.
        Map<String, String> header = new LinkedHashMap<>();
        header.put("manufacturer : ", Build.MANUFACTURER);
        header.put("board : ", Build.BOARD);
        header.put("model : ", Build.MODEL);
        header.put("version : ", String.valueOf(Build.VERSION.SDK_INT));
        header.put("display : ", Build.DISPLAY);

        boolean isRooted = BaseUtil.isRooted();
        header.put("rooted : ", isRooted ? "yes" : "no");
        header.put("battery : ", BaseUtil.battery(context));
        header.put("ram avail : ", BaseUtil.ram(context));
        header.put("disk avail : ", BaseUtil.disk());
        // The time uses the default locale and time zone.
        header.put("time : ", CatcherUtil.dateFormat("yyyy-MM-dd HH:mm:ss"));

        final String EOL = System.getProperty("line.separator");
        StringBuilder writer = new StringBuilder();
        writer.append("************************* base header *************************");
        writer.append(EOL);
        for (Map.Entry<String, String> stringStringEntry : header.entrySet()) {
            writer.append(stringStringEntry.getKey()).append(stringStringEntry.getValue()).append(EOL);
        }
        // The output is the header lines, two line breaks, the trace banner, the trace itself and
        // then three line breaks.
        writer.append(EOL).append(EOL);
        writer.append("************************* trace info *************************").append(EOL);

        writer.append(traceInfo);
        writer.append(EOL).append(EOL).append(EOL);
        traceInfo = writer.toString();

        return traceInfo;
    }

    /**
     * Returns null if the path is on external storage that is not mounted or any step throws. An existing file is
     * deleted, so the result holds only the extra header then content.
     */
    public static File createLogFileWithHeader(String path, String content, String fileName, HashMap<String, String> mExtraHeaderInfo) {
        // Returns early only when storage is unmounted and the path lies under the external
        // storage directory; any other path goes on even when storage is unmounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && path != null && path.startsWith(Environment.getExternalStorageDirectory().getPath())) {
            return null;
        }

        BufferedWriter bufferedWriter = null;
        File myFile;
        try {
            myFile = new File(path, fileName);
            File parentFile = myFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (myFile.exists()) {
                myFile.delete();
            }
            myFile.createNewFile();
            // Append mode keeps no earlier data, because the file was just recreated.
            bufferedWriter = new BufferedWriter(new FileWriter(myFile, true));
            bufferedWriter.append(extraHeader(mExtraHeaderInfo));
            bufferedWriter.append(content);
            bufferedWriter.flush();
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        } finally {
            BaseUtil.close(bufferedWriter);
        }
        return myFile;
    }

    /**
     * Formats the current time with a new SimpleDateFormat on each call, in the default locale; an
     * invalid pattern throws IllegalArgumentException.
     */
    public static String dateFormat(String format) {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    /**
     * Serializes the map as one JSON object followed by two line breaks; a null or empty map gives
     * an empty string.
     */
    private static String extraHeader(HashMap<String, String> mExtraHeaderInfo) {
        String header = "";
        if (mExtraHeaderInfo != null && !mExtraHeaderInfo.isEmpty()) {
            JSONObject jsonObject = new JSONObject(mExtraHeaderInfo);
            final String EOL = System.getProperty("line.separator");
            header = String.valueOf(jsonObject) + EOL + EOL;
        }
        return header;
    }

    public static String getMD5(String stack) {
        if (TextUtils.isEmpty(stack)) {
            return null;
        }

        // Removes every "(...)" group with no nested "(". For example, "at a.B.c(B.java:10)"
        // becomes "at a.B.c", so file names and line numbers do not change the hash.
        stack = stack.replaceAll("\\([^\\(]*\\)", "");
        stack = BaseUtil.md5(stack);

        return stack;
    }

    /**
     * Returns the printed trace, then a separate full trace for each cause in the chain. Returns
     * "" if anything throws, including when the throwable is null.
     */
    public static String getStackTrace(Throwable throwable) {
        String str = "";
        Writer writer = null;
        PrintWriter printWriter = null;
        try {
            writer = new StringWriter();
            printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            str = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (printWriter != null) {
                printWriter.close();
            }
        }
        return str;
    }

    /**
     * Returns 0 for null, non-numeric or out-of-range input.
     */
    public static long parseStrToLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
