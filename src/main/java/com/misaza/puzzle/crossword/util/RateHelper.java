package com.misaza.puzzle.crossword.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class RateHelper {
    /** Opens this app's page in the store, or on the web where there is no store. */
    public static void rate(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // A market link needs a store app. Without one, startActivity throws and the web page
            // opens instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
