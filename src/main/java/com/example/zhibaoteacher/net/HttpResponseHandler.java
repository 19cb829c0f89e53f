package com.example.zhibaoteacher.net;

import java.io.IOException;

import okhttp3.Request;

/**
 * Answer of a request made through {@link HttpClient}; both methods run on the main thread.
 */
public class HttpResponseHandler {

    /**
     * Both methods do nothing; override only those needed.
     */
    public void onSuccess(String response) {
    }

    public void onFailure(Request request, IOException e) {
    }
}
