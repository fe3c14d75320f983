package app.strategy;

/**
 * Keeps the registered source of strategies.
 */
public class StrategySourceHolder {
    private StrategySource source;

    public void register(StrategySource source) {
        this.source = source;
    }

    public StrategySource getSource() {
        // This is null until register is called. A later register replaces the earlier source.
        return source;
    }
}
