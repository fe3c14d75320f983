/*
 * Graph API callback with an empty body, used where a request's response is not needed.
 */
package com.misaza.puzzle.crossword.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class NoOpGraphCallback implements GraphRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {
    }
}
