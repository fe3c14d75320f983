package app.referrer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.net.AppConfig;
import ad.offers.OfferFetcher;
import ad.offers.network.SettingsStore;
import app.strategy.Strategy;
import app.strategy.StrategyManager;
import app.prefs.BasePrefs;
import app.strategy.StrategySource;
import app.strategy.StrategySourceHolder;
import app.loader.ConfigListLoader;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReferrerInitializer extends StrategySourceHolder {

  /** ReferrerInitializer instances */
  public static ReferrerInitializer instance;

  /** default constructor method */
  private ReferrerInitializer() {
  }

  /**
   * Get ReferrerInitializer instances
   *
   * @return ReferrerInitializer
   */
  public static ReferrerInitializer getInstance() {
    if (instance == null) {
      instance = new ReferrerInitializer();
    }
    return instance;
  }

  /** Runs the offer fetcher when the stored offer settings have expired */
  final void checkOffers(Context context) {
    if (SettingsStore.getInstance(context).isExpired()) {
      OfferFetcher offerFetcher = new OfferFetcher(
              context,
              AppConfig.getAppId(),
              "0",
              0,
              new ReferrerCallbackAdapter(this),
              null);
      offerFetcher.setLogEnabled(true);
      offerFetcher.start();
    }
  }

  public void addStrategies(Context context) {
    StrategyManager sm = StrategyManager.getInstance(context);
    StrategySource source = getSource();
    if (source == null) {
      throw new RuntimeException("error");
    }
    List<Strategy> strategies = source.getStrategies();
    // add strategy list
    if (strategies != null && strategies.size() > 0) {
      sm.addStrategies(strategies);
    }
  }

  public void recordInstallTime(Context context) {
    addStrategies(context);
    BasePrefs prefs = BasePrefs.getInstance(context);
    long installTime = prefs.getInstallTime();
    if (installTime <= 0) {
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
      long storedInstallTime = sp.getLong("INSTALL_TIME", 0);
      if (storedInstallTime <= 0) {
        prefs.setInstallTime(System.currentTimeMillis());
      } else {
        prefs.setInstallTime(storedInstallTime);
      }
    }
  }

  public void refreshConfigs(Context context, boolean force) {
    ExecutorService pool = Executors.newCachedThreadPool();
    Runnable runner = new ReferrerTaskRunner(this, force, context);
    pool.execute(runner);
  }

  /**
   * load the strategies' settings
   *
   * @param context context
   * @param force load from network instead of cache
   * @param params params
   */
  final void loadStrategySettings(Context context, boolean force, String params) {
    if (getSource() != null) {
      ConfigListLoader loader = new ConfigListLoader(context, params);
      if (force) {
        loader.fetchFromNetwork();
      } else {
        loader.fetchWithCache();
      }
    }
  }

}
