package app.referrer;

import com.yz.common.ads.ReferrerReporter;

class DelayedReferrerTask implements Runnable {

  final ReferrerSdk owner;

  DelayedReferrerTask(ReferrerSdk owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      Thread.sleep(15000);
    } catch (Exception e) {
    }
    ReferrerReporter.report(owner.appContext, 1);
  }

}
