package app.referrer.install;

public interface ReferrerStatsListener {

  void onReferrerStats(String referrer, long clickTime, long installTime);

}
