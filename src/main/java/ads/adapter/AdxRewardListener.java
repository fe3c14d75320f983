/*
 * Relays the reward and close callbacks of a loaded Adx rewarded ad to the manager's listener when
 * it implements RewardCallback. When manager.state is 1000 it also posts an event bus event. It
 * reaches the adapter, config and manager through the AdxRewardLoadListener that created it.
 */
package ads.adapter;

import ads.callback.RewardCallback;
import app.ads.adapter.AdxRewardedAdapter;
import de.greenrobot.event.EventBus;
import events.AdRewardEvent;
import events.RewardClosedEvent;
import app.ads.loader.AdLoader;

class AdxRewardListener implements AdxRewardedAdapter.RewardListener {

    final AdxRewardLoadListener loadListener;

    AdxRewardListener(AdxRewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onRewarded() {
        loadListener.adapter.logEvent("onRewarded");
        // The null checks and the instanceof check make the listener optional; a listener that is
        // only an AdEventCallback gets no reward call.
        if (loadListener.adapter.manager != null
                && loadListener.adapter.manager.getListener() != null) {

            if (loadListener.adapter.manager.getListener() instanceof RewardCallback) {
                ((RewardCallback) loadListener.adapter.manager.getListener()).onRewarded();
            }
        }

        // event bus
        if (loadListener.adapter.manager != null && loadListener.adapter.manager.state == 1000) {
            // The event is keyed by the static AdLoader.lastAdId and the ad unit URL, not by
            // placeId.
            EventBus.getDefault().post(new AdRewardEvent(AdLoader.lastAdId, loadListener.adapter.config.getUrl()));
        }
    }

    @Override
    public void onRewardedAdClosed() {
        loadListener.adapter.logEvent("closed");
        // Uses the same two-step delivery as onRewarded: the direct listener first, then the bus
        // event only for state 1000.
        if (loadListener.adapter.manager != null
                && loadListener.adapter.manager.getListener() != null) {

            if (loadListener.adapter.manager.getListener() instanceof RewardCallback) {
                ((RewardCallback) loadListener.adapter.manager.getListener()).onRewardClosed();
            }
        }

        // event bus
        if (loadListener.adapter.manager != null && loadListener.adapter.manager.state == 1000) {
            EventBus.getDefault().post(new RewardClosedEvent(AdLoader.lastAdId, loadListener.adapter.config.getUrl()));
        }
    }

}
