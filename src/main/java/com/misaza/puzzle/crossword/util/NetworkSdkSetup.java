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
        configuration.setSource(SdkConstants.SOURCE_VALUE);
        configuration.setCampaign(SdkConstants.CAMPAIGN_VALUE);
        configuration.setMedium(SdkConstants.MEDIUM_VALUE);
        configuration.setClickTime(52428800L);
        configuration.setContent(SdkConstants.CONTENT_VALUE);
        configuration.setAdGroup(SdkConstants.AD_GROUP_VALUE);
        configuration.setReferrerUrl(SdkConstants.REFERRER_URL_VALUE);
        configuration.setKeyword(SdkConstants.KEYWORD_VALUE);
        configuration.setTerm(SdkConstants.TERM_VALUE);
        configuration.putParam(SdkConstants.PARAM_KEY, "214");
        configuration.putPair(SdkConstants.CAMPAIGN_VALUE, SdkConstants.PAIR_VALUE);
        configuration.putExtra(SdkConstants.CAMPAIGN_VALUE, SdkConstants.PAIR_VALUE);
        configuration.setVersion("0.6.0");
        configuration.setReferrer("");
        configuration.setDelegateTarget(new SdkAnalyticsListener(this));
        configuration.setBridgeListener(new SdkEventListener(this));
        ReferrerInitializer.getInstance().register(new StrategyRegistry(context, 8));
        ReferrerSdk.getInstance(context).init(configuration);
    }
}
