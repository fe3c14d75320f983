package app.strategy;

public interface StrategyAction {
    /**
     * Receives the strategy that answered and the action it answered.
     */
    void perform(Strategy strategy, ActionEvent event);
}
