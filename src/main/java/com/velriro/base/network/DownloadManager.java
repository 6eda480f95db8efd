/*
 * Lazily created singleton that downloads a URL with OkHttp into the app's files/download folder,
 * naming the file after the URL's last path segment, or download.apk when there is none. Only one
 * call is tracked: download first cancels the previous one, and the isCanceled checks then keep
 * that cancelled call from reporting a failure. Body bytes are streamed in 8 KB chunks on OkHttp's
 * thread, and every listener call is posted to the main thread.
 */
package com.velriro.base.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.h.android.HAndroid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file at a time (a new download cancels the running one) into the app's
 * "download" folder, reporting progress on the main thread.
 */
public class DownloadManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call call;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public synchronized void download(String url, DownloadProgressListener listener) {
        cancelDownload();
        File dir = new File(HAndroid.INSTANCE.getApplication().getFilesDir(), "download");
        String name = Uri.parse(url).getLastPathSegment();
        final File target = new File(dir, name == null || name.isEmpty() ? "download.apk" : name);
        final Call current;
        try {
            // Request.Builder.url throws IllegalArgumentException for an invalid URL; the failure
            // is reported without starting a request.
            current = client.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            mainHandler.post(listener::onDownloadFailed);
            return;
        }
        call = current;
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) mainHandler.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx answer or a missing body goes to the same catch, which deletes any
                    // partial file.
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    if (!dir.exists()) dir.mkdirs();
                    // contentLength is -1 when the length is unknown; progress then stays at 0 and
                    // the total is reported as -1.
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Example: 5 MB of 20 MB gives 25. Posting only when the percent
                            // changes limits main-thread messages to at most 101.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                final int p = progress, d = (int) done, t = (int) total;
                                mainHandler.post(() -> listener.onDownloading(p, d, t));
                            }
                        }
                    }
                    mainHandler.post(() -> listener.onDownloadSuccess(target.getAbsolutePath()));
                } catch (IOException e) {
                    target.delete();
                    // A call cancelled mid-read also lands here; its partial file is removed, but
                    // no failure is reported.
                    if (!c.isCanceled()) mainHandler.post(listener::onDownloadFailed);
                }
            }
        });
    }

    public synchronized void cancelDownload() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
