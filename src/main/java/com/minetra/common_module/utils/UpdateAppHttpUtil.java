/*
 * Adapts the update library's HttpManager to OkHttpUtils. GET and form-POST requests hand the
 * response body string to the library callback. Downloads save the file under path and fileName
 * while relaying progress. Each OkHttpUtils callback maps one-to-one onto the library's, and
 * errors are first converted by validateError from the exception and response. The request id that
 * OkHttpUtils passes to each callback is not used.
 */
package com.minetra.common_module.utils;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateAppHttpUtil implements HttpManager {
    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        // The map is attached through the GET builder's params, not as a request body.
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callBack.onError(validateError(e, response));
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }
        });
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        // Here params go into a form-encoded POST body.
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callBack.onError(validateError(e, response));
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // FileCallBack is given the target directory and name, and onResponse receives the written
        // File.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(path,fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // The progress value and total length are forwarded unchanged.
                callback.onProgress(progress,total);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callback.onError(validateError(e,response));
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onResponse(response);
            }

            @Override
            public void onBefore(Request request, int id) {
                // The base onBefore runs first so its own setup happens before the library is told
                // the download is starting.
                super.onBefore(request, id);
                callback.onBefore();
            }
        });
    }
}
