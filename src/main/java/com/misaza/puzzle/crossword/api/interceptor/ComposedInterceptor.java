/*
 * OkHttp interceptor that runs each request through a RequestTransformer, proceeds down the chain,
 * then runs the response through a ResponseTransformer. CacheInterceptorBuilder supplies the
 * transformer pair.
 */
package com.misaza.puzzle.crossword.api.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class ComposedInterceptor implements Interceptor {
    final CacheInterceptorBuilder.RequestTransformer requestTransformer;
    final CacheInterceptorBuilder.ResponseTransformer responseTransformer;

    ComposedInterceptor(CacheInterceptorBuilder.RequestTransformer requestTransformer,
                        CacheInterceptorBuilder.ResponseTransformer responseTransformer) {
        this.requestTransformer = requestTransformer;
        this.responseTransformer = responseTransformer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = requestTransformer.transformRequest(chain.request());
        // An IOException from proceed propagates unchanged, and the response transformer is then
        // skipped.
        Response response = chain.proceed(request);
        return responseTransformer.transformResponse(response);
    }
}
