// Stand-in for the Adjust SDK: the Adjust servers cannot be reached, so no attribution ever arrives.
package com.adjust.sdk;

public class Adjust {
    public static void onCreate(AdjustConfig config) {
    }

    public static void onResume() {
    }
}
