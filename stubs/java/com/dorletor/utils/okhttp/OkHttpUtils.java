// Stand-in for the maker's OkHttp helper library (no registry serves it): post/get builders over okhttp3,
// callbacks delivered on the main thread. When the System property "futures.backend" is set (the one network
// setting, see README), every request goes to that scheme://host:port with its own path and query kept.
package com.dorletor.utils.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.dorletor.utils.okhttp.callback.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Builder post() {
        return new Builder(true);
    }

    public static Builder get() {
        return new Builder(false);
    }

    static HttpUrl target(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String backend = System.getProperty("futures.backend");
        if (backend == null || backend.isEmpty()) {
            return httpUrl;
        }
        HttpUrl to = HttpUrl.get(backend);
        return httpUrl.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    public static class Builder {
        private final boolean post;
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        Builder(boolean post) {
            this.post = post;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(this);
        }

        Request request() {
            Request.Builder request = new Request.Builder();
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                request.url(target(url)).post(form.build());
            } else {
                HttpUrl.Builder httpUrl = target(url).newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    httpUrl.addQueryParameter(e.getKey(), e.getValue());
                }
                request.url(httpUrl.build());
            }
            return request.build();
        }
    }

    public static class RequestCall {
        private final Builder builder;

        RequestCall(Builder builder) {
            this.builder = builder;
        }

        public <T> void execute(final Callback<T> callback) {
            final Call call;
            try {
                call = CLIENT.newCall(builder.request());
            } catch (IllegalArgumentException e) {
                // 地址无效（如空地址）：与网络错误一样交给 onError
                deliverError(callback, null, e);
                return;
            }
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, java.io.IOException e) {
                    deliverError(callback, c, e);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new java.io.IOException("request failed, response's code is : " + response.code());
                        }
                        final T result = callback.parseNetworkResponse(response);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (Exception e) {
                        deliverError(callback, c, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static void deliverError(final Callback<?> callback, final Call call, final Exception e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e);
                }
            });
        }
    }
}
