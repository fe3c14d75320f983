/*
 * Holds the strings that NetworkSdkSetup passes to the SDK configuration, along with others. They
 * are kept Base64-encoded in source and decoded to UTF-8 text in static initialisers when the
 * class is first loaded.
 */
package com.misaza.puzzle.crossword.util;

import app.codec.Base64Codec;

public class SdkConstants {
    public static final String SDK_HOST = decodeBase64("aHR0cDovL3NkYS5kYWlseWNyb3NzeXdvcmQuY29t");
    public static final String DATA_HOST = decodeBase64("aHR0cDovL21hcmtldC5kYWlseWNyb3NzeXdvcmQuY29t");
    public static final String LOG_HOST = decodeBase64("aHR0cDovL2FwaS5kYWlseWNyb3NzeXdvcmQuY29t");
    public static final String FALLBACK_VALUE = decodeBase64("aHR0cHM6Ly9hcHAuaGFwcHlmaXNoLWluYy5jb20=");
    public static final String STRATEGY_CONFIG_PATH = decodeBase64("Y2ZnL2dnY2xweg==");
    public static final String AD_GROUP_VALUE = decodeBase64("Y29uZmlnL2luaXQ=");
    public static final String TIME_PATH = decodeBase64("Y29uZmlnL3Rzc2Nh");
    public static final String KEYWORD_VALUE = decodeBase64("cHVzaC9tZXNzYWdl");
    public static final String EXTRA_VALUE = decodeBase64("bG9nL3JlY29yZA==");
    public static final String AD_CONFIG_PATH = decodeBase64("Y2ZnL21kdHB6");
    public static final String SECONDARY_EXTRA_VALUE = decodeBase64("L2xvZy9kYXRhMQ==");
    public static final String LOG_SERVER = decodeBase64("aHR0cHM6Ly9zYS51bmlvbnN0YXRpc3RpY3MuY29t");
    public static final String ATTRIBUTION_CHECK_PATH = decodeBase64("c3RhdC9hZmNoZWNr");
    public static final String PAIR_VALUE = decodeBase64("bG9nL3NlbmQ=");

    /**
     * Every constant above goes through this, passing the charset name "utf8" to Base64Codec.
     */
    public static String decodeBase64(String base64Str) {
        return Base64Codec.decode(base64Str,"utf8");
    }
}
