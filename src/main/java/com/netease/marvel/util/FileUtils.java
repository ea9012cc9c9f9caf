/*
 * File helpers that mostly report failure by logging and falling back to a default (0, an empty
 * string or a caller-supplied object) instead of throwing; writeObject does throw for null
 * arguments. The text read helper is what other utilities use to load /proc files. readObject and
 * writeObject are synchronized on the class, so these two never overlap with each other.
 */
package com.netease.marvel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Serializable;

public class FileUtils {

    private static final Logger logger = new Logger("FileUtils");

    /**
     * 递归删除文件或目录
     *
     * @param file 文件或目录
     */
    public static void delete(File file) {
        if (file == null) {
            return;
        }

        // Deletion is depth-first because File.delete fails on a non-empty directory. A path that
        // is neither a file nor a directory, such as a missing one, is left alone, and a null
        // listing still attempts the directory delete.
        try {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        delete(child);
                    }
                }

                file.delete();
            }
        } catch (Exception e) {
            logger.e("delete, caught exception", e);
        }
    }

    /**
     * 获取文件的大小
     *
     * @param filePath  文件路径
     * @return 文件大小
     */
    public static long getFileSize(String filePath) {
        // A missing or unreadable file also yields 0, the same as an empty one.
        long fileSize = 0;

        try (FileInputStream in = new FileInputStream(filePath)) {
            fileSize = in.getChannel().size();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileSize;
    }

    /**
     * 读取文件内容
     *
     * @param filePath  文件路径
     * @return 文件内容
     */
    public static String read(String filePath) {
        if (filePath == null) {
            return "";
        }

        try (Reader reader = new FileReader(filePath)) {
            char[] buffer = new char[4096];
            int len;
            StringBuilder sb = new StringBuilder();

            // FileReader decodes with the platform default charset. The loop ends at -1, and an
            // empty or unreadable file both give an empty string.
            while ((len = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, len);
            }

            reader.close();

            return sb.toString();
        } catch (Exception e) {
            logger.e("read, caught exception", e);
        }

        return "";
    }

    public static synchronized <T extends Serializable> T readObject(File file) {
        return readObject(file, null);
    }

    public static synchronized <T extends Serializable> T readObject(File file, T defaultObject) {
        T result = defaultObject;

        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
            // The cast is unchecked because of erasure, so a stored object of the wrong type
            // surfaces as ClassCastException at the caller's assignment, not in this catch.
            T object = (T) objectInputStream.readObject();
            objectInputStream.close();
            result = object;
        } catch (FileNotFoundException e) {
            logger.i("readObject, file: " + file + " is not found.");
        } catch (Exception e) {
            logger.e("readObject, caught exception", e);
        }

        return result;
    }

    public static synchronized <T extends Serializable> void writeObject(File file, T object) {
        if (file == null) {
            throw new IllegalArgumentException("file is null");
        }
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        // FileOutputStream creates or truncates the file, so the previous object is replaced, not
        // appended to.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(object);
            objectOutputStream.close();
        } catch (Exception e) {
            logger.e("writeObject, caught exception", e);
        }
    }

    /**
     * Makes a single read call, so fewer than length bytes may come back. It returns -1 for an
     * empty file, and 0 when opening or reading throws, including when offset and length do not
     * fit the buffer.
     */
    public static int read(String fileName, byte[] buffer, int offset, int length) {
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(fileName, "r")) {
            // 从文件开头读出最多length个字节，放入buffer的offset处
            int count = randomAccessFile.read(buffer, offset, length);
            // 返回实际读取的字节数
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
