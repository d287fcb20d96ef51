/*
 * Returns the text after the last dot: a.tar.gz gives gz, and a name ending in a dot gives an
 * empty string.
 */
package com.galmetra.android.mc.file;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 文件扩展名（不含点），没有扩展名时为空串
     */
    public static String getExtensionName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
