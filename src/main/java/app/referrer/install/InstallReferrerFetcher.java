package app.referrer.install;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class helper to fetch Install Referrer from Google Play
 */
public class InstallReferrerFetcher implements InstallReferrerStateListener {

  private final ReferrerStatsListener callback;

  private final Context context;

  private final AtomicBoolean connected;

  private int retryCount;

  private InstallReferrerClient client;

  public InstallReferrerFetcher(Context context, ReferrerStatsListener listener) {
    this.context = context;
    this.callback = listener;
    this.connected = new AtomicBoolean(false);
    this.retryCount = 0;
  }

  public void startFetch() {
    closeConnection();
    if (connected.get()) return;
    // Create a new referrer client
    client = InstallReferrerClient.newBuilder(context).build();
    // Start referrer client connection
    try { client.startConnection(this); } catch (Exception ignored) {}
  }

  private void scheduleRetry() {
    // If referrer already fetched, ignore retry while client disconnected.
    if (connected.get()) {
      closeConnection();
      return;
    }
    // Check if retry count more than retry limit
    if (retryCount + 1 > 2) return;
    // Increment retry counter
    this.retryCount++;
    // Post delayed retry task
    new Handler().postDelayed(new ReferrerRetryTask(this), 3000L);
  }

  private void closeConnection() {
    // If referrer client is null, return
    if (client == null) return;
    // Try to close referrer client connection and set to null
    try { client.endConnection(); } catch (Exception ignored) {}
    client = null;
  }

  /**
   * Retries the fetch when the referrer service disconnects.
   */
  @Override public void onInstallReferrerServiceDisconnected() {
    scheduleRetry();
  }

  /**
   * Response state of Install Referrer setup.
   * @param responseCode Response state from Install Referrer Service
   */
  @Override public void onInstallReferrerSetupFinished(int responseCode) {
    // Precondition checks if referrer client is not null
    if (client == null) return;
    // Create decision variable with false default value
    boolean retry = false;
    // Match response states and proceed
    switch (responseCode) {
      case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
      case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
        retry = true;
        break;
      // Connection couldn't be established
      case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED: retry = true;
        break;
      // Connection successfully established
      case InstallReferrerClient.InstallReferrerResponse.OK: {
        try {
          // Fetch install referrer details
          ReferrerDetails r = client.getInstallReferrer();
          // Proceed with referrer
          callback.onReferrerStats(r.getInstallReferrer(), r.getReferrerClickTimestampSeconds(), r.getInstallBeginTimestampSeconds());
          // Set connected boolean to true
          connected.set(true);
        } catch (RemoteException e) {
          // Referrer could not be read, try again
          retry = true;
        }
        break;
      }
    }
    // Check if decision is to retry
    if (retry) {
      // Retry connection
      scheduleRetry();
    } else {
      // Close connection
      closeConnection();
    }
  }
}
