// Stand-in for the Facebook SDK's login manager: no one is ever signed in.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ignored here, as are the other setters; the SDK keeps these for later logins.
     */
    public void setDefaultAudience(DefaultAudience audience) {
    }

    public void setLoginBehavior(LoginBehavior behavior) {
    }

    public void logOut() {
    }
}
