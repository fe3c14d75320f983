package sdk.core.app.event;

/**
 * Posted when an ad is clicked.
 */
public class ClickEvent {
    /**
     * Only the placement is carried, not which ad was clicked.
     */
    public final int placement;

    public ClickEvent(int placement) {
        this.placement = placement;
    }
}
