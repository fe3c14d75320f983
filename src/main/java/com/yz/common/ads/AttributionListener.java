package com.yz.common.ads;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import app.prefs.BasePrefs;

final class AttributionListener implements OnAttributionChangedListener {
    final Context context;

    AttributionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        String source = BasePrefs.getInstance(context).getSourceReturnFromServer();
        if (!TextUtils.isEmpty(source)) return;
        if (attribution != null) {
            new Thread(new AttributionTask(AttributionListener.this, attribution)).start();
        }
    }
}
