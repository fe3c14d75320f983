package app.bridge.data;

public class ClickParams {

  public String placement;

  public String callToAction;

  public String cacheUsage;

  public int flags;

  public int status;

  public int mediaType;

  public int retries;

  public int adType;

  public ClickParams() {
    this.status = -1;
    this.retries = 0;
  }

}
