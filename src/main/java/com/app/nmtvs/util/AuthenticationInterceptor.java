/*
 * Puts one fixed token, given at construction, on each request that passes through the OkHttp
 * chain.
 */
package com.app.nmtvs.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the given token as the Authorization header of every request.
 */
public class AuthenticationInterceptor implements Interceptor {

    private String authToken;

    public AuthenticationInterceptor(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Authorization value the request already had instead of adding a
        // second one.
        Request request = chain.request().newBuilder()
                .header("Authorization", authToken)
                .build();
        return chain.proceed(request);
    }
}
