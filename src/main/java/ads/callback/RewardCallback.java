package ads.callback;

/**
 * Listeners of this type also get reward and close calls from rewarded adapters.
 */
public interface RewardCallback extends AdEventCallback{
    /**
     * for reward ad
     * Called when reward event is completed
     */
    void onRewarded();

    /**
     * for reward ad
     * Called when reward ad is closed or dismiss.
     */
    void onRewardClosed();
}
