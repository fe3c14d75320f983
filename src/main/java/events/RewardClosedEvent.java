package events;

/**
 * Posted on the EventBus by the ad adapters.
 */
public class RewardClosedEvent {
    /**
     * Both values are stored as given; the constructor checks neither.
     */
    public final int adId;
    public final String key;

    public RewardClosedEvent(int adId, String key) {
        this.adId = adId;
        this.key = key;
    }
}
