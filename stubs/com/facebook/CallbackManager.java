// Stand-in for the Facebook SDK: hands activity results to the login; no login is ever pending here.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false; the Facebook SDK returns true when it handles the result.
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
