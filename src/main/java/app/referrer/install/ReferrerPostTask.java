package app.referrer.install;

import android.content.Context;

import app.http.client.ApiResponse;
import app.net.AppConfig;
import app.net.FormBody;
import app.net.SdkRequest;

import java.util.Map;

final class ReferrerPostTask extends Thread {

  final Context context;

  final String path;

  final String tag;

  final Map data;

  final ReferrerStats.ReferrerStatsCallback callback;

  ReferrerPostTask(Context context, String path, Map data, String tag, ReferrerStats.ReferrerStatsCallback callback) {
    this.context = context;
    this.path = path;
    this.data = data;
    this.tag = tag;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      SdkRequest request = SdkRequest.createRequest(this.context, AppConfig.getDataHost());
      request.withContentType("application/x-www-form-urlencoded");
      request.setBodyProvider(new FormBody());
      request.addPathSegment(this.path);
      // add map params
      if (this.data != null && this.data.size() > 0) {
        for (Object key : this.data.keySet()) {
          request.addBodyParam((String) key, this.data.get(key));
        }
      }
      // build payloads
      ReferrerStats.buildPayload(this.context, request, this.tag);
      // do http post
      ApiResponse response = request.post();
      if (response != null && (response.getHttpStatus() >= 200 && response.getHttpStatus() < 300)) {
        if (this.callback != null) {
          this.callback.onSuccess();
        }
      } else {
        if (this.callback != null) {
          this.callback.onFailure();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (this.callback != null) {
        this.callback.onFailure();
      }
    }
  }

}
