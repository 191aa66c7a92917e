/*
 * Downloads a URL with OkHttp's asynchronous queue into the folder that DownloadPathManager gives,
 * naming the file with URLUtil.guessFileName. The request carries the given user agent and cookies
 * when they are non-null. The body streams into a sibling file with a ".part" suffix, which is
 * renamed to the final name only after the copy ends, so a listing that skips ".part" names sees
 * only finished files. Network failures and non-2xx answers are only logged.
 */
package com.priverex.browser.download_refactor.core;

import android.content.Context;
import android.webkit.URLUtil;

import com.priverex.browser.manager.DownloadPathManager;
import com.priverex.browser.utils.LogUtils;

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

/**
 * Fetches a download off the main thread and saves it in the download folder.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static final DownloadManager instance = new DownloadManager();
    /**
     * One client shared by every download, so connections and threads are reused between calls.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Saves the url under the name URLUtil.guessFileName gives; the file appears once it is
     * complete.
     */
    public void download(Context context, String url, String userAgent, String contentDisposition,
                         String mimetype, long contentLength, String pageUrl, String cookies, boolean flag) {
        Request.Builder request = new Request.Builder().url(url);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        if (cookies != null) {
            request.header("Cookie", cookies);
        }
        // Built on the calling thread before the call is queued; getDownloadPath ends in a
        // separator, so for example ".../Download/" + "clip.mp4" gives ".../Download/clip.mp4".
        final File file = new File(DownloadPathManager.getInstance().getDownloadPath()
                + URLUtil.guessFileName(url, contentDisposition, mimetype));
        // enqueue returns at once, and both callbacks run later on OkHttp's own threads, not on
        // the main thread.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.error(TAG, "download failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    LogUtils.error(TAG, "download failed: HTTP " + response.code());
                    // The body is never read on this path, so the response is closed here to free
                    // its connection.
                    response.close();
                    return;
                }
                File part = new File(file.getPath() + ".part");
                // try-with-resources closes both streams even when a read or write throws; the
                // exception then leaves onResponse.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // read returns -1 at the end of the body, and only the count actually read is
                    // written, since the last chunk may be shorter than 8192 bytes.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // Runs after both streams are closed, so the final name only ever appears with the
                // complete content behind it.
                part.renameTo(file);
                LogUtils.info(TAG, "saved " + file);
            }
        });
    }
}
