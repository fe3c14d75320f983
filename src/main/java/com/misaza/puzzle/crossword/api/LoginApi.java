/*
 * Retrofit declaration of a POST to user/login that sends a raw body with no-cache and text/json
 * headers and parses the reply as ApiResponse.
 */
package com.misaza.puzzle.crossword.api;

import com.misaza.puzzle.crossword.api.model.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginApi {

    @Headers({"Cache-Control: no-cache", "Content-type:text/json"})
    @POST("user/login")
    Call<ApiResponse> login(@Body RequestBody route);

}
