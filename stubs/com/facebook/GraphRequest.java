// Stand-in for the Facebook SDK's Graph requests. The Graph API cannot be reached and no one is
// signed in, so a request is never sent and its callback is never called.
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {
    public GraphRequest(AccessToken token, String graphPath, Bundle parameters, HttpMethod method,
            Callback callback) {
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        // The callback is dropped and executeAsync sends nothing; the SDK sends the request and
        // calls back.
        return new GraphRequest(token, "me", null, HttpMethod.GET, null);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken token, GraphJSONArrayCallback callback) {
        return new GraphRequest(token, "me/friends", null, HttpMethod.GET, null);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }
}
