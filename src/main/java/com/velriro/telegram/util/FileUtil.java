package com.velriro.telegram.util;

import java.io.File;

public class FileUtil {

    /**
     * Creates the directory and its parents when missing; true when it exists afterwards.
     */
    public static boolean createDirectoryAtPath(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
