/**
 * Stand-in for the update library's UpdateAppManager (not served by Maven Central): checks the update url and
 * downloads the new APK to the target path, both through the app's HttpManager. It shows no dialog,
 * notification or installer of its own.
 */
package com.vector.update_app;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.util.Map;

public class UpdateAppManager {

    private static final String TAG = "UpdateAppManager";

    private final Builder builder;
    private UpdateAppBean bean;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback result = new HttpManager.Callback() {
            @Override
            public void onResponse(String json) {
                callback.onAfter();
                bean = callback.parseJson(json);
                if ("Yes".equals(bean.update)) {
                    callback.hasNewApp(bean, UpdateAppManager.this);
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                // Here a failed check, or a reply without "Yes", reaches no callback, while the
                // library's UpdateCallback is told through noNewApp.
                Log.e(TAG, "version check failed: " + error);
            }
        };
        if (builder.post) {
            builder.httpManager.asyncPost(builder.updateUrl, builder.params, result);
        } else {
            builder.httpManager.asyncGet(builder.updateUrl, builder.params, result);
        }
    }

    /** Downloads the APK of the last check to the target path, named after the url's last segment. */
    public void download() {
        String url = bean.apkFileUrl;
        builder.httpManager.download(url, builder.targetPath, url.substring(url.lastIndexOf('/') + 1),
                new HttpManager.FileCallback() {
                    @Override
                    public void onBefore() {
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(TAG, "download failed: " + error);
                    }

                    @Override
                    public void onResponse(File file) {
                        Log.i(TAG, "downloaded " + file);
                    }
                });
    }

    public static class Builder {

        private HttpManager httpManager;
        private String updateUrl;
        private String targetPath;
        private boolean post;
        private Map<String, String> params;

        /** Nothing is shown here, so the activity is not kept. */
        public Builder setActivity(Activity activity) {
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        /** Progress is never shown in a notification here. */
        public Builder dismissNotificationProgress() {
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
