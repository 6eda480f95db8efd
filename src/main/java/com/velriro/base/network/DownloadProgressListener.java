package com.velriro.base.network;

/**
 * Download callbacks, on the main thread.
 */
public interface DownloadProgressListener {

    void onDownloadSuccess(String filePath);

    /**
     * @param progress percent 0..100
     */
    void onDownloading(int progress, int downloadedSize, int totalFileSize);

    void onDownloadFailed();
}
