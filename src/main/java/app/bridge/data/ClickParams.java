package app.bridge.data;

public class ClickParams {

  public String source;

  public String term;

  public String content;

  public int flags;

  public int status;

  public int mediaType;

  public int retries;

  public int attempts;

  public ClickParams() {
    this.status = -1;
    this.retries = 0;
  }

}
