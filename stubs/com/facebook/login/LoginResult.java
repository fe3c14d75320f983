// Stand-in for the Facebook SDK: a successful login, which never comes here.
package com.facebook.login;

import com.facebook.AccessToken;

public abstract class LoginResult {
    public abstract AccessToken getAccessToken();
}
