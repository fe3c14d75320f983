package com.misaza.puzzle.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.misaza.puzzle.crossword.adbridge.UnityAdBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.adapter.AdAdapter;
import ads.adapter.AdxInterstitialAdapter;
import ads.adapter.AmVideoAdapter;
import ads.adapter.FbInterstitialAdapter;
import ads.callback.AdEventCallback;
import app.ads.AdCache;
import app.ads.AdManager;
import app.ads.adapter.AdRank;
import app.ads.loader.AdLoader;
import app.ads.model.Item;
import app.ads.remote.ConfigFetcher;
import server.GameServer;

/** Job 9: ads from the game's calls, through the mediation and the ad stand-ins, back to the game. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {
    private GameServer server;
    private UnityPlayerActivity activity;

    @Before
    public void startApp() throws Exception {
        server = Harness.server();
        activity = Harness.launch(new Intent(Intent.ACTION_MAIN));
        // The cache is a singleton that outlives each test, so ads kept by an earlier test are
        // dropped.
        AdCache.getInstance().adsByPlacement.clear();
    }

    private void awaitAdConfig() throws Exception {
        // This polls up to 50 times at 100 ms, about five seconds, then goes on even with no
        // config.
        for (int i = 0; i < 50 && new ConfigFetcher(MyApplication.instance).fetchConfig() == null; i++) {
            Harness.settle(100);
        }
    }

    @Test
    public void rewardedAdLoadsShowsRewardsAndCloses() throws Exception {
        awaitAdConfig();
        UnityAdBridge.loadAd(1);
        Harness.settle(1000);
        assertTrue(UnityAdBridge.isAdLoaded(1));
        assertTrue(UnityAdBridge.isAdLoadedWhenShow(1));
        UnityAdBridge.showAd(1);
        // The reward message must come before the close message, and each carries the placement.
        assertEquals("1", Harness.awaitMessage("OnAdRewarded", 2000));
        assertEquals("1", Harness.awaitMessage("OnAdClosed", 2000));
        Harness.settle(500);
        // the best of the waterfall was shown and its impression logged
        assertTrue(server.requests.toString().contains("\"nt\":\"fb\",\"lg\":\"imp\",\"k\":\"fb-rewarded-1\""));
    }

    @Test
    public void interstitialShowsClosesAndALoadInCooldownTellsLoaded() throws Exception {
        awaitAdConfig();
        UnityAdBridge.loadAd(2);
        Harness.settle(1000);
        assertTrue(UnityAdBridge.isAdLoaded(2));
        UnityAdBridge.loadAd(1);
        Harness.settle(1000);
        // A second load during the cooldown is answered with OnAdLoaded.
        UnityAdBridge.loadAd(1);
        assertEquals("1", Harness.awaitMessage("OnAdLoaded", 5000));
        UnityAdBridge.showAd(2);
        // Placement 2 closes with the message 1002.
        assertEquals("1002", Harness.awaitMessage("OnAdClosed", 2000));
    }

    @Test
    public void facebookModeShowsTheReadyFacebookAds() throws Exception {
        awaitAdConfig();
        String ads = new String(Files.readAllBytes(Paths.get("stubs/server/data/ads.json")), StandardCharsets.UTF_8);
        // The mode becomes 10 and every first ad becomes Facebook, e.g. "am", "key":
        // "am-rewarded-first" turns into "fb", "key": "fb-rewarded-first". The other rewarded
        // Facebook key is blanked.
        server.served.put("ads.json", ads.replace("\"mode\": 1,", "\"mode\": 10,")
                .replaceAll("\"\\w+\", \"key\": \"\\w+-(\\w+)-first\"", "\"fb\", \"key\": \"fb-$1-first\"")
                .replace("\"fb-rewarded-1\"", "\"\""));
        // The config is fetched again so the edited ads.json applies before the loads.
        new ConfigFetcher(MyApplication.instance).fetchFromNetwork();
        UnityAdBridge.loadAd(1);
        UnityAdBridge.loadAd(2);
        Harness.settle(1000);
        assertTrue(UnityAdBridge.isAdLoaded(1) && UnityAdBridge.isAdLoaded(2));
        UnityAdBridge.showAd(1);
        assertEquals("1", Harness.awaitMessage("OnAdRewarded", 2000));
        assertEquals("1", Harness.awaitMessage("OnAdClosed", 2000));
        UnityAdBridge.showAd(2);
        assertEquals("1002", Harness.awaitMessage("OnAdClosed|1002", 2000));
    }

    /** The placement's waterfall in the given mode, without its first ads; the callbacks its manager makes. */
    private List<String> startInMode(String mode, String ads) throws Exception {
        // String.replace switches every "mode": 1, in the data, not just the first.
        server.served.put("ads.json", ads.replace("\"mode\": 1,", "\"mode\": " + mode + ","));
        new ConfigFetcher(MyApplication.instance).fetchFromNetwork();
        List<String> calls = new ArrayList<>();
        AdManager manager = new AdManager(activity, 1001);
        // A dynamic proxy records every callback by method name, so no AdEventCallback stub has to
        // be written.
        manager.setListener((AdEventCallback) Proxy.newProxyInstance(AdEventCallback.class.getClassLoader(),
                new Class<?>[]{AdEventCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        manager.start();
        // Only callbacks made within this one second are returned.
        Harness.settle(1000);
        return calls;
    }

    @Test
    public void loadModesEndWhenTheirAdsAreSkipped() throws Exception {
        awaitAdConfig();
        String ads = new String(Files.readAllBytes(Paths.get("stubs/server/data/ads.json")), StandardCharsets.UTF_8);
        // mode 5 loads none of the free ads; the others fail
        assertTrue(startInMode("5", ads.replace("\"value\": 3.0", "\"value\": 0")
                .replaceAll("\"key\": \"\\w+-rewarded-\\d\"", "\"key\": \"\"")).contains("onCode"));
        // mode 1 goes no further than a free ad
        assertTrue(startInMode("1", ads.replaceAll("\"value\": [\\d.]+", "\"value\": 0")).contains("onCode"));
    }

    @Test
    public void adapterIsChosenByNetworkAndType() throws Exception {
        AdManager manager = new AdManager(activity, 1001);
        // The network and the type together choose the adapter. Unity at type 5 and am at type 3
        // have no adapter, so the result is null.
        assertTrue(AdAdapter.createAdapter(manager, 1001, 1, item("fb", "k", 1f), false) instanceof FbInterstitialAdapter);
        assertTrue(AdAdapter.createAdapter(manager, 1001, 1, item("adx", "k", 1f), false) instanceof AdxInterstitialAdapter);
        assertTrue(AdAdapter.createAdapter(manager, 1001, 5, item("am", "k", 1f), false) instanceof AmVideoAdapter);
        assertNull(AdAdapter.createAdapter(manager, 1001, 5, item("unity", "k", 1f), false));
        assertNull(AdAdapter.createAdapter(manager, 1001, 3, item("am", "k", 1f), false));
    }

    @Test
    public void adWithEmptyUnitIdFailsToLoad() throws Exception {
        AdManager manager = new AdManager(activity, 1002);
        manager.setState(2);
        AdAdapter.createAndLoad(manager, 1002, 1, item("am", "", 1f), false);
        Harness.settle(300);
        // An empty unit id leaves nothing in the cache.
        assertNull(AdCache.getInstance().peekAd(1002));
        AdAdapter.createAndLoad(manager, 1002, 1, item("am", "am-unit", 1f), false);
        Harness.settle(300);
        // The loaded ad's name is its unit id.
        assertEquals("am-unit", AdCache.getInstance().peekAd(1002).name);
    }

    @Test
    public void cacheRanksPreferredThenPriceAndDropsExpired() {
        AdCache cache = AdCache.getInstance();
        long now = System.currentTimeMillis();
        AdRank cheap = new AdRank(null, "cheap", false, 1f, now, 0);
        AdRank rich = new AdRank(null, "rich", false, 3f, now, 1);
        AdRank preferred = new AdRank(null, "preferred", true, 2f, now, 2);
        // This ad is 31 minutes old. Although it is preferred and priced highest, it must never be
        // picked.
        AdRank stale = new AdRank(null, "stale", true, 9f, now - 31 * 60 * 1000L, 3);
        cache.addAd(7, cheap);
        cache.addAd(7, rich);
        // When no ad is preferred, the higher price wins.
        assertSame(rich, cache.peekAd(7));
        cache.addAd(7, preferred);
        cache.addAd(7, stale);
        // A preferred ad beats a richer ad that is not preferred.
        assertSame(preferred, cache.peekAd(7));
        assertSame(preferred, cache.getReadyAd(7));
        cache.removeAd(7, preferred);
        assertSame(rich, cache.peekAd(7));
        // getReadyAd returns only a preferred, unexpired ad, while peekAd still returns the best
        // of the rest.
        assertNull(cache.getReadyAd(7));
    }

    @Test
    public void waterfallTakesTheBandAroundTheFloorAndTheForcedAds() throws Exception {
        AdLoader loader = new AdLoader(activity, 1);
        // selectCandidates is private and is reached by name, so renaming it or changing its
        // parameter types breaks this test.
        Method select = AdLoader.class.getDeclaredMethod("selectCandidates", List.class, double.class, int.class, int.class);
        select.setAccessible(true);
        // Each key equals its rating, so the expected keys read as the ratings chosen.
        List<Item> candidates = new ArrayList<>(Arrays.asList(item("a", "1", 1f), item("b", "2", 2f),
                item("c", "3", 3f), item("d", "4", 4f), item("e", "5", 5f)));
        assertEquals(names("2", "3", "4"), names(select.invoke(loader, candidates, 2.5, 2, 1)));
        assertEquals(names("2", "4", "5"), names(select.invoke(loader, candidates, 3.0, 2, 1)));
        assertEquals(names("1", "2"), names(select.invoke(loader, candidates, 0.5, 2, 1)));
    }

    private static Item item(String network, String key, float rating) {
        // The title carries the network and the URL carries the key, which is how the adapters and
        // NetworkAdHelper read an item.
        return new Item().setTitle(network).setUrl(key).setRating(rating);
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(Object items) {
        List<String> names = new ArrayList<>();
        for (Item item : (List<Item>) items) {
            names.add(item.getUrl());
        }
        return names;
    }

    private static List<String> names(String... keys) {
        return Arrays.asList(keys);
    }
}
