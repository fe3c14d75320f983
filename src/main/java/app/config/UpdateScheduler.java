package app.config;

import android.content.Context;
import android.content.Intent;

import app.bean.ForceUpdateEvent;
import app.prefs.BasePrefs;
import app.prefs.DeviceInfo;
import com.yz.base.ptoes.MgBSS;
import de.greenrobot.event.EventBus;

/**
 * Asks the game to reload its level config when the install's source or version changes.
 */
public class UpdateScheduler {
    public static void postForceUpdate(boolean force) {
        EventBus.getDefault().post(new ForceUpdateEvent(force));
    }

    public static void onUpdateIntent(Context context, Intent intent) {
        // Only package-replaced intents count. Null and other actions are ignored.
        if (intent != null && Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            checkUpdate(context);
        }
    }

    /** A new version of the app was installed: keep its version code and reload. */
    public static void checkUpdate(Context context) {
        BasePrefs prefs = BasePrefs.getInstance(context);
        int versionCode = DeviceInfo.getVersionCode(context);
        // Nothing happens on a run with no stored code, and no code gets stored then.
        if (prefs.hasInstalledVersionCode() && prefs.getInstalledVersionCode() != versionCode) {
            prefs.setInstalledVersionCode(versionCode);
            postForceUpdate(true);
        }
    }

    /** Keeps the attribution the install came with and asks the servers again. */
    public static void saveAndRequest(Context context, String json) {
        BasePrefs.getInstance(context).setSourceFromServer(json);
        MgBSS.refreshConfigs(context, true);
        postForceUpdate(true);
    }
}
