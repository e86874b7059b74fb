/** Stand-in for okhttputils' Callback (not served by Maven Central): parses a response off the main thread and reports on it. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    /** Runs on the network thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** response is null when no response arrived. */
    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** A one-line description of a failure, with the HTTP status when there was a response. */
    public String validateError(Exception e, Response response) {
        return response == null ? String.valueOf(e) : "HTTP " + response.code() + ": " + e;
    }
}
