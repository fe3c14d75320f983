package com.misaza.puzzle.crossword.api;

import com.misaza.puzzle.crossword.api.model.ApiResponse;

import g.b.l;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;

public interface LoginApi {

    @Headers({"Cache-Control: no-cache", "Content-type:text/json"})
    @l("user/login")
    Call<ApiResponse> login(@Body RequestBody route);

}
