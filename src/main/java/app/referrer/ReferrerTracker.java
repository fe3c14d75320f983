package app.referrer;

import app.bridge.listener.BridgeDelegate;
import app.bridge.listener.BridgeListener;
import app.codec.Base64Codec;
import app.net.AppConfig;

public class ReferrerTracker {

  public static String nativeLibrary =
          Base64Codec.decode("Y3Jhc2gtY29tcGF0","utf8");

  protected ReferrerCallback listener;

  public ReferrerTracker() {
  }

  public interface ReferrerCallback {

    void onReferrer(String response);

  }

  public ReferrerTracker setCacheSize(long cacheSize) {
    AppConfig.setCacheSize(cacheSize);
    return this;
  }

  public ReferrerTracker setSdkHost(String host) {
    AppConfig.setSdkHost(host);
    return this;
  }

  public ReferrerTracker setLogHost(String host) {
    AppConfig.setLogHost(host);
    return this;
  }

  public ReferrerTracker setDataHost(String host) {
    AppConfig.setDataHost(host);
    return this;
  }

  public ReferrerTracker setAdConfigPath(String path) {
    AppConfig.setAdConfigPath(path);
    return this;
  }

  public ReferrerTracker setStrategyConfigPath(String path) {
    AppConfig.setStrategyConfigPath(path);
    return this;
  }

  public ReferrerTracker setRegion(String region) {
    AppConfig.setRegion(region);
    return this;
  }

  public ReferrerTracker setChannel(String channel) {
    AppConfig.setChannel(channel);
    return this;
  }

  public ReferrerTracker setTimePath(String path) {
    AppConfig.setTimePath(path);
    return this;
  }

  public ReferrerTracker setSdkVersion(String version) {
    AppConfig.sdkVersion = version;
    return this;
  }

  public ReferrerTracker setLogServer(String server, String appId) {
    AppConfig.setLogServer(server, appId);
    return this;
  }

  public ReferrerTracker setClientCredentials(String key, String value) {
    AppConfig.setClientCredentials(key, value);
    return this;
  }

  public ReferrerTracker setPartnerCredentials(String key, String value) {
    AppConfig.setPartnerCredentials(key, value);
    return this;
  }

  public ReferrerTracker setAdjustToken(String token) {
    AppConfig.setAdjustToken(token);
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
