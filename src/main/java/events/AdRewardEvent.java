package events;

/**
 * Posted on the EventBus by the ad adapters.
 */
public class AdRewardEvent {
    /**
     * Both values are stored as given; the constructor checks neither.
     */
    public final int adId;
    public final String key;

    public AdRewardEvent(int adId, String key) {
        this.adId = adId;
        this.key = key;
    }
}
