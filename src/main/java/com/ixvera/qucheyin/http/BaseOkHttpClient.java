/*
 * Callers chain newBuilder, url, addParam calls and get or post, then build, then enqueue or
 * enqueueNoDialog. build fixes the request at that moment: parameters go into the query for GET or
 * into a form body for POST, and the base URL and stored token are read then. One shared
 * OkHttpClient runs every call, parses the answer off the main thread and posts the outcome to the
 * main looper.
 */
package com.ixvera.qucheyin.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvera.qucheyin.MyApplication;
import com.ixvera.qucheyin.api.NetUrlUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds one request to the server and answers it as {"code","msg","data"}: code SUCCESS gives
 * onSuccess with data as a JSON string ("" when null), any other code onError, an I/O failure
 * onFailure. Each request carries the logged-in user's token.
 */
public class BaseOkHttpClient {
    /**
     * Envelope code for success; any other value goes to onError.
     */
    public static final int SUCCESS = 1;
    /**
     * Shared so that all requests reuse one connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Fixed once built; enqueueing the same client twice sends the same request twice.
     */
    private final Request request;

    private BaseOkHttpClient(Request request) {
        this.request = request;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String url;
        /**
         * Defaults to false, so a builder that calls neither get() nor post() sends a GET.
         */
        private boolean post;
        /**
         * Keeps insertion order in the query or form; adding a name again replaces its value but
         * keeps its first position.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addParam(String name, Object value) {
            params.put(name, value);
            return this;
        }

        public Builder get() {
            post = false;
            return this;
        }

        public Builder post() {
            post = true;
            return this;
        }

        public BaseOkHttpClient build() {
            // Base and path are joined as plain text; HttpUrl.get throws IllegalArgumentException
            // if the result is not a valid http or https URL.
            HttpUrl.Builder httpUrl = HttpUrl.get(NetUrlUtils.getBaseUrl() + url).newBuilder();
            // Filled only for POST; a GET request never uses it.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Each value becomes text: an int 3 becomes "3", and a null value becomes "null".
                String value = String.valueOf(param.getValue());
                if (post) {
                    form.add(param.getKey(), value);
                } else {
                    // Names and values are percent-encoded, so a page of 1 appends ?page=1.
                    httpUrl.addQueryParameter(param.getKey(), value);
                }
            }
            // Read at build time, so a token saved later is not in this request; a null token
            // makes header() throw.
            String token = MyApplication.mPreferenceProvider.getToken();
            Request.Builder request = new Request.Builder().url(httpUrl.build()).header("token", token);
            // POST attaches the form body; GET carries no body.
            return new BaseOkHttpClient(post ? request.post(form.build()).build() : request.build());
        }
    }

    /**
     * Shows a loading dialog until the answer arrives.
     */
    public <T> void enqueue(Context context, BaseCallBack<T> callBack) {
        // The context must be one a dialog can attach to, such as an activity.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // Touching outside does not close the dialog, but back can, because cancelable keeps its
        // default; closing it does not stop the request.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Wraps the caller's callback so that each of the three outcomes first dismisses the
        // dialog and then forwards, all on the main thread.
        enqueueNoDialog(context, new BaseCallBack<T>() {
            @Override
            public void onSuccess(T data, String msg) {
                dialog.dismiss();
                callBack.onSuccess(data, msg);
            }

            @Override
            public void onError(int code, String msg) {
                dialog.dismiss();
                callBack.onError(code, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                dialog.dismiss();
                callBack.onFailure(call, e);
            }
        });
    }

    /**
     * data always arrives as a String, so callers should use BaseCallBack<String>; any other T
     * fails with ClassCastException when onSuccess runs.
     */
    @SuppressWarnings("unchecked")
    public <T> void enqueueNoDialog(Context context, BaseCallBack<T> callBack) {
        // A main-looper handler makes every callback run on the UI thread, where views and the
        // dialog can be touched.
        Handler handler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellations land here with their IOException.
                handler.post(() -> callBack.onFailure(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, before the status check; string() consumes and closes it.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // A non-2xx status goes to onError with the HTTP code and reason phrase, for
                    // example 404 and "Not Found", without parsing the body.
                    handler.post(() -> callBack.onError(response.code(), response.message()));
                    return;
                }
                // A body that is not a JSON object throws here on OkHttp's thread, and no callback
                // runs.
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                // A missing code key makes get() return null, and this line then throws.
                int code = json.get("code").getAsInt();
                // msg becomes an empty string when its key is absent.
                String msg = json.has("msg") ? json.get("msg").getAsString() : "";
                JsonElement data = json.get("data");
                // For example, data {"id":3} becomes the text {"id":3}, data "ok" becomes ok
                // without quotes, data 5 becomes 5, and null or a missing key becomes an empty
                // string.
                String dataString = data == null || data.isJsonNull() ? ""
                        : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                // Every value is computed before posting, so the main thread only dispatches.
                handler.post(() -> {
                    // Only code 1 counts as success; an HTTP 200 carrying any other code still
                    // goes to onError with the server's msg.
                    if (code == SUCCESS) {
                        callBack.onSuccess((T) dataString, msg);
                    } else {
                        callBack.onError(code, msg);
                    }
                });
            }
        });
    }
}
