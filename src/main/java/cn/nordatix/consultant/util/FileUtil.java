/*
 * Offers the same static file operations as FileHelper, with one difference: createFile logs a
 * warning through LogUtil when the directory is missing and cannot be made. Errors never escape as
 * checked exceptions. They print a stack trace and surface as null returns or unwritten files.
 */
package cn.nordatix.consultant.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 打开文件输入流
     *
     * @param file 文件
     * @return 文件输入流
     */
    public static InputStream openInputStream(File file) {
        // Null when the file cannot be opened, so callers must check before passing it on.
        // readStream accepts that null and returns null.
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * 获取外部存储路径
     *
     * @return 外部存储路径
     */
    public static String getExternalStoragePath() {
        // Stays null unless external storage reports MEDIA_MOUNTED.
        String path = null;
        if (isExternalStorageMounted()) {
            File baseDirectory = Environment.getExternalStorageDirectory();
            path = baseDirectory.getAbsolutePath();
        }
        return path;
    }

    /**
     * 读取流读取字符串
     *
     * @param inputStream 输入流
     * @return 读取字符串
     */
    public static String readStream(InputStream inputStream) {
        if (inputStream != null) {
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(isr);
            StringBuffer responseTemp = new StringBuffer();

            String tempString;
            boolean firstLine = true;
            try {
                // A newline goes only between lines, so "a\r\nb\n" reads back as "a\nb". The
                // default charset is used, and the stream stays open.
                while ((tempString = br.readLine()) != null) {
                    if (!firstLine) {
                        responseTemp.append("\n");
                    }
                    firstLine = false;
                    responseTemp.append(tempString);
                }
                return responseTemp.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 检查外部存储是否挂载
     *
     * @return 真/假
     */
    public static boolean isExternalStorageMounted() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    /**
     * 创建文件
     *
     * @param path     目录路径
     * @param filename 文件名称
     * @return 文件
     */
    public static File createFile(String path, String filename) {
        File file = null;
        File dir = new File(path);
        // Because of short-circuiting, mkdirs runs only when the directory is missing. The warning
        // path returns null.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.warn("createNewFile", "异常");
        } else {
            file = new File(dir, filename);
            // An existing file is returned as is, not emptied. If createNewFile throws, the File
            // object is returned anyway.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /**
     * 写字符串到文件中
     *
     * @param content 内容
     * @param file    文件对象
     */
    public static void writeString(String content, File file) {
        OutputStream out = null;
        try {
            try {
                // Overwrites instead of appending, and encodes with the platform default charset.
                out = new FileOutputStream(file);
                out.write(content.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // The finally block closes the stream whether or not the write succeeded. A null
            // content fails with NullPointerException, which the inner catch prints.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
