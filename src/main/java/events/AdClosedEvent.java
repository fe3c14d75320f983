package events;

/**
 * Posted on the EventBus by the ad adapters.
 */
public class AdClosedEvent {
    /**
     * Both values are stored as given; the constructor checks neither.
     */
    public final int adId;
    public final String key;

    public AdClosedEvent(int adId, String key) {
        this.adId = adId;
        this.key = key;
    }
}
