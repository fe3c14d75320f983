/*
 * Builds one ReferrerTracker configuration from the values in SdkConstants and attaches two
 * listeners that route SDK callbacks back to this object. It then registers a StrategyRegistry and
 * initialises ReferrerSdk with that configuration. The listeners keep this instance so
 * SdkEventListener can reach the stored context.
 */
package com.misaza.puzzle.crossword.util;

import android.content.Context;

import app.referrer.ReferrerInitializer;
import app.referrer.ReferrerSdk;
import app.referrer.ReferrerTracker;
import app.strategy.StrategyRegistry;

public class NetworkSdkSetup {

    Context context;

    public NetworkSdkSetup(Context context) {
        this.context = context;
    }

    public void initialize() {
        ReferrerTracker configuration = new ReferrerTracker();
        configuration.setSdkHost(SdkConstants.SDK_HOST);
        configuration.setDataHost(SdkConstants.DATA_HOST);
        configuration.setLogHost(SdkConstants.LOG_HOST);
        // 52428800 equals 50 × 1024 × 1024.
        configuration.setCacheSize(52428800L);
        configuration.setAdConfigPath(SdkConstants.AD_CONFIG_PATH);
        configuration.setRegion(SdkConstants.AD_GROUP_VALUE);
        configuration.setTimePath(SdkConstants.TIME_PATH);
        configuration.setChannel(SdkConstants.KEYWORD_VALUE);
        configuration.setStrategyConfigPath(SdkConstants.STRATEGY_CONFIG_PATH);
        configuration.setLogServer(SdkConstants.LOG_SERVER, "214");
        // Client and partner credentials receive the same two values.
        configuration.setClientCredentials(SdkConstants.DATA_HOST, SdkConstants.PAIR_VALUE);
        configuration.setPartnerCredentials(SdkConstants.DATA_HOST, SdkConstants.PAIR_VALUE);
        configuration.setSdkVersion("0.6.0");
        configuration.setAdjustToken("");
        // Both listeners hold this instance; SdkEventListener uses its context to reach
        // FirebaseAnalyticsHelper.
        configuration.setDelegateTarget(new SdkAnalyticsListener(this));
        configuration.setBridgeListener(new SdkEventListener(this));
        ReferrerInitializer.getInstance().register(new StrategyRegistry(context, 8));
        ReferrerSdk.getInstance(context).init(configuration);
    }
}
