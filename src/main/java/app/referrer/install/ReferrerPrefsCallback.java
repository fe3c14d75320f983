package app.referrer.install;

import android.content.SharedPreferences;

final class ReferrerPrefsCallback implements ReferrerStats.ReferrerStatsCallback {

  final SharedPreferences prefs;

  final String referrer;

  ReferrerPrefsCallback(SharedPreferences prefs, String referrer) {
    this.prefs = prefs;
    this.referrer = referrer;
  }

  @Override
  public void onFailure() {
    prefs.edit().putString("INSTALL_REFERRER", referrer).apply();
  }

  @Override
  public void onSuccess() {
    prefs.edit().remove("INSTALL_REFERRER")
        .putBoolean("INSTALL_REFERRER_SEND", true)
        .apply();
  }

}
