// Stand-in for the maker's OkHttp helper library (no registry serves it): a callback that reads the body as text.
package com.dorletor.utils.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
