// Stand-in for Fabric: keeps the kits it was started with; there is no crash service to report to.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static Kit[] kits;

    public static void with(Context context, Kit... started) {
        kits = started;
    }
}
