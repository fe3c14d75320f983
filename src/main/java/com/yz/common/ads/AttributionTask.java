package com.yz.common.ads;

import com.adjust.sdk.AdjustAttribution;

import app.config.UpdateScheduler;

class AttributionTask implements Runnable {
    final AttributionListener listener;
    final AdjustAttribution attribution;

    AttributionTask(AttributionListener listener, AdjustAttribution attribution) {
        this.listener = listener;
        this.attribution = attribution;
    }

    @Override
    public void run() {
        try {
            String json = AdjustHelper.toJson(attribution);
            UpdateScheduler.saveAndRequest(listener.context, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
