package app.bridge.listener;

import android.os.Bundle;

public interface BridgeListener {

  void onEventWithBundle(String slug, Bundle data);

  void onEventWithParams(String slug, String page, String action);

}
