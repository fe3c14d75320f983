package app.strategy;

import android.content.Context;

import app.referrer.ReferrerTracker;

/**
 * Hands each action it hears to the strategies' service.
 */
public class BroadcastListener implements ReferrerTracker.ReferrerCallback {
    private final Context context;

    public BroadcastListener(Context context) {
        this.context = context;
    }

    @Override
    public void onReferrer(String action) {
        // Each action gets a new starter. The callback's string is used as the action.
        new ServiceStarter(context).sendAction(action);
    }
}
