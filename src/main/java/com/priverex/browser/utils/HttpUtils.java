/*
 * Sends GET requests or form-encoded POST requests through one shared OkHttpClient and reports
 * each result to an HttpCallback. Both entry points build a Request and pass it to enqueue.
 * enqueue turns OkHttp's callback into onSuccess with the body text for a 2xx code, or into
 * onFailure with an IOException for a network error or any other code.
 */
package com.priverex.browser.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous HTTP: the callback runs off the main thread, with the body of a 2xx answer or with
 * the error of anything else.
 */
public class HttpUtils {

    public interface HttpCallback {
        void onSuccess(String result);

        void onFailure(Exception e);
    }

    /**
     * formBody is sent exactly as given, so the caller encodes it, for example "q=a%20b&page=2".
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private static final OkHttpClient client = new OkHttpClient();

    public static void get(String url, HttpCallback callback) {
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    public static void post(String url, String formBody, HttpCallback callback) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(FORM, formBody)).build(), callback);
    }

    private static void enqueue(Request request, final HttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The finally block closes the response on both branches, and also when onSuccess
                // throws.
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory before the callback sees it.
                        callback.onSuccess(response.body().string());
                    } else {
                        // For example, a 404 answer reaches the caller as an IOException with the
                        // message "HTTP 404".
                        callback.onFailure(new IOException("HTTP " + response.code()));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
