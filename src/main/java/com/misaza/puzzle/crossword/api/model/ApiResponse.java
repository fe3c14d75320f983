/*
 * Gson model of the login reply, mapping the JSON data field to ApiData.
 */
package com.misaza.puzzle.crossword.api.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("data")
    private ApiData data;

    public ApiData getData() {
        return data;
    }
}
