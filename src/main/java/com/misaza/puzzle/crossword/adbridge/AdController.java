/*
 * Gates ad loading and showing for the Unity player activity. No AdLoader call is made unless an
 * activity exists and the network is available. Type 2 maps to id 1002 and keeps its own load
 * timestamp, while every other type shares a single timestamp. Both timestamps are kept in
 * SharedPrefs and enforce a 30-second cooldown. A load request that arrives inside the cooldown
 * while an ad is already stored reports OnAdLoaded after 3 seconds instead of loading again.
 */
package com.misaza.puzzle.crossword.adbridge;

import android.app.Activity;
import android.os.Handler;

import app.ads.AdCache;
import app.ads.loader.AdLoader;
import app.lib.ads.store.AdStore;
import app.prefs.DeviceInfo;

import com.misaza.puzzle.crossword.UnityPlayerActivity;
import com.misaza.puzzle.crossword.util.SharedPrefs;

public class AdController {
  public static void requestAd(int type) {
    if (getActivity() == null)
      return;
    if (!DeviceInfo.isNetworkAvailable(getActivity()))
      return;
    if (type != 2) {
      loadAdWithCooldown(type);
    } else {
      if (!isCooldownExpired("last_ints_ad_load_time"))
        return;
      new AdLoader(getActivity(), 1002).load();
      recordLoadTime("last_ints_ad_load_time");
    }
  }

  public static boolean tryShowAd(int type) {
    if (getActivity() == null)
      return false;
    if (!DeviceInfo.isNetworkAvailable(getActivity()))
      return false;
    return new AdLoader(getActivity(), (type == 2) ? 1002 : type)
        .showAd((type == 2) ? 1002 : type);
  }

  private static void loadAdWithCooldown(int type) {
    if (!isCooldownExpired("last_ad_load_time")) {
      if (hasLoadedAd(type)) {
        (new Handler()).postDelayed(new LoadedNotifier(type), 3000L);
        return;
      }
      return;
    }
    new AdLoader(getActivity(), type).load();
    recordLoadTime("last_ad_load_time");
  }

  public static boolean hasLoadedAd(int type) {
    if (getActivity() == null)
      return false;
    if (!DeviceInfo.isNetworkAvailable(getActivity()))
      return false;
    // All types other than 2 are checked under 1001, so types 0 and 5 see the same stored ad.
    int adType = (type != 2) ? 1001 : 1002;
    return (AdStore.get(adType) != null || AdCache.getInstance().peekAd(adType) != null);
  }

  public static boolean isAdReadyToShow(int type) {
    return hasLoadedAd(type);
  }

  private static boolean isCooldownExpired(String key) {
    // Example: a last load at 100000 ms and a current time of 125000 ms give 25000, which is not
    // over 30000, so the cooldown is still active.
    return (System.currentTimeMillis() - getLastLoadTime(key) > 30000L);
  }

  private static long getLastLoadTime(String key) {
    return SharedPrefs.getLong(getActivity(), key);
  }

  private static void recordLoadTime(String key) {
    SharedPrefs.putLong(getActivity(), key, System.currentTimeMillis());
  }

  private static Activity getActivity() {
    return UnityPlayerActivity.sPlayerActivity;
  }

  public static boolean shouldLoadAfterClose(int type) {
    return true;
  }
}
