/*
 * Helpers around Facebook login. loginWithToken requests the user's profile and hands the response
 * to FbProfileCallback. fetchFriends fires two asynchronous friends requests whose callbacks do
 * nothing. cancelLoginWithToast logs out through LoginManager and shows a cancel or failure toast.
 * FbProfileCallback calls cancelLoginWithToast itself when the profile can't be read, so the
 * null-token path and the failed-profile path end in the same logout.
 */
package com.misaza.puzzle.crossword.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.misaza.puzzle.crossword.R;
import com.misaza.puzzle.crossword.UnityPlayerActivity;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;

public class FacebookLoginHelper {

    public static void loginWithToken(Context context,  AccessToken token, LoginButton loginButton, UnityPlayerActivity.FbInfoCallback listener) {
        // A null token skips the network and goes straight to logout with the failure message, not
        // the cancel one.
        if(token != null) {
            //fetch fb info
            GraphRequest request = GraphRequest.newMeRequest(
                    token,
                    new FbProfileCallback(context, listener, loginButton));
            Bundle parameters = new Bundle();
            // FbProfileCallback reads id, name, first_name and last_name from this response and
            // builds its own picture URI from the id.
            parameters.putString("fields", "id,first_name,last_name,name,picture");
            request.setParameters(parameters);
            request.executeAsync();
        }
        else {
            FacebookLoginHelper.cancelLoginWithToast(context, loginButton, false);
        }
    }

    /**
     * Both requests run asynchronously with AccessToken.getCurrentAccessToken(), and their
     * callbacks ignore the responses.
     */
    public static void fetchFriends(Context context, AccessToken token) {
        GraphRequest requestAppUsers = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/friends",
                null,
                HttpMethod.GET,
                new NoOpGraphCallback()
        );
        requestAppUsers.executeAsync();
        GraphRequest request = GraphRequest.newMyFriendsRequest(
                AccessToken.getCurrentAccessToken(),
                new EmptyFriendsCallback());
        Bundle parameters = new Bundle();
        // Asks for up to 5000 friends in a single page of results.
        parameters.putString("limit", "5000");
        parameters.putString("fields", "id,name,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public static void cancelLoginWithToast(Context context, LoginButton loginButton, boolean cancel) {
        if (loginButton != null) {
            LoginManager manager = LoginManager.getInstance();
            // Copies the button's audience and login behavior onto the shared LoginManager before
            // logging out.
            manager.setDefaultAudience(loginButton.getDefaultAudience());
            manager.setLoginBehavior(loginButton.getLoginBehavior());
            manager.logOut();
        }
        // A null context only skips the toast; the logout above still happens. cancel true shows
        // the cancel string, false the failure string.
        if(context != null) {
            if (cancel) {
                Toast.makeText(context, context.getString(R.string.sign_in_cancel), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.sign_in_failure), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
