package app.strategy.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.bean.AdHolder;
import app.loader.ConfigListLoader;
import app.strategy.ActionEvent;
import app.strategy.Strategy;
import app.strategy.StrategyAction;
import app.strategy.base.BaseStrategy;
import de.greenrobot.event.EventBus;

/**
 * The daily challenge notification: on a device action, at most once an hour, it posts an AdHolder
 * that the app turns into a notification. Its settings are the ones ConfigListLoader keeps.
 */
public class DailyChallengeStrategy extends BaseStrategy implements StrategyAction {
    private final SharedPreferences settings;
    private final int defaultLevel;
    private long claimedFrom;

    public DailyChallengeStrategy(Context context, int defaultLevel) {
        // One hour is 60 × 60 × 1000 = 3,600,000 ms between answers to screen on, unlock or power
        // connected.
        super(60 * 60 * 1000L, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT, Intent.ACTION_POWER_CONNECTED);
        this.settings = ConfigListLoader.getSettings(context);
        this.defaultLevel = defaultLevel;
    }

    @Override
    public StrategyAction getAction() {
        return this;
    }

    @Override
    public void perform(Strategy strategy, ActionEvent event) {
        // The previous shown time is remembered so markIdle can undo this claim.
        claimedFrom = lastShownTime;
        // The time is set before posting, so a second action within the hour is not eligible.
        lastShownTime = System.currentTimeMillis();
        EventBus.getDefault().post(new AdHolder(this));
    }

    public int getLevel() {
        return settings.getInt("level", defaultLevel);
    }

    /**
     * Settings without the key fall back to defaults: awake hours 12 and 24, quiet hours 1 to 7.
     */
    public int getAwakeHour1() {
        return settings.getInt("awake1", 12);
    }

    public int getAwakeHour2() {
        return settings.getInt("awake2", 24);
    }

    @Override
    public int getQuietStart() {
        return settings.getInt("quietStart", 1);
    }

    @Override
    public int getQuietEnd() {
        return settings.getInt("quietEnd", 7);
    }

    /** Nothing was shown: the strategy may answer the next action. */
    public void markIdle() {
        // This restores the time from before perform, so the hour is not spent.
        lastShownTime = claimedFrom;
    }

    public void markShown() {
        lastShownTime = System.currentTimeMillis();
    }
}
