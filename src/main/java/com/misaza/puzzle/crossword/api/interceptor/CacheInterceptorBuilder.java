package com.misaza.puzzle.crossword.api.interceptor;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

/**
 * A builder to build some interceptors that can cache the response.
 *
 */
public class CacheInterceptorBuilder {
    private OkHttpClient.Builder clientBuilder;
    private MaxAgeSource maxAgeSource;
    private long maxAgeValue;
    private TimeUnit maxAgeUnit;
    private NetworkChecker networkChecker;

    /** Create a cached interceptor builder with a http client builder.
     * @param clientBuilder The client builder.
     * @return Returns the new builder.
     */
    public static CacheInterceptorBuilder create(OkHttpClient.Builder clientBuilder) {
        return new CacheInterceptorBuilder(clientBuilder);
    }

    private CacheInterceptorBuilder(OkHttpClient.Builder clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    /** Set the max age of cache. It will override the server side feedback.
     * @param maxAgeValue The max age in time unit.
     * @param maxAgeUnit The max age unit.
     * @return Returns the builder itself.
     */
    public CacheInterceptorBuilder setMaxAge(long maxAgeValue, TimeUnit maxAgeUnit) {
        this.maxAgeSource = null;
        this.maxAgeValue = maxAgeValue;
        this.maxAgeUnit = maxAgeUnit;
        return this;
    }

    /** Set the network checking policy.
     * @param checker The network checker.
     * @return Returns the builder itself.
     */
    public CacheInterceptorBuilder setNetworkChecker(NetworkChecker checker) {
        this.networkChecker = checker;
        return this;
    }

    /** Build the cache interceptor and set to the builder passed on {@link #create(OkHttpClient.Builder)}.
     * @return Returns the same client builder passed on creating.
     */
    public OkHttpClient.Builder build() {
        // With nothing configured, no interceptor is added and the builder comes back unchanged.
        if (networkChecker == null && maxAgeUnit == null && maxAgeSource == null) {
            return this.clientBuilder;
        }

        // A time-unit max age replaces any MaxAgeSource; setMaxAge clears the source too, so the
        // last setMaxAge call wins.
        if (maxAgeUnit != null) {
            maxAgeSource = new TimeUnitMaxAge(maxAgeValue, maxAgeUnit);
        }
        ResponseTransformer responseTransformer = maxAgeSource != null
                ? new CacheControlTransformer(maxAgeSource)
                : new ResponseTransformer();

        RequestTransformer requestTransformer = networkChecker != null
                ? new OfflineRequestTransformer(networkChecker)
                : new RequestTransformer();
        Interceptor interceptor = chain(requestTransformer, responseTransformer);
        // As a network interceptor it rewrites response headers before OkHttp's cache stores them.
        clientBuilder.addNetworkInterceptor(interceptor);
        if (networkChecker != null) {
            // With a network checker, the same instance is also an application interceptor, so
            // offline requests are forced to the cache. With nothing cached, OkHttp then answers
            // 504.
            clientBuilder.addInterceptor(interceptor);
        }
        return clientBuilder;
    }

    /** Supplies the max age in seconds.
     */
    public interface MaxAgeSource {
        long getMaxAge();
    }

    /** Check if network is active.
     */
    public interface NetworkChecker {
        boolean isAvailable();
    }

    private static Interceptor chain(RequestTransformer requestTransformer, ResponseTransformer responseTransformer) {
        return new ComposedInterceptor(requestTransformer, responseTransformer);
    }

    /**
     * Identity transformers; their private constructors mean only this class can create them.
     */
    static class RequestTransformer {
        private RequestTransformer() {}

        public Request transformRequest(Request request) {
            return request;
        }
    }

    static class ResponseTransformer {
        private ResponseTransformer() {}

        public Response transformResponse(Response response) {
            return response;
        }
    }

    private static class CacheControlTransformer extends ResponseTransformer {
        private MaxAgeSource maxAgeSource;

        private CacheControlTransformer(MaxAgeSource maxAgeSource) {
            this.maxAgeSource = maxAgeSource;
        }

        @Override
        public Response transformResponse(Response response) {
            Response.Builder resBuilder = response.newBuilder();
            // Both headers are removed so server directives can't override the forced max age.
            // Example: setMaxAge(5, MINUTES) sends "max-age=300".
            resBuilder.removeHeader("Pragma");
            resBuilder.removeHeader("Cache-Control");
            resBuilder.header("Cache-Control", "max-age=" + maxAgeSource.getMaxAge());
            return resBuilder.build();
        }
    }

    private static class OfflineRequestTransformer extends RequestTransformer {
        private NetworkChecker networkChecker;

        private OfflineRequestTransformer(NetworkChecker networkChecker) {
            this.networkChecker = networkChecker;
        }

        @Override
        public Request transformRequest(Request request) {
            Request.Builder builder = request.newBuilder();
            // Only offline requests change; online ones are rebuilt unchanged.
            if (!networkChecker.isAvailable()) {
                builder.cacheControl(CacheControl.FORCE_CACHE);
            }
            return builder.build();
        }
    }

    private static class TimeUnitMaxAge implements MaxAgeSource {
        private TimeUnit unit;
        private long duration;

        private TimeUnitMaxAge(long duration, TimeUnit unit) {
            this.unit = unit;
            this.duration = duration;
        }

        @Override
        public long getMaxAge() {
            // Example: 2 hours gives 7200. Durations under a second truncate to 0, e.g. 500 ms.
            return unit.toSeconds(duration);
        }
    }

}
