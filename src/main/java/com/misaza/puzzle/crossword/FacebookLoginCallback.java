/*
 * Handles the outcome of a Facebook login for the activity. On success with a login button
 * present, it logs in with the returned access token and fetches friends. Cancellation, errors or
 * a missing button all go to the helper's cancel path, with true passed only when the user
 * cancelled.
 */
package com.misaza.puzzle.crossword;

import com.misaza.puzzle.crossword.util.FacebookLoginHelper;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final UnityPlayerActivity activity;

    FacebookLoginCallback(UnityPlayerActivity owner) {
        activity = owner;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (activity.loginButton != null) {
            FacebookLoginHelper.loginWithToken(activity, loginResult.getAccessToken(), activity.loginButton, activity.gotFbInfoCallback);
            FacebookLoginHelper.fetchFriends(activity, loginResult.getAccessToken());
        } else {
            // This branch runs only when loginButton is null, so the helper receives a null button
            // here.
            FacebookLoginHelper.cancelLoginWithToast(activity, activity.loginButton, false);
        }
    }

    @Override
    public void onCancel() {
        FacebookLoginHelper.cancelLoginWithToast(activity, activity.loginButton, true);
    }

    @Override
    public void onError(FacebookException error) {
        // The error is printed and then handled exactly like a failed login, with false passed as
        // on the missing-button path.
        error.printStackTrace();
        FacebookLoginHelper.cancelLoginWithToast(activity, activity.loginButton, false);
    }
}
