// Stand-in for the Facebook SDK's login button. Sign-in is not available here: a click reports an
// error to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public DefaultAudience getDefaultAudience() {
        return DefaultAudience.FRIENDS;
    }

    public LoginBehavior getLoginBehavior() {
        return LoginBehavior.NATIVE_WITH_FALLBACK;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (callback != null) {
            // The SDK opens the login here; this stub only reports an error.
            callback.onError(new FacebookException("Facebook sign-in is not available"));
        }
        return true;
    }
}
