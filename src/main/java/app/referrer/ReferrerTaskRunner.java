package app.referrer;

import android.content.Context;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import app.net.AppConfig;
import app.ads.remote.ConfigFetcher;
import app.prefs.BasePrefs;
import app.bean.EmptyBean;
import app.bean.ResultBean;

class ReferrerTaskRunner implements Runnable{

  final ReferrerInitializer initializer;

  final boolean forceRefresh;

  final Context context;

  ReferrerTaskRunner(ReferrerInitializer initializer, boolean forceRefresh, Context context) {
    this.initializer = initializer;
    this.forceRefresh = forceRefresh;
    this.context = context;
  }

  @Override
  public void run() {
    EventBus.getDefault().post(new ResultBean());
    if (!forceRefresh) {
      if (!TextUtils.isEmpty(AppConfig.getAdConfigPath())) {
        new ConfigFetcher(context).fetchWithCache();
      }
      if (TextUtils.isEmpty(BasePrefs.getInstance(context).getSourceReturnFromServer())) {
        try {
          Thread.sleep(10000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      new ConfigFetcher(context).fetchWithCache("12");
    } else {
      if (!TextUtils.isEmpty(AppConfig.getAdConfigPath())) {
        new ConfigFetcher(context).fetchFromNetwork();
      }
      new ConfigFetcher(context).fetchFromNetwork("12");
    }
    initializer.loadStrategySettings(this.context, this.forceRefresh, "");
    initializer.checkOffers(this.context);
    try{
      Thread.sleep(2000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    EventBus.getDefault().post(new EmptyBean());
  }

}
