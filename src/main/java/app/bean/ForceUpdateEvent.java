package app.bean;

public class ForceUpdateEvent {
    public final boolean forceUpdate;

    /**
     * UpdateScheduler posts this, and both its callers pass true.
     */
    public ForceUpdateEvent(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
