package app.net;

import android.text.TextUtils;

public class AppConfig {
    protected static String dataHost;
    protected static String logHost;
    protected static String appKey;
    protected static long cacheSize = 30 * 1024 * 1024L;
    protected static String channel;
    protected static String userAgent;
    protected static String sessionId;
    protected static String apiKey;
    protected static String apiSecret;
    public static String clientId;
    public static String clientSecret;
    public static String partnerId;
    public static String partnerSecret;
    protected static String region;
    protected static String deviceId;
    protected static AuthType loader;
    public static String userToken;
    public static boolean debug;
    public static String environment;

    public static void setCacheSize(long cacheSize) {
        AppConfig.cacheSize = cacheSize;
    }

    public static void setAppKey(String appKey) {
        AppConfig.appKey = appKey;
    }

    public static void setLogHost(String host) {
        logHost = host;
    }

    public static void setDataHost(String host) {
        dataHost = host;
    }

    public static void setSessionId(String sessionId) {
        AppConfig.sessionId = sessionId;
    }

    public static void setUserAgent(String userAgent) {
        AppConfig.userAgent = userAgent;
    }

    public static void setRegion(String region) {
        AppConfig.region = region;
    }

    public static void setChannel(String channel) {
        AppConfig.channel = channel;
    }

    public static void setDeviceId(String deviceId) {
        AppConfig.deviceId = deviceId;
    }

    public static AuthType getLoader() {
        return loader;
    }

    public static String getClientSecret() {
        return clientSecret;
    }

    public static String getClientId() {
        return clientId;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setApiCredentials(String key, String value) {
        apiKey = key;
        apiSecret = value;
    }

    public static void setClientCredentials(String cid, String cs) {
        clientId = cid;
        clientSecret = cs;
    }

    public static void setPartnerCredentials(String pid, String ps) {
        partnerId = pid;
        partnerSecret = ps;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getLogHost() {
        if (!TextUtils.isEmpty(logHost)) {
            return logHost;
        } else {
            return appKey;
        }
    }

    public static String getDataHost() {
        if (!TextUtils.isEmpty(dataHost)) {
            return dataHost;
        } else {
            return appKey;
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setUserToken(String userToken) {
        AppConfig.userToken = userToken;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static String getApiSecret() {
        return apiSecret;
    }

    public static String getUserToken() {
        return userToken;
    }

    public enum AuthType {
        TOKEN, BASE_IF
    }
}
