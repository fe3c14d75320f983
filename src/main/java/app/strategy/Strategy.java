package app.strategy;

import java.util.Arrays;
import java.util.List;

/**
 * A strategy answers some device actions with its action, at most once an interval.
 */
public abstract class Strategy {
    private final List<String> actions;
    private final long intervalMillis;
    protected long lastShownTime;

    protected Strategy(long intervalMillis, String... actions) {
        this.intervalMillis = intervalMillis;
        this.actions = Arrays.asList(actions);
    }

    public abstract StrategyAction getAction();

    /** Whether the strategy answers this action now. */
    public boolean isEligible(ActionEvent event, long now) {
        // A null event never matches. Since lastShownTime starts at 0, the first matching action
        // passes. After that, the interval must have elapsed since the last showing.
        return event != null && actions.contains(event.action) && now - lastShownTime >= intervalMillis;
    }
}
