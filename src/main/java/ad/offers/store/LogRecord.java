package ad.offers.store;

/**
 * A tracked offer install, as LogRecordStore reads it from the log table.
 */
public class LogRecord {
    public String sourceId;
    public String referrer;
    public int trackType;
    public int recordId;
    public String campaignId;
    public String installSource;
    public String packageSource;
    public long installTime;
    public String eventName;
    public String eventSuffix;

    /**
     * Parameter names differ from the fields: slot fills sourceId, src referrer, style trackType,
     * targetAppId campaignId, sourceAppId installSource, analyticsCategory eventName, adId
     * eventSuffix. type is not kept.
     */
    public LogRecord(int type, String src, String pkg, String targetAppId, String sourceAppId, long installTime,
            String slot, int rowId, int style, String analyticsCategory, String adId) {
        this.sourceId = slot;
        this.referrer = src;
        this.trackType = style;
        this.recordId = rowId;
        this.campaignId = targetAppId;
        this.installSource = sourceAppId;
        this.packageSource = pkg;
        this.installTime = installTime;
        this.eventName = analyticsCategory;
        this.eventSuffix = adId;
    }
}
