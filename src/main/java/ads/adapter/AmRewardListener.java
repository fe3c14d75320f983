/*
 * Relays the reward and close callbacks of a loaded AdMob rewarded ad to the manager's listener
 * when it implements RewardCallback. When manager.state is 1000 it also posts AdRewardEvent or
 * RewardClosedEvent on the event bus, keyed by AdLoader.lastAdId and the ad unit URL.
 */
package ads.adapter;

import ads.callback.RewardCallback;
import app.ads.adapter.AdmobRewardedAdapter;
import de.greenrobot.event.EventBus;
import events.AdRewardEvent;
import events.RewardClosedEvent;
import app.ads.loader.AdLoader;

class AmRewardListener implements AdmobRewardedAdapter.RewardListener {

    final AmRewardLoadListener loadListener;

    AmRewardListener(AmRewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onRewarded() {
        // Nothing is called when the manager or its listener is null, or when the listener is not
        // a RewardCallback.
        if (loadListener.adapter.manager != null
                && loadListener.adapter.manager.getListener() != null) {

            if (loadListener.adapter.manager.getListener() instanceof RewardCallback) {
                ((RewardCallback) loadListener.adapter.manager.getListener()).onRewarded();
            }
        }

        // event bus
        if (loadListener.adapter.manager != null && loadListener.adapter.manager.state == 1000) {
            EventBus.getDefault().post(new AdRewardEvent(AdLoader.lastAdId, loadListener.adapter.config.getUrl()));
        }
    }

    @Override
    public void onRewardedAdClosed() {
        // Mirrors onRewarded, but calls onRewardClosed and posts RewardClosedEvent.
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
