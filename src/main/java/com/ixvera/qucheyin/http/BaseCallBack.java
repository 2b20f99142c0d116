package com.ixvera.qucheyin.http;

import java.io.IOException;

import okhttp3.Call;

/**
 * Answer of one request, called on the main thread.
 */
public abstract class BaseCallBack<T> {
    public abstract void onSuccess(T data, String msg);

    public abstract void onError(int code, String msg);

    public abstract void onFailure(Call call, IOException e);
}
