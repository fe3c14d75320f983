package com.misaza.puzzle.crossword.util;

import app.codec.Base64Codec;

public class SdkConstants {
    public static final String SOURCE_VALUE = decodeBase64("aHR0cDovL3NkYS5kYWlseWNyb3NzeXdvcmQuY29t");
    public static final String CAMPAIGN_VALUE = decodeBase64("aHR0cDovL21hcmtldC5kYWlseWNyb3NzeXdvcmQuY29t");
    public static final String MEDIUM_VALUE = decodeBase64("aHR0cDovL2FwaS5kYWlseWNyb3NzeXdvcmQuY29t");
    public static final String FALLBACK_VALUE = decodeBase64("aHR0cHM6Ly9hcHAuaGFwcHlmaXNoLWluYy5jb20=");
    public static final String TERM_VALUE = decodeBase64("Y2ZnL2dnY2xweg==");
    public static final String AD_GROUP_VALUE = decodeBase64("Y29uZmlnL2luaXQ=");
    public static final String REFERRER_URL_VALUE = decodeBase64("Y29uZmlnL3Rzc2Nh");
    public static final String KEYWORD_VALUE = decodeBase64("cHVzaC9tZXNzYWdl");
    public static final String EXTRA_VALUE = decodeBase64("bG9nL3JlY29yZA==");
    public static final String CONTENT_VALUE = decodeBase64("Y2ZnL21kdHB6");
    public static final String SECONDARY_EXTRA_VALUE = decodeBase64("L2xvZy9kYXRhMQ==");
    public static final String PARAM_KEY = decodeBase64("aHR0cHM6Ly9zYS51bmlvbnN0YXRpc3RpY3MuY29t");
    public static final String AUXILIARY_VALUE = decodeBase64("c3RhdC9hZmNoZWNr");
    public static final String PAIR_VALUE = decodeBase64("bG9nL3NlbmQ=");

    public static String decodeBase64(String base64Str) {
        return Base64Codec.decode(base64Str,"utf8");
    }
}
