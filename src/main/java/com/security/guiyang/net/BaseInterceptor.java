/*
 * OkHttp interceptor that keeps an Authorization token in the default MMKV store. Each request is
 * sent with the stored value, or an empty string when none is stored. Any non-empty Authorization
 * header on the response then replaces the stored value, so the next request sends the newest
 * token.
 */
package com.security.guiyang.net;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseInterceptor implements Interceptor {
    private static final String AUTH_NAME = "Authorization";

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        // addHeader appends rather than replaces, so a request that already has this header ends
        // up carrying two.
        final Response response = chain.proceed(request.newBuilder()
                .addHeader(AUTH_NAME, MMKV.defaultMMKV().decodeString(AUTH_NAME, ""))
                .build());
        String auth = response.header(AUTH_NAME);
        if (!TextUtils.isEmpty(auth)) {
            MMKV.defaultMMKV().encode(AUTH_NAME, auth);
        }
        return response;
    }
}
