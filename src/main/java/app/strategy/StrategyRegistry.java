package app.strategy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.strategy.impl.DailyChallengeStrategy;

/**
 * The app's strategies: the daily challenge notification, which asks for the given level.
 */
public class StrategyRegistry implements StrategySource {
    private final Context context;
    private final int level;

    public StrategyRegistry(Context context, int level) {
        // The application context is kept so that strategies hold no activity.
        this.context = context.getApplicationContext();
        this.level = level;
    }

    @Override
    public List<Strategy> getStrategies() {
        List<Strategy> strategies = new ArrayList<>();
        // Each call builds a new strategy, so its shown time starts at 0.
        strategies.add(new DailyChallengeStrategy(context, level));
        return strategies;
    }
}
