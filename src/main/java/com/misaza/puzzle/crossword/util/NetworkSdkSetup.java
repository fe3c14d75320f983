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
        configuration.setSource(SdkConstants.SDK_HOST);
        configuration.setCampaign(SdkConstants.DATA_HOST);
        configuration.setMedium(SdkConstants.LOG_HOST);
        configuration.setClickTime(52428800L);
        configuration.setContent(SdkConstants.AD_CONFIG_PATH);
        configuration.setAdGroup(SdkConstants.AD_GROUP_VALUE);
        configuration.setReferrerUrl(SdkConstants.TIME_PATH);
        configuration.setKeyword(SdkConstants.KEYWORD_VALUE);
        configuration.setTerm(SdkConstants.STRATEGY_CONFIG_PATH);
        configuration.putParam(SdkConstants.LOG_SERVER, "214");
        configuration.putPair(SdkConstants.DATA_HOST, SdkConstants.PAIR_VALUE);
        configuration.putExtra(SdkConstants.DATA_HOST, SdkConstants.PAIR_VALUE);
        configuration.setVersion("0.6.0");
        configuration.setReferrer("");
        configuration.setDelegateTarget(new SdkAnalyticsListener(this));
        configuration.setBridgeListener(new SdkEventListener(this));
        ReferrerInitializer.getInstance().register(new StrategyRegistry(context, 8));
        ReferrerSdk.getInstance(context).init(configuration);
    }
}
