package app.referrer;

import app.net.AppConfig;
import app.referrer.install.ReferrerStats;
import app.referrer.install.ReferrerStatsListener;

class InstallReferrerForwarder implements ReferrerStatsListener {

  final ReferrerSdk owner;

  InstallReferrerForwarder(ReferrerSdk owner) {
    this.owner = owner;
  }

  @Override
  public void onReferrerStats(String referrer, long clickTime, long installTime) {
    ReferrerStats.sendReferrerWithTimes(owner.appContext, referrer, AppConfig.sdkVersion, clickTime, installTime);
  }

}
