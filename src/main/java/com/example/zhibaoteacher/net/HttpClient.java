/*
 * Sends GET and POST requests through one shared OkHttp client and hands the answer back on the
 * main thread. get puts the parameters in the query string, and post puts them in a form-encoded
 * body; both then call send. send enqueues the call on OkHttp's own threads, reads the whole body
 * there, and posts either onSuccess or onFailure to the main looper.
 */
package com.example.zhibaoteacher.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    /**
     * One client for every request, so all calls share its connection pool and thread pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so every handler callback runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(Context context, String url, Map<String, ?> params, HttpResponseHandler handler) {
        // HttpUrl.parse returns null for a URL it cannot read, and newBuilder() on it then throws
        // NullPointerException.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Each value becomes text through String.valueOf, so a null value is sent as the word
            // "null". The builder percent-encodes keys and values.
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        send(new Request.Builder().url(builder.build()).build(), handler);
    }

    public static void post(Context context, String url, Map<String, ?> params, HttpResponseHandler handler) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Form-encoded the same way; for example, a map holding id=5 gives the body "id=5".
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        send(new Request.Builder().url(url).post(body.build()).build(), handler);
    }

    private static void send(final Request request, final HttpResponseHandler handler) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> handler.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read here, on OkHttp's thread, before switching threads. Any HTTP status,
                // including 404 or 500, ends up in onSuccess with its body text.
                final String body = response.body().string();
                mainHandler.post(() -> handler.onSuccess(body));
            }
        });
    }
}
