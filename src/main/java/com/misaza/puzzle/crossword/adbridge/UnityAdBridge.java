/*
 * Static API called from Unity scripts. Queries return AdController results directly on the
 * calling thread. loadAd, showAd and logMsg are instead queued on the activity's UI thread inside
 * a SafeRunnable. The onAd* methods send events back to the Unity object AdBridge(Clone), with the
 * ad id passed as a string.
 */
package com.misaza.puzzle.crossword.adbridge;

import android.app.Activity;

import com.misaza.puzzle.crossword.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class UnityAdBridge {

    public static boolean isAdLoaded(int adId) {
        return AdController.hasLoadedAd(adId);
    }

    public static boolean isLoadAdOnVideoClose(int adId) {
        return AdController.shouldLoadAfterClose(adId);
    }

    public static void loadAd(int adId) {
        runSafelyOnUiThread(new LoadAdTask(adId));
    }

    public static boolean isAdLoadedWhenShow(int adId) {
        return AdController.isAdReadyToShow(adId);
    }

    public static void onAdLoaded(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge(Clone)", "OnAdLoaded", String.valueOf(adId));
    }

    public static void onAdFailure(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge(Clone)", "OnAdFailure", String.valueOf(adId));
    }

    public static void onAdClosed(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge(Clone)", "OnAdClosed", String.valueOf(adId));
    }

    public static void onAdRewarded(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge(Clone)", "OnAdRewarded", String.valueOf(adId));
    }

    public static void onAdClicked(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge(Clone)", "OnAdClicked", String.valueOf(adId));
    }

    public static void showAd(int adId) {
        // The success flag returned by tryShowAd is not passed back to Unity.
        runSafelyOnUiThread(new ShowAdTask(adId));
    }

    public static void logMsg(String msg) {
        runSafelyOnUiThread(new LogTask(msg));
    }

    private static void runSafelyOnUiThread(Runnable runnable) {
        Activity activity = UnityPlayerActivity.sPlayerActivity;
        // With no activity the request is dropped silently rather than queued.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new SafeRunnable(runnable));
    }

}
