package app.referrer;

import com.facebook.applinks.AppLinkData;
import com.yz.common.ads.DeferredLinkHandler;

class DeferredLinkListener implements AppLinkData.CompletionHandler {

  final ReferrerSdk owner;

  DeferredLinkListener(ReferrerSdk owner) {
    this.owner = owner;
  }

  @Override
  public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
    DeferredLinkHandler.handle(owner.appContext, appLinkData);
  }

}
