package app.referrer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import app.cache.CacheManager;
import app.offer.OfferBootstrap;
import app.prefs.BasePrefs;
import app.prefs.DeviceInfo;
import app.referrer.install.InstallReferrerFetcher;
import app.strategy.BroadcastListener;

import com.facebook.applinks.AppLinkData;
import com.yz.base.ptoes.MgBSS;
import com.yz.base.ptoes.MgBSSJbS;
import com.yz.base.ptoes.NaLs;
import com.yz.base.ptoes.NaLsJbS;

import java.util.Locale;

/**
 * referrer sdk
 */
public class ReferrerSdk {

  public static ReferrerSdk instance;

  Context appContext;

  private ReferrerTracker tracker;

  public ReferrerSdk(Context context) {
    this.appContext = context;
  }

  private void initAll() {
    setOptOut(false);
    startMgService();
    reportVersion();
    initStats();
    startServices();
    // initialize deep link data
    initDeepLink();
    // initialize install referrer data
    scheduleInstallReferrer();
    OfferBootstrap.init(appContext);
  }

  private void initDeepLink() {
    AppLinkData.fetchDeferredAppLinkData(appContext, new DeferredLinkListener(this));
    new Thread(new DelayedReferrerTask(this)).start();
  }

  private void startServices() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NaLsJbS.schedule(appContext);
    } else {
      appContext.startService(new Intent(appContext, NaLs.class));
    }
  }

  private void scheduleInstallReferrer() {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    // Already sent, return
    if (prefs.getBoolean("INSTALL_REFERRER_SEND", false)) return;
    // Create referrer fetcher instance
    InstallReferrerFetcher fetcher = new InstallReferrerFetcher(appContext, new InstallReferrerForwarder(this));
    // Start referrer fetch process
    fetcher.startFetch();
  }

  private void startMgService() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      MgBSSJbS.schedule(appContext);
    } else {
      Intent service = new Intent(appContext, MgBSS.class);
      appContext.startService(service);
    }
  }

  public ReferrerTracker.ReferrerCallback getCallback() {
    return tracker != null ? tracker.listener : null;
  }

  public void reportVersion() {
    try {
      int v_code = DeviceInfo.getVersionCode(appContext);
      CacheManager.init(appContext, String.valueOf(v_code), Locale.getDefault().toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void initStats() {
    tracker.setReferrerCallback(new BroadcastListener(appContext));
    ReferrerInitializer.getInstance().recordInstallTime(appContext);
  }

  public static ReferrerSdk getInstance(Context context) {
    if (instance == null) {
      DeviceInfo.init(context.getApplicationContext(), null);
      instance = new ReferrerSdk(context.getApplicationContext());
    }
    return instance;
  }

  public void init(ReferrerTracker tracker) {
    this.tracker = tracker;
    initAll();
  }

  private void setOptOut(boolean enabled) {
    BasePrefs p = BasePrefs.getInstance(appContext);
    if (!p.hasInstalledVersionCode()) {
      int code = DeviceInfo.getVersionCode(appContext);
      p.setInstalledVersionCode(enabled ? 0 : code);
    }
  }

  public static Context getAppContext() {
    if (instance == null) return null;
    return instance.appContext;
  }

}
