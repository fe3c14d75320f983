package sdk.core.app.event;

/**
 * Posted when an ad logs an impression.
 */
public class ImpressionEvent {
    /**
     * The price is stored as given; no range or sign is enforced.
     */
    public final double price;

    public ImpressionEvent(double price) {
        this.price = price;
    }
}
