package com.yz.ad.inhouse.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ad.offers.InstallTracker;
import ad.offers.store.LogRecordStore;
import ad.offers.store.LogRecord;
import app.tracking.AdTracker;
import app.bridge.BridgeManager;
import app.core.data.event.PackageAddedEvent;

import de.greenrobot.event.EventBus;

/**
 * 安装广播接收器
 */
public class FeIR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) return;
        boolean isAdded = intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED);
        if (isAdded) {
            String packageName = intent.getData().getSchemeSpecificPart();
            if (packageName != null && !packageName.isEmpty()) {
                LogRecord logRecord = LogRecordStore.findRecord(context, packageName);
                if (logRecord != null) {
                    AdTracker.track(context, "tr", "inst", "tr",
                            Integer.valueOf(logRecord.sourceId), logRecord.referrer, logRecord.trackType);
                    LogRecordStore.deleteRecord(context, logRecord.recordId);
                    int cid = TextUtils.isEmpty(logRecord.campaignId) ? 0 : Integer.valueOf(logRecord.campaignId);
                    if (cid > 0) {
                        InstallTracker.sendInstallTrack(context, logRecord.installSource, logRecord.campaignId,
                                logRecord.packageSource, logRecord.installTime);
                    }
                    if (!TextUtils.isEmpty(logRecord.eventName)) {
                        String eventLabel = packageName + "_" + logRecord.eventSuffix;
                        if (!TextUtils.isEmpty(logRecord.campaignId))
                            eventLabel = logRecord.campaignId + "_" + logRecord.eventSuffix;
                        String eventName = logRecord.eventName;
                        BridgeManager.getInstance().sendEvent(eventName, "install", eventLabel);
                    } else if (logRecord.trackType == 100) {
                        BridgeManager.getInstance().sendEvent("igfa", "int", packageName);
                    }
                }
                PackageAddedEvent event = new PackageAddedEvent(packageName);
                EventBus.getDefault().post(event);
            }
        }
    }
}
