/*
 * Graph API friends-list callback with an empty body, so the returned array and response are
 * discarded.
 */
package com.misaza.puzzle.crossword.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;

final class EmptyFriendsCallback implements GraphRequest.GraphJSONArrayCallback {
    @Override
    public void onCompleted(JSONArray objects, GraphResponse response) {
    }
}
