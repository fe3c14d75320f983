package app.bean;

import app.strategy.impl.DailyChallengeStrategy;

/**
 * Posted by the daily challenge strategy; the app decides whether to show its notification.
 */
public class AdHolder {
    public final DailyChallengeStrategy strategy;

    /**
     * The receiver reads the strategy from here. Null is not rejected.
     */
    public AdHolder(DailyChallengeStrategy strategy) {
        this.strategy = strategy;
    }
}
