/*
 * File helpers built on java.io: appending and overwriting text, copying or moving one file by
 * path, deleting, reading a file as UTF-8 text, creating a file with its parent directories, and
 * choosing the SDK log directory. copy rethrows any failure, checked IOException included, through
 * sneakyThrow without declaring it, and cut builds on copy.
 */
package com.netease.urs.unity.core.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.urs.unity.core.expose.MethodReserved;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class Files implements MethodReserved {

  public static void append(File appendTo, String content) throws IOException {
    // The result of ensureExist is not checked, so a file that could not be created fails in
    // FileWriter instead; FileWriter uses the platform default charset.
    ensureExist(appendTo);
    BufferedWriter fop = new BufferedWriter(new FileWriter(appendTo, true));
    try {
      fop.write(content);
      fop.flush();
    } finally {
      fop.close();
    }
  }

  /**
   * 复制文件
   *
   * @param from 原文件路径
   * @param to   目标文件路径
   * @return 目标文件
   * @throws IOException 原文件不存在或者原文件不可读或者from和to为相同目录
   */
  public static File copy(String from, String to) {
    try {
      // Compares the path strings exactly, so only identical spellings are rejected here.
      if (from != null && from.equals(to)) {
        throw new IOException("复制和剪切操作的目标路径不可与原路径相同");
      }
      File toFile = null;
      // A null or blank target, or a source that is missing or unreadable, skips the copy and
      // returns null.
      if (to != null && to.trim().length() != 0) {
        File fromFile = readable(from);
        if (fromFile != null) {
          toFile = new File(to);
          if (toFile.exists()) {
            // An existing target is deleted first so createNewFile can make it afresh.
            toFile.delete();
          }
          if (toFile.getParentFile() != null) {
            toFile.getParentFile().mkdirs();
          }
          if (toFile.createNewFile()) {
            FileInputStream fis = new FileInputStream(fromFile);
            FileOutputStream fos = new FileOutputStream(toFile);
            byte[] buffer = new byte[8192];
            try {
              int len;
              while ((len = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
              }
              fos.flush();
            } catch (IOException e) {
              throw e;
            } finally {
              fis.close();
              fos.close();
            }
          }
        }

      }
      return toFile;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * 剪切文件
   *
   * @param from 原文件路径
   * @param to   目标文件路径
   * @return 目标文件
   * @throws IOException 原文件不存在或者原文件不可读或者from和to为相同目录
   */
  public static File cut(String from, String to) {
    File copiedFile = copy(from, to);
    // The source is deleted only after copy returned a file, and whether that delete succeeds is
    // not reported.
    if (copiedFile != null) {
      File old = new File(from);
      old.delete();
    }
    return copiedFile;
  }

  /**
   * 删除文件
   *
   * @param path 文件路径
   * @return 是否
   */
  public static boolean delete(String path) {
    if (TextUtils.isEmpty(path)) {
      return false;
    }
    File f = new File(path);
    return f.delete();
  }

  public static boolean delete(File f) {
    if (f == null) {
      return false;
    }
    return f.delete();
  }

  /**
   * 仅限制参数范围, 不修改文件
   */
  public static synchronized void empty(long start, long length, File file) {
    start = Math.min(start, file.length());
    length = Math.min(length, file.length());
  }

  /**
   * 确保文件存在, 可以创建目录
   */
  public static boolean ensureExist(File f) {
    if (f == null) {
      return false;
    }
    try {
      File parent = f.getParentFile();
      if (parent != null) {
        if (!parent.exists() || !parent.isDirectory()) {
          parent.mkdirs();
        }
      }
      // If f exists as a directory, createNewFile makes nothing and the method returns false.
      if (!f.isFile() || !f.exists()) {
        f.createNewFile();
      }
      return f.isFile() && f.exists();
    } catch (Exception e) {
      return false;
    }
  }


  public static File getExternalFile(String name) {
    return new File(Environment.getExternalStorageDirectory(), name);
  }

  public static String readText(File f) {
    if (f == null || !f.isFile() || !f.canRead()) {
      return "";
    }
    try {
      // Reads as UTF-8; any read error gives "", the same as a missing or unreadable file.
      return IOs.readAsString(new FileInputStream(f), "utf-8");
    } catch (Exception e) {
      return "";
    }
  }

  public static File readable(String path) {
    if (!TextUtils.isEmpty(path)) {
      File file = new File(path);
      if (file != null && file.exists() && file.canRead()) {
        return file;
      }
    }
    return null;
  }

  public static void writeText(File f, String content) throws IOException {
    if (f == null || content == null) {
      return;
    }
    // false opens the file in overwrite mode, replacing earlier contents; a null content leaves
    // the file untouched.
    BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(f, false));
    try {
      bufferedWriter.write(content);
    } finally {
      bufferedWriter.close();
    }
  }

  /**
   * 抛出受检异常而无需声明
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site and the erased cast does no check, so the
    // original throwable propagates; the return type only lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }


  public static class LogDir {

    public static File getLogDir(Context context) {
      File d;
      // With no context the directory goes under external storage, otherwise under the app's
      // private files directory; a failed mkdirs is not reported and the File is returned anyway.
      if (context == null) {
        d = new File(Environment.getExternalStorageDirectory(), "urs_sdk_log");
      } else {
        d = new File(context.getFilesDir(), "urs_sdk_log");
      }
      if (!d.exists() || !d.isDirectory()) {
        d.mkdirs();
      }
      return d;
    }
  }

}
