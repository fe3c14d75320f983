// Stand-in for androidx MultiDex: on this host all classes are on one class path already.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
