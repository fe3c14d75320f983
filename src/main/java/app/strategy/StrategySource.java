package app.strategy;

import java.util.List;

public interface StrategySource {
    /**
     * When added to StrategyManager, the returned strategies replace any of the same class.
     */
    List<Strategy> getStrategies();
}
