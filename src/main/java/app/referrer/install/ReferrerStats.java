package app.referrer.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import app.codec.Base64Codec;
import app.codec.ByteScrambler;
import app.net.AppConfig;
import app.net.SdkRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends install referrer data to the server.
 */
public class ReferrerStats {

  public static final String POST_PATH =
          Base64Codec.decode("c3RhdC9yZWZlcg==", "utf8");

  public interface ReferrerStatsCallback {

    void onSuccess();

    void onFailure();

  }

  /**
   * Adds the shuffled, scrambled and encoded app flags as the "agf" parameter.
   */
  static void buildPayload(Context context, SdkRequest request, String tag) {
    Pair<String, Object> gp =
            new Pair<>("gp", hasPlayStore(context) ? 1 : 0);
    Pair<String, Object> fb =
            new Pair<>("fb", hasFacebook(context) ? 1 : 0);
    Pair<String, Object> v = new Pair<>("v",
            (TextUtils.isEmpty(tag) ? AppConfig.sdkVersion : tag));
    Pair<String, Object> t =
            new Pair<>("t", (System.currentTimeMillis() / 1000));
    List<Pair<String, Object>> list = new ArrayList<>();
    list.add(gp);
    list.add(fb);
    list.add(v);
    list.add(t);
    Collections.shuffle(list);
    JSONObject json = new JSONObject();
    for (Pair<String, Object> item : list) {
      try {
        json.put(item.first, item.second);
      } catch (JSONException ex) {
        ex.printStackTrace();
      }
    }
    String temp = ByteScrambler.scramble(json.toString(), 7);
    String encoded = Base64Codec.encode(temp.getBytes());
    request.addBodyParam("agf", encoded);
  }

  public static void sendReferrer(Context context, String referrer, final String tag) {
    sendReferrerWithTimes(context, referrer, tag, 0L, 0L);
  }

  public static void sendReferrerWithTimes(Context context, String referrer, final String tag,
                                           long clickTime, long installTime) {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // Already sent, return
    if (prefs.getBoolean("INSTALL_REFERRER_SEND", false)) return;
    // Append click time and install begin time to the referrer
    String fullReferrer = referrer + ("&rfclk_time=" + clickTime + "&instbg_time=" + installTime);

    // No new referrer, fall back to the one stored after a failed post
    if (TextUtils.isEmpty(referrer)) {
      fullReferrer = prefs.getString("INSTALL_REFERRER", null);
    }
    // Referrer exists post referrer to server
    if (!TextUtils.isEmpty(fullReferrer)) {
      final Map<String, String> params = new HashMap<>();
      params.put("refer", fullReferrer);
      postReferrer(context, POST_PATH, params, tag, new ReferrerPrefsCallback(prefs, fullReferrer));
    }
  }

  public static void postReferrer(Context context, String path, Map<String, String> data,
                                  final String tag, final ReferrerStatsCallback callback) {
    Thread thread = new ReferrerPostTask(context, path, data, tag, callback);
    thread.start();
  }

  /**
   * Tries to get package info for detected app or returns not installed state.
   *
   * @param context context
   * @return True if the app is installed, false otherwise
   */
  public static boolean hasFacebook(Context context) {
    PackageInfo info = null;
    try {
      PackageManager pm = context.getPackageManager();
      info =
              pm.getPackageInfo("com.facebook.katana", 0);
    } catch (PackageManager.NameNotFoundException ex) {
      ex.printStackTrace();
    }
    return info != null;
  }

  /**
   * Tries to get package info for detected app or returns not installed state.
   *
   * @param context context
   * @return True if the app is installed, false otherwise
   */
  public static boolean hasPlayStore(Context context) {
    PackageInfo info = null;
    try {
      PackageManager pm = context.getPackageManager();
      info =
              pm.getPackageInfo("com.android.vending", 0);
    } catch (PackageManager.NameNotFoundException ex) {
      ex.printStackTrace();
    }
    return info != null;
  }

}
