package com.garrotia.fabric.compat;

import android.text.TextUtils;

import app.referrer.ReferrerTracker;

public class ExpJ {
    static {
        System.loadLibrary(ReferrerTracker.nativeLibrary);
    }

    public static String transformText(String text, int key) {
        String result = null;
        if (TextUtils.isEmpty(text)) return result;
        try {
            char[] chars = text.toCharArray();
            char[] output = new char[chars.length];
            log(chars, output, key);
            int count = output.length;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < count; i++) {
                builder.append(output[i]);
            }
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static native void log(char[] input, char[] output, int key);
}
