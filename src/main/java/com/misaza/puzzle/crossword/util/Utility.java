package com.misaza.puzzle.crossword.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.misaza.puzzle.crossword.MyApplication;

import java.util.Calendar;

import app.prefs.AppUtils;
import app.prefs.BasePrefs;

public class Utility {
    /** Keeps the time of the first start where AppUtils.getInstallTime reads it. */
    public static void recordInstallTime() {
        BasePrefs prefs = BasePrefs.getInstance(MyApplication.instance);
        // A value of 0 means unset, so only the first call writes. Later starts keep the original
        // time.
        if (prefs.getLong("SP_INSTALL_TIME", 0) == 0) {
            prefs.setLong("SP_INSTALL_TIME", System.currentTimeMillis());
        }
    }

    public static long getInstallTime() {
        return AppUtils.getInstallTime(MyApplication.instance);
    }

    public static String getAppVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static void sendEmailToOffical(Context context, String subject) {
        // A mailto with no address limits the chooser to mail apps. The recipient is left for the
        // user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // This flag is needed when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, subject));
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        // The comparison uses the default time zone, so 23:59 and 00:01 the next day count as
        // different days.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
