// Stand-in for the maker's OkHttp helper library (no registry serves it): the callback base of OkHttpUtils.
package com.dorletor.utils.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
