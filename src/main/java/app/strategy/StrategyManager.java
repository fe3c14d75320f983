package app.strategy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the strategies and picks those that answer an action.
 */
public class StrategyManager {
    private static StrategyManager instance;
    private final List<Strategy> strategies = new ArrayList<>();

    /**
     * The context is not used. One manager serves the whole process.
     */
    public static synchronized StrategyManager getInstance(Context context) {
        if (instance == null) {
            instance = new StrategyManager();
        }
        return instance;
    }

    public synchronized void addStrategies(List<Strategy> added) {
        for (Strategy strategy : added) {
            // Iterating over a copy lets removal happen inside the loop. A new strategy replaces
            // any of the same class, so each class appears at most once.
            for (Strategy old : new ArrayList<>(strategies)) {
                if (old.getClass() == strategy.getClass()) {
                    strategies.remove(old);
                }
            }
            strategies.add(strategy);
        }
    }

    public synchronized List<Strategy> getEligibleStrategies(ActionEvent event) {
        List<Strategy> eligible = new ArrayList<>();
        // One timestamp is used for every strategy, so all are judged at the same instant.
        long now = System.currentTimeMillis();
        for (Strategy strategy : strategies) {
            if (strategy.isEligible(event, now)) {
                eligible.add(strategy);
            }
        }
        return eligible;
    }
}
