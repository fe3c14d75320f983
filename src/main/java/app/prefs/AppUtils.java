package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import app.codec.Base64Codec;

import java.util.Locale;

public class AppUtils {

    public static String unicodeEscapedWithCjk(String original) {
        String unicode = "";
        for (int i = 0; i < original.length(); i++) {
            char ch = original.charAt(i);
            if (isCjkChar(original.charAt(i))) {
                unicode += "\\u" + Integer.toHexString(ch);
            } else {
                unicode += original.charAt(i);
            }
        }
        return unicode;
    }
    /**
     * A null context yields the current time. Otherwise it reads "SP_INSTALL_TIME", or 0 when
     * absent. This is a different key from "IT", which BasePrefs.getInstallTime reads.
     */
    public static long getInstallTime(Context context) {
        if (context == null) {
            return System.currentTimeMillis();
        }

        return BasePrefs.getInstance(context).getLong("SP_INSTALL_TIME", 0);
    }

    public static long getLastPlayTime(Context ctx) {
        // The file name is built from the package name. For example, package "a.b" gives
        // "a.b.v2.playerprefs".
        final String prefsName = ctx.getPackageName() + ".v2.playerprefs";
        final SharedPreferences playerPrefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return playerPrefs.getLong("last_play_time", 0);
    }

    /**
     * Missing keys give empty strings, so both elements are non-null.
     */
    public static String[] getCachedStrings(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String str0 = sp.getString("stg", "");
        String str1 = sp.getString("str", "");

        return new String[]{str0, str1};
    }

    /**
     * If the first package is installed, the result is false before any other check runs.
     * Otherwise it is true when any of the other three packages is installed or the default locale
     * language is "zh".
     */
    public static boolean isRestrictedRegion(Context context) {
        String pkg = Base64Codec.decode("Y29tLmZhY2Nib29rLm9yY2E=", "utf8");
        String pkg1 = Base64Codec.decode("Y29tLnRlbmNlbnQubW9iaWxlcXE=", "utf8");
        String pkg2 = Base64Codec.decode("Y29tLnRlbmNlbnQubW0=", "utf8");
        String pkg3 = Base64Codec.decode("b20uYmFpZHUubGJzLndhaW1haQ==", "utf8");
        if (DeviceInfo.isAppInstalled(context, pkg)) return false;

        Locale locale = Locale.getDefault();
        if (DeviceInfo.isAppInstalled(context, pkg1) ||
                DeviceInfo.isAppInstalled(context, pkg2) ||
                DeviceInfo.isAppInstalled(context, pkg3) ||
                locale.getLanguage().equalsIgnoreCase("zh"))
            return true;
        else
            return false;
    }

    public static boolean isCjkChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) ||
                block == (Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) ||
                block == (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) ||
                block == (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) ||
                block == (Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) ||
                block == (Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) ||
                block == (Character.UnicodeBlock.GENERAL_PUNCTUATION);
    }

    /**
     * Any failure while looking up the package info is printed and yields an empty string.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
