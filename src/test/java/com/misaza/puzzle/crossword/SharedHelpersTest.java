package com.misaza.puzzle.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.misaza.puzzle.crossword.api.interceptor.DeviceInfoInterceptor;
import com.misaza.puzzle.crossword.message.ConfigResult;
import com.misaza.puzzle.crossword.service.ConfigResultRequest;
import com.misaza.puzzle.crossword.service.DeviceInfoHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Collections;

import app.cache.CacheApi;
import app.cache.CacheManager;
import app.codec.ByteScrambler;
import app.prefs.BasePrefs;
import app.prefs.DeviceInfo;
import app.net.SdkRequest;
import okhttp3.Interceptor;
import okhttp3.Request;
import server.GameServer;

/** The cache, the encoded headers and the kept source that every request rests on. */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    private GameServer server;
    private Context app;

    @Before
    public void start() throws Exception {
        server = Harness.server();
        app = MyApplication.instance;
    }

    /**
     * Polls up to 50 times 20 ms, about a second, because the kept message may not be readable at
     * once. Gives null if it never appears.
     */
    private static ConfigResult await(ConfigResultRequest request) throws Exception {
        for (int i = 0; i < 50; i++) {
            ConfigResult kept = request.fetchCacheOnly("");
            if (kept != null) {
                return kept;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void keptMessageSurvivesAReopenAndExpiredOneIsAskedAgain() throws Exception {
        // Kept for 60 000 ms, long enough to outlive the test.
        CacheApi.putMessage("temp", 60_000L, new ConfigResult().setValue("{\"kept\":1}"), ConfigResultRequest.API_PATH, "");
        assertEquals("{\"kept\":1}", await(new ConfigResultRequest(app)).getValue());
        // a new process opens the cache again from its files
        ReflectionHelpers.setStaticField(CacheManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CacheManager.class, "cacheDir", null);
        assertEquals("{\"kept\":1}", new ConfigResultRequest(app).fetchCacheOnly("").getValue());
        // Served from the cache: the server was never asked.
        assertFalse(server.requests.toString().contains("/config/gips"));

        // A 1 ms lifetime plus the 300 ms sleep leaves this message expired, so fetchWithCache
        // must ask the server.
        CacheApi.putMessage("temp", 1L, new ConfigResult().setValue("{\"old\":1}"), ConfigResultRequest.API_PATH, "");
        Thread.sleep(300);
        String fresh = new ConfigResultRequest(app).fetchWithCache("").getValue();
        assertEquals(50, new JSONObject(fresh).getJSONObject("config").getInt("hint_price"));
        assertTrue(server.requests.toString().contains("GET /config/gips"));
        // A key never stored gives null.
        assertNull(new ConfigResultRequest(app).fetchCacheOnly("unknown"));
    }

    private static JSONObject decode(String header) throws Exception {
        // Undoes the header encoding: Base64 without line breaks, then ByteScrambler with -15.
        return new JSONObject(ByteScrambler.scramble(new String(Base64.decode(header, Base64.NO_WRAP)), -15));
    }

    @Test
    public void deviceHeadersDecodeToTheirJson() throws Exception {
        JSONObject token = decode(SdkRequest.buildTokenPayload(app, true, "brf", Collections.singletonMap("lvl", "12")));
        assertEquals(DeviceInfo.getUid(app), token.getString("ud"));
        assertEquals("google_play", token.getString("cn"));
        assertEquals("1", token.getString("cv"));
        assertEquals("12", token.getString("lvl"));
        assertEquals(false, token.getBoolean("hb"));
        JSONObject info = decode(DeviceInfoHelper.buildEncodedDeviceInfo(app));
        assertEquals(DeviceInfo.getUid(app), info.getString("ud"));
        assertEquals("google_play", info.getString("cn"));
        assertEquals(android.os.Build.MODEL, info.getString("de"));
        // the API client's requests carry it too
        Request[] sent = new Request[1];
        // The proxy chain answers request(), which has no arguments, with a request to the server.
        // proceed(request) is captured and returns null.
        new DeviceInfoInterceptor(app).intercept((Interceptor.Chain) Proxy.newProxyInstance(Interceptor.Chain.class.getClassLoader(),
                new Class<?>[]{Interceptor.Chain.class}, (proxy, method, args) -> {
                    if (args == null) {
                        return new Request.Builder().url(server.url()).build();
                    }
                    sent[0] = (Request) args[0];
                    return null;
                }));
        // The device info is expected as the first header added.
        assertEquals(android.os.Build.MODEL, decode(sent[0].headers().value(0)).getString("de"));
    }

    @Test
    public void sourceFromServerIsKeptEncoded() {
        BasePrefs prefs = BasePrefs.getInstance(app);
        // Gives an empty string, not null, before anything is kept.
        assertEquals("", prefs.getSourceReturnFromServer());
        prefs.setSourceFromServer("{\"source\":\"adjust\",\"campaign\":\"winter & words\"}");
        assertEquals("{\"source\":\"adjust\",\"campaign\":\"winter & words\"}", prefs.getSourceReturnFromServer());
        // The stored value must not contain the plain text.
        assertFalse(BasePrefs.getPrefs(app).getString("SR_FR_SV", "").contains("adjust"));
    }
}
