package sdk.core.app.event;

/**
 * Posted when an ad of a placement has been shown.
 */
public class ShownEvent {
    public final int placement;
    /**
     * The key is stored unchecked and may be null.
     */
    public final String key;

    public ShownEvent(int placement, String key) {
        this.placement = placement;
        this.key = key;
    }
}
