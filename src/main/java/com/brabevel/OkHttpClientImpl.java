/*
 * The SDK's HttpClient on OkHttp. GET params go in the query string, POST params are a JSON body,
 * upload sends a file; headers are "Name: value" lines. Replies reach the callback on the main
 * thread; failures are only logged.
 */
package com.brabevel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientImpl implements HttpClient {
    /**
     * The charset in this media type makes RequestBody.create encode each string body as UTF-8.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client;
    /**
     * OkHttp runs enqueue callbacks on its own threads, so results are posted through this
     * main-looper handler before they reach the caller.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OkHttpClientImpl(LogLevel logLevel) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.d("HttpClient", message));
        // Maps by constant name, so every LogLevel name must match an HttpLoggingInterceptor.Level
        // constant such as BASIC or BODY, or valueOf throws IllegalArgumentException.
        logging.setLevel(HttpLoggingInterceptor.Level.valueOf(logLevel.name()));
        client = new OkHttpClient.Builder().addInterceptor(logging).build();
    }

    @Override
    public void get(String url, String headers, String params, HttpCallback callback) {
        // params is appended after the question mark as given, so it must already be an encoded
        // query such as a=1&b=2.
        send(new Request.Builder().url(url + "?" + params), headers, callback);
    }

    @Override
    public void get(String url, String headers, String params, String username, String password, HttpCallback callback) {
        send(new Request.Builder().url(url + "?" + params).header("Authorization", Credentials.basic(username, password)), headers, callback);
    }

    @Override
    public void get(String url, String params, HttpCallback callback) {
        get(url, null, params, callback);
    }

    @Override
    public void post(String url, String headers, String params, HttpCallback callback) {
        send(new Request.Builder().url(url).post(RequestBody.create(params, JSON)), headers, callback);
    }

    @Override
    public void post(String url, String params, HttpCallback callback) {
        post(url, null, params, callback);
    }

    @Override
    public void upload(String url, String headers, String filePath, HttpCallback callback) {
        // The file is read only when the call runs, so a missing path ends in onFailure rather
        // than in an exception here.
        RequestBody file = RequestBody.create(new File(filePath), MediaType.get("application/octet-stream"));
        send(new Request.Builder().url(url).post(file), headers, callback);
    }

    private void send(Request.Builder request, String headers, HttpCallback callback) {
        if (headers != null) {
            for (String header : headers.split("\n")) {
                // Each line splits at its first colon and both sides are trimmed, so "X-Token:
                // a:b" gives the name X-Token and the value a:b; every line needs a colon, or
                // substring throws.
                request.addHeader(header.substring(0, header.indexOf(':')).trim(), header.substring(header.indexOf(':') + 1).trim());
            }
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only I/O failures land here, and the callback is never called for them.
                Log.e("HttpClient", "request to " + call.request().url() + " failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx replies also come here, and their body reaches the callback like any
                // other; the body is read fully before close releases the connection.
                String result = response.body().string();
                response.close();
                mainHandler.post(() -> callback.onResult(result));
            }
        });
    }
}
