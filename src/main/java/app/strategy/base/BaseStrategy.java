package app.strategy.base;

import app.strategy.Strategy;

/**
 * A strategy with quiet hours: the hours of day they start and end.
 */
public abstract class BaseStrategy extends Strategy {
    protected BaseStrategy(long intervalMillis, String... actions) {
        super(intervalMillis, actions);
    }

    /**
     * Strategy's eligibility check never consults these quiet hours.
     */
    public abstract int getQuietStart();

    public abstract int getQuietEnd();
}
