package app.bridge;

import android.os.Bundle;

import app.bridge.listener.BridgeDelegate;
import app.bridge.listener.BridgeListener;

public class BridgeManager {

  private BridgeListener callback;

  private static BridgeManager instance;

  private BridgeDelegate delegate;

  private BridgeManager() {
  }

  public static BridgeManager getInstance() {
    if (instance == null) {
      instance = new BridgeManager();
    }
    return instance;
  }

  public void setDelegate(BridgeDelegate listener) {
    this.delegate = listener;
  }

  public void setCallback(BridgeListener callback) {
    this.callback = callback;
  }

  public void sendEvent(String slug, String page, String action) {
    if (callback != null) {
      callback.onEventWithParams(slug, page, action);
    }
  }

  public void logEvent(String slug, Bundle data) {
    if (callback != null) {
      callback.onEventWithBundle(slug, data);
    }
  }
}
