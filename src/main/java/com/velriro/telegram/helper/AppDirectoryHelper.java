/*
 * Builds paths to named subdirectories under the app's cache directory, creating each directory on
 * request. Every public getter joins the home path with a fixed or caller-given name. It returns
 * the path only if the directory could be created, otherwise an empty string.
 */
package com.velriro.telegram.helper;

import android.os.Environment;
import android.text.TextUtils;

import com.velriro.telegram.util.FileUtil;

import java.io.File;

import org.telegram.messenger.ApplicationLoader;

public class AppDirectoryHelper {
    private static final String TAG = "AppDirectoryHelper";

    private static final String SYSTEM_SEPARATOR = System.getProperty("file.separator");
    private static final String DIR_ROOT = "biyong";
    private static final String DIR_HOME = "biyong";

    public static final String DIR_DOMAIN="domain";
    public static final String DIR_BLACK="blackgroup";
    public static final String DIR_WORDS = "colors";
    public static final String DIR_SPLASH="splash";

    public static String getSplashPath() {
        return getThirdDirPath(getHomePath(), DIR_SPLASH);
    }

    public static String getBlackPath() {
        return getThirdDirPath(getHomePath(), DIR_BLACK);
    }

    public static String getCustomerPath(String cusPath) {
     return getThirdDirPath(getHomePath(), cusPath);
    }


    public static String getWordsPath() {
        return getThirdDirPath(getHomePath(), DIR_WORDS);
    }

    public static String getDomainConfigPath() {
        return getThirdDirPath(getHomePath(), DIR_DOMAIN);
    }

    public static String getHomePath() {
        File cacheDir;
        // Prefers the external cache when external storage is mounted or built in, and falls back
        // to the internal cache otherwise.
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cacheDir = ApplicationLoader.applicationContext.getExternalCacheDir();
        } else {
            cacheDir = ApplicationLoader.applicationContext.getCacheDir();
        }
        if (null == cacheDir) {
            // Either cache call can return null, which becomes an empty home path.
            return "";
        }
        return cacheDir.getAbsolutePath();
    }

    private static String getThirdDirPath(String homePath, String thirdDirName) {
        StringBuilder path = new StringBuilder();
        path.append(homePath)
                .append(SYSTEM_SEPARATOR)
                .append(thirdDirName);
        // Directory creation is attempted on every call, and the path is returned only when
        // FileUtil reports success.
        if (FileUtil.createDirectoryAtPath(path.toString())) {
            return path.toString();
        }
        return "";
    }
}
