package com.yz.base.ptoes;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.strategy.ActionEvent;
import app.strategy.Strategy;
import app.strategy.StrategyAction;
import app.strategy.StrategyManager;

import java.util.List;

public class LiSS extends IntentService {
    public LiSS() {
        super(LiSS.class.getName());
    }

    /**
     * 执行策略动作
     */
    public static void dispatch(Context context, String actionName) {
        ActionEvent event = new ActionEvent(actionName);
        Handler handler = new Handler();
        List<Strategy> strategies = StrategyManager.getInstance(context.getApplicationContext()).getEligibleStrategies(event);
        if (strategies != null) {
            for (Strategy strategy : strategies) {
                StrategyAction action = strategy.getAction();
                if (action != null) {
                    handler.post(new ActionTask(action, strategy, event));
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        String actionName = intent.getStringExtra("extra_action");
        dispatch(this, actionName);
    }
}
