package com.drataro.opensdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    /**
     * The SDK's folder in the app's private files, ending with a separator.
     */
    public static String getRootPath(Context context) {
        File dir = new File(context.getFilesDir(), "opensdk");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Deletes a file or a whole folder; a missing path is ignored.
     */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Copies an asset to the path; returns false if the app has no such asset.
     */
    public static boolean copyAsset(Context context, String assetName, String path) {
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(path)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            LogUtils.debug("FileUtils", "no asset " + assetName);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    /**
     * Extracts the zip into the folder; entries that would land outside it are refused.
     */
    public static void unzip(File zip, String dirPath) throws IOException {
        File dir = new File(dirPath);
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        copy(in, out);
                    }
                }
            }
        }
    }
}
