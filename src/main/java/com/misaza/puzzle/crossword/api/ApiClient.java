/*
 * Lazily builds one shared Retrofit instance from the endpoint base URL, a Gson converter and the
 * application's HTTP client, then creates a LoginApi proxy from it.
 */
package com.misaza.puzzle.crossword.api;

import com.misaza.puzzle.crossword.MyApplication;
import com.misaza.puzzle.crossword.util.Endpoints;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;

    public static LoginApi getLoginApi() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(Endpoints.BASE_URL);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(MyApplication.createHttpClient());
            retrofit = builder.build();
        }

        // A new proxy is created on each call; only the Retrofit instance is reused.
        return retrofit.create(LoginApi.class);
    }

}
