package com.yz.base.ptoes;

import app.strategy.ActionEvent;
import app.strategy.Strategy;
import app.strategy.StrategyAction;

final class ActionTask implements Runnable {
    final StrategyAction action;
    final Strategy strategy;
    final ActionEvent event;

    ActionTask(StrategyAction action, Strategy strategy, ActionEvent event) {
        this.action = action;
        this.strategy = strategy;
        this.event = event;
    }

    @Override
    public void run() {
        action.perform(strategy, event);
    }
}
