package app.strategy.base;

import app.strategy.Strategy;

/**
 * A strategy with quiet hours: getWeight is the hour they start, getDailyLimit the hour they end.
 */
public abstract class BaseStrategy extends Strategy {
    protected BaseStrategy(long intervalMillis, String... actions) {
        super(intervalMillis, actions);
    }

    public abstract int getWeight();

    public abstract int getDailyLimit();
}
