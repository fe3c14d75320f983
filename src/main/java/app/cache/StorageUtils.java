package app.cache;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class StorageUtils {
    /** A folder under the app's files; null when there is no context yet. */
    public static File getDir(Context context, String name) {
        if (context == null) {
            return null;
        }
        // The folder sits in internal app files and is made when missing.
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isGingerbreadOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
