/*
 * Builds the broadcast sent when a notification is dismissed and also receives it, matching on the
 * action string and the notification id extra that both sides share.
 */
package com.misaza.puzzle.crossword.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public NotificationBroadcastReceiver() {
    }

    public static PendingIntent getCancelIntent(Context context, int id) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("notification_id", id);
        // Request code 0, and intent matching that ignores extras, mean each call cancels and
        // replaces the previous pending intent, so only the latest id stays live.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getAction();
        // Matches the action string set in getCancelIntent.
        if (key.equals("notification_cancelled")) {
            intent.getIntExtra("notification_id", -1);
        }
    }
}
