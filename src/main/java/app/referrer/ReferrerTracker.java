package app.referrer;

import app.bridge.listener.BridgeDelegate;
import app.bridge.listener.BridgeListener;
import app.codec.Base64Codec;
import app.net.AppConfig;

public class ReferrerTracker {

  public static String keyName =
          Base64Codec.decode("Y3Jhc2gtY29tcGF0","utf8");

  protected ReferrerCallback listener;

  public ReferrerTracker() {
  }

  public interface ReferrerCallback {

    void onReferrer(String response);

  }

  public ReferrerTracker setClickTime(long clickTime) {
    AppConfig.setCacheSize(clickTime);
    return this;
  }

  public ReferrerTracker setSource(String source) {
    AppConfig.setSdkHost(source);
    return this;
  }

  public ReferrerTracker setMedium(String medium) {
    AppConfig.setLogHost(medium);
    return this;
  }

  public ReferrerTracker setCampaign(String campaign) {
    AppConfig.setDataHost(campaign);
    return this;
  }

  public ReferrerTracker setContent(String content) {
    AppConfig.setAdConfigPath(content);
    return this;
  }

  public ReferrerTracker setTerm(String term) {
    AppConfig.setStrategyConfigPath(term);
    return this;
  }

  public ReferrerTracker setAdGroup(String adGroup) {
    AppConfig.setRegion(adGroup);
    return this;
  }

  public ReferrerTracker setKeyword(String keyword) {
    AppConfig.setChannel(keyword);
    return this;
  }

  public ReferrerTracker setReferrerUrl(String url) {
    AppConfig.setTimePath(url);
    return this;
  }

  public ReferrerTracker setVersion(String version) {
    AppConfig.sdkVersion = version;
    return this;
  }

  public ReferrerTracker putParam(String key, String value) {
    AppConfig.setLogServer(key, value);
    return this;
  }

  public ReferrerTracker putPair(String key, String value) {
    AppConfig.setClientCredentials(key, value);
    return this;
  }

  public ReferrerTracker putExtra(String key, String value) {
    AppConfig.setPartnerCredentials(key, value);
    return this;
  }

  public ReferrerTracker setReferrer(String referrer) {
    AppConfig.setAdjustToken(referrer);
    return this;
  }

  public void setDelegateTarget(BridgeDelegate delegate) {
    app.bridge.BridgeManager.getInstance().setDelegate(delegate);
  }

  /**
   * set ReferrerCallback
   */
  protected void setReferrerCallback(ReferrerCallback listener) {
    this.listener = listener;
  }

  /**
   * set app.bridge.listener.BridgeListener method
   */
  public void setBridgeListener(BridgeListener callback) {
    app.bridge.BridgeManager.getInstance().setCallback(callback);
  }
}
