/*
 * An OkHttp interceptor that passes each request straight down the chain and returns the response
 * unchanged.
 */
package com.misaza.puzzle.crossword;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // the measured times are not used
        System.nanoTime();
        // Without this proceed call the request would never reach later interceptors or the
        // network.
        Response response = chain.proceed(request);
        System.nanoTime();

        return response;
    }
}
