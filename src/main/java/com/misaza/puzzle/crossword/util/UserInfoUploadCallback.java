/*
 * Retrofit callback for the profile upload that FbProfileCallback starts; it reports only
 * transport failures back to the owner's listener.
 */
package com.misaza.puzzle.crossword.util;

import com.misaza.puzzle.crossword.api.model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserInfoUploadCallback implements Callback<ApiResponse> {
    final FbProfileCallback owner;
    UserInfoUploadCallback(FbProfileCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onResponse(Call<ApiResponse> call,
                           Response<ApiResponse> response) {
        ApiResponse resp = response.body();
        // The body is read only when the HTTP status is successful and both body and data are
        // present.
        if(resp != null && response.isSuccessful() && resp.getData() != null) {
            resp.getData().getUserInfo();
        }
    }

    /**
     * Retrofit calls this only for transport failures, not HTTP error statuses, and it happens
     * after onInfoReceived has already fired in FbProfileCallback.
     */
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        if(owner.listener != null) {
            owner.listener.onInfoFailed();
        }
    }
}
