// Stand-in for the Facebook SDK's access token. Sign-in never succeeds here, so there is none.
package com.facebook;

public final class AccessToken {
    public static AccessToken getCurrentAccessToken() {
        // Always null here; the Facebook SDK returns the signed-in user's token.
        return null;
    }
}
