// Stand-in for Fabric: there is no crash service here, so starting it with its kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
