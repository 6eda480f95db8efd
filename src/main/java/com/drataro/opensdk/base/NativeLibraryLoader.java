/*
 * Unpacks a bundled asset into the app's root directory. init sets the two public path fields and
 * then runs extraction, so both fields stay null until init has been called. Extraction clears
 * output from earlier runs, copies the asset out, reverses its byte shift into a zip file, and
 * unzips that file into a directory.
 */
package com.drataro.opensdk.base;

import android.content.Context;

import com.drataro.opensdk.constant.AppConstants;
import com.drataro.opensdk.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class NativeLibraryLoader {

    public static String compressZipPath;


    public static String compressDirPath;

    /**
     * Must run before compressZipPath or compressDirPath is read. Both paths and the asset copy
     * share the FileUtils root path prefix.
     */
    protected static void init(Context context) {
        compressZipPath = FileUtils.getRootPath(context) + "compress.zip";
        compressDirPath = FileUtils.getRootPath(context) + "compress";
        String data = FileUtils.getRootPath(context) + AppConstants.DATA_SO_NAME;
        extractLibrary(context, data);
    }

    /**
     * Deleting the zip, the copied asset and the output directory first means each run starts from
     * fresh files. decryptFile's boolean result is not checked here, and an exception from unzip
     * is printed and not rethrown.
     */
    private static void extractLibrary(Context context, String dataPath) {

        FileUtils.deleteFile(compressZipPath);
        FileUtils.deleteFile(dataPath);
        FileUtils.deleteFile(compressDirPath);
        FileUtils.copyAsset(context, AppConstants.DATA_SO_NAME, dataPath);
        decryptFile(dataPath, compressZipPath);
        try {
            FileUtils.unzip(new File(compressZipPath), compressDirPath);
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    // Each byte of the bundled file is shifted by 2; undo the shift and write the result.
    public static boolean decryptFile(String path, String newFilePath) {
        // Returns false without writing when the path is missing or is a directory, or when any
        // read or write throws.
        File file = new File(path);
        if (file.exists() && !file.isDirectory()) {
            try {
                FileInputStream fileinputstream = new FileInputStream(file);
                int available = fileinputstream.available();
                byte[] bytes = new byte[available];
                fileinputstream.read(bytes);
                fileinputstream.close();
                for (int i = 0; i < bytes.length; i++) {
                    // The subtraction works on signed bytes and wraps around, e.g. 0x01 becomes
                    // 0xFF (-1).
                    bytes[i] -= 2;
                }
                FileOutputStream fileoutputstream = new FileOutputStream(new File(newFilePath));
                fileoutputstream.write(bytes, 0, available);
                fileoutputstream.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
