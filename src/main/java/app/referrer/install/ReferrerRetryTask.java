package app.referrer.install;

final class ReferrerRetryTask implements Runnable {

  private final InstallReferrerFetcher fetcher;

  ReferrerRetryTask(InstallReferrerFetcher fetcher) {
    this.fetcher = fetcher;
  }

  @Override
  public void run() {
    // Fetch referrer again
    fetcher.startFetch();
  }

}
