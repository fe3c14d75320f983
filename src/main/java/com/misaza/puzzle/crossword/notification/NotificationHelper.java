/*
 * Picks localized notification titles and texts by a small integer variant, and posts one
 * notification for a given type. Each getter maps variants 1 and 2 (or only 1) to alternate string
 * resources, and sends every other value to a default. showNotification takes a channel-based path
 * on API 26 (O) and later, and a legacy path below it. Both paths set the same texts, icons, tap
 * intent and dismiss intent. Both post under the fixed ID 211, so each new notification from this
 * class replaces the one shown before it.
 */
package com.misaza.puzzle.crossword.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;


import com.misaza.puzzle.crossword.R;
import com.misaza.puzzle.crossword.UnityPlayerActivity;

public class NotificationHelper {

    /**
     * Only variant 1 picks the link-chest text; 0, 2, negatives and any other value fall to the
     * star-chest text.
     */
    public static String getChestOpenContent(Context context, int variant) {
        if (variant == 1) {
            return context.getString(R.string.link_chest_open_notify_content_1);
        }
        return context.getString(R.string.star_chest_open_notify_content_1);
    }
    
    /**
     * The variant is ignored, so every caller gets the same title.
     */
    public static String getChestOpenTitle(Context context, int variant) {
        return context.getString(R.string.chest_open_notify_title1);
    }
    
    /**
     * The variant is ignored here as well.
     */
    public static String getChestEndContent(Context context, int variant) {
        return context.getString(R.string.chest_will_end_notify_content_1);
    }
    
    /**
     * The mapping matches getChestOpenContent: 1 gives the link-chest title, and any other value
     * gives the star-chest title.
     */
    public static String getChestEndTitle(Context context, int variant) {
        if (variant == 1) {
            return context.getString(R.string.link_chest_will_end_notify_title1);
        }
        return context.getString(R.string.star_chest_will_end_notify_title1);
    }

    /**
     * Variants 1 and 2 select the second and third strings; every other value, for example 0, 3 or
     * -1, yields nt_dc_content1.
     */
    public static String getDcContent(Context context, int variant) {
        switch (variant) {
            case 1:
                return context.getString(R.string.nt_dc_content2);
            case 2:
                return context.getString(R.string.nt_dc_content3);
            default:
                return context.getString(R.string.nt_dc_content1);
        }
    }

    /**
     * Uses the same mapping as getDcContent, so passing one variant to both keeps the title and
     * content a matching pair.
     */
    public static String getDcTitle(Context context, int variant) {
        switch (variant) {
            case 1:
                return context.getString(R.string.nt_dc_title2);
            case 2:
                return context.getString(R.string.nt_dc_title3);
            default:
                return context.getString(R.string.nt_dc_title1);
        }
    }

    /**
     * Variant 1 gives content2, 2 gives content3, and anything else gives content1.
     */
    public static String getWakeupContent(Context context, int variant) {
        switch (variant) {
            case 1:
                return context.getString(R.string.notify_wakeup_content2);
            case 2:
                return context.getString(R.string.notify_wakeup_content3);
            default:
                return context.getString(R.string.notify_wakeup_content1);
        }
    }

    /**
     * Uses the same mapping as getWakeupContent, so the title and text stay paired.
     */
    public static String getWakeupTitle(Context context, int variant) {
        switch (variant) {
            case 1:
                return context.getString(R.string.notify_wakeup_title2);
            case 2:
                return context.getString(R.string.notify_wakeup_title3);
            default:
                return context.getString(R.string.notify_wakeup_title1);
        }
    }

    /**
     * Registers a channel whose ID is the type as a decimal string (type 3 gives channel "3"),
     * named after the title. Calling createNotificationChannel again with an existing ID only
     * updates its name and description.
     */
    private static void showChannelNotification(Context context, int type, String title, String text) {
        // Repeats the check made in showNotification; on older devices this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setTicker(title);
            builder.setContentTitle(title);
            builder.setContentText(text);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(String.valueOf(type), title, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(text);
            manager.createNotificationChannel(channel);
            // Must equal the ID passed to NotificationChannel; on API 26+ a notification without a
            // registered channel is not displayed.
            builder.setChannelId(String.valueOf(type));
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.messenger_bubble_small_blue);
            setLargeIcon(context, type, builder);
            // Tapping opens the intent built from the type and -1. With request code 0 and
            // FLAG_UPDATE_CURRENT, a matching existing PendingIntent has its extras replaced
            // instead of a new one being created.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, 
                    UnityPlayerActivity.createIntentFromNtf(context, type, -1), PendingIntent.FLAG_UPDATE_CURRENT));
            // Dismissing the notification fires the cancel broadcast built for this type.
            builder.setDeleteIntent(NotificationBroadcastReceiver.getCancelIntent(context, type));
            // -1 equals DEFAULT_ALL, which turns on default sound, vibration and lights.
            builder.setDefaults(-1);
            Notification notification = builder.build();
            // Priority only affects ranking before API 26; from O on, the channel's
            // IMPORTANCE_DEFAULT governs.
            notification.priority = Notification.PRIORITY_MAX;
            manager.notify(211, notification);
        }
    }

    /**
     * Does the same work as the channel path without creating a channel, and fetches the manager
     * only just before posting.
     */
    private static void showLegacyNotification(Context context, int type, String title, String text) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.messenger_bubble_small_blue);
        setLargeIcon(context, type, builder);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, 
                UnityPlayerActivity.createIntentFromNtf(context, type, -1), PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setDeleteIntent(NotificationBroadcastReceiver.getCancelIntent(context, type));
        builder.setDefaults(-1);
        Notification notification = builder.build();
        notification.priority = Notification.PRIORITY_MAX;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(211, notification);
    }

    public static void showNotification(Context context, int type, String title, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showChannelNotification(context, type, title, text);
        } else {
            showLegacyNotification(context, type, title, text);
        }
    }

    /**
     * Types 2 through 5 get the bubble drawable as the large icon, and any other type gets the
     * launcher icon. The bitmap is decoded again on every call.
     */
    private static void setLargeIcon(Context context, int type, Notification.Builder builder) {
        switch (type) {
            case 2:
            case 3:
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.messenger_bubble_small_blue));
                break;
            case 4:
            case 5:
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.messenger_bubble_small_blue));
                break;
            default:
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                break;
        }
    }
}
