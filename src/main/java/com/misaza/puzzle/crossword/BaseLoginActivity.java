/*
 * Sends login reporting once per process: when an instance created through onCreate is the root of
 * its task and nothing was sent yet, it reports a session event and login analytics.
 */
package com.misaza.puzzle.crossword;

import android.app.Activity;
import android.os.Bundle;

import com.misaza.puzzle.crossword.analytics.AnalyticsHelper;
import com.misaza.puzzle.crossword.analytics.SessionReporter;

public abstract class BaseLoginActivity extends Activity {

    /**
     * Static, so once set it holds for every later instance in the process.
     */
    private static boolean isSentLogin = false;

    private void sendLoginLog() {
        if (isTaskRoot() && !isSentLogin) {
            isSentLogin = true;
            SessionReporter.reportSecondaryEvent(this);
            AnalyticsHelper.getInstance(this).sendLoginAnalytics();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendLoginLog();
    }
}
