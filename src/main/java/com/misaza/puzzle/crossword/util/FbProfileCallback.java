/*
 * Handles the Graph API "me" response started by FacebookLoginHelper.loginWithToken. For a
 * non-empty id, it caches the id, name and a 100×100 profile picture URI in shared preferences and
 * notifies the listener. It then posts a JSON profile to the login API, and UserInfoUploadCallback
 * receives the result. Any failure before the upload logs the user out with a failure toast.
 */
package com.misaza.puzzle.crossword.util;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.puzzle.crossword.UnityPlayerActivity;
import com.misaza.puzzle.crossword.api.ApiClient;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageRequest;
import com.facebook.login.widget.LoginButton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

final class FbProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final Context context;
    final UnityPlayerActivity.FbInfoCallback listener;
    final LoginButton loginButton;

    FbProfileCallback(Context context, UnityPlayerActivity.FbInfoCallback listener,
                      LoginButton loginButton) {
        this.context = context;
        this.listener = listener;
        this.loginButton = loginButton;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            // A null object or missing id throws here, and the outer catch sends control to the
            // logout at the end.
            String uniqueId = object.getString("id");
            if(!TextUtils.isEmpty(uniqueId)) {
                String userName = object.getString("name");
                String profileUrl = ImageRequest.getProfilePictureUri(uniqueId, 100,
                        100).toString();
                SharedPrefs.putString(context, "fb_user_id", uniqueId);
                SharedPrefs.putString(context, "fb_user_name", userName);
                SharedPrefs.putString(context, "fb_user_profile_pic", profileUrl);
                SharedPrefs.putBoolean(context, "got_fb_info", true);
                JSONObject profileInfo = new JSONObject();
                // The listener hears of success as soon as preferences are written, before the
                // upload below starts or finishes.
                if(listener != null) {
                    listener.onInfoReceived();
                }
                // A missing first_name or last_name is only logged, so the upload still goes out
                // with the fields already put.
                try {
                    profileInfo.put("uniqId", uniqueId);
                    profileInfo.put("authType", 1);
                    profileInfo.put("firstName", object.getString("first_name"));
                    profileInfo.put("lastName", object.getString("last_name"));
                    profileInfo.put("profileUrl", profileUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The profile JSON is sent as a text/plain body.
                RequestBody body = RequestBody.create(MediaType.parse("text/plain"), profileInfo.toString());
                ApiClient.getLoginApi().login(body)
                        .enqueue(new UserInfoUploadCallback(this));
                // Returning here keeps a successful profile from reaching the logout below.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FacebookLoginHelper.cancelLoginWithToast(context, loginButton, false);
    }
}
