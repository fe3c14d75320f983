/*
 * Process-wide network settings, config paths, credentials and flags live entirely in static
 * fields. Static setters write them and request builders such as SdkRequest read them. Because
 * nothing is per instance, a setter affects every later read, and strings that were never set stay
 * null. getLogHost and getDataHost fall back to sdkHost when their own host is empty, so sdkHost
 * acts as the default for both.
 */
package app.net;

import android.text.TextUtils;

public class AppConfig {
    protected static String dataHost;
    protected static String logHost;
    protected static String sdkHost;
    /**
     * The default is 30 MiB: 30 * 1024 * 1024 = 31,457,280 bytes. The L suffix makes the last
     * multiplication a long.
     */
    protected static long cacheSize = 30 * 1024 * 1024L;
    protected static String channel;
    protected static String strategyConfigPath;
    protected static String adConfigPath;
    protected static String logServer;
    protected static String appId;
    public static String clientId;
    public static String clientSecret;
    public static String partnerId;
    public static String partnerSecret;
    protected static String region;
    protected static String timePath;
    /**
     * SdkRequest.buildRequest reads this when it is given a null auth type. This class has no
     * setter for it.
     */
    protected static AuthType authType;
    public static String adjustToken;
    public static boolean debug;
    public static String sdkVersion;

    public static void setCacheSize(long cacheSize) {
        AppConfig.cacheSize = cacheSize;
    }

    public static void setSdkHost(String sdkHost) {
        AppConfig.sdkHost = sdkHost;
    }

    public static void setLogHost(String host) {
        logHost = host;
    }

    public static void setDataHost(String host) {
        dataHost = host;
    }

    public static void setAdConfigPath(String adConfigPath) {
        AppConfig.adConfigPath = adConfigPath;
    }

    public static void setStrategyConfigPath(String strategyConfigPath) {
        AppConfig.strategyConfigPath = strategyConfigPath;
    }

    public static void setRegion(String region) {
        AppConfig.region = region;
    }

    public static void setChannel(String channel) {
        AppConfig.channel = channel;
    }

    public static void setTimePath(String timePath) {
        AppConfig.timePath = timePath;
    }

    public static AuthType getAuthType() {
        return authType;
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

    /**
     * The server and app id are always replaced together.
     */
    public static void setLogServer(String server, String id) {
        logServer = server;
        appId = id;
    }

    /**
     * Both client credentials are replaced in one call.
     */
    public static void setClientCredentials(String cid, String cs) {
        clientId = cid;
        clientSecret = cs;
    }

    public static void setPartnerCredentials(String pid, String ps) {
        partnerId = pid;
        partnerSecret = ps;
    }

    public static String getAdConfigPath() {
        return adConfigPath;
    }

    public static String getStrategyConfigPath() {
        return strategyConfigPath;
    }

    public static String getSdkHost() {
        return sdkHost;
    }

    public static String getLogHost() {
        // TextUtils.isEmpty treats null and "" alike. For example, a logHost of "" with an sdkHost
        // of "h" returns "h".
        if (!TextUtils.isEmpty(logHost)) {
            return logHost;
        } else {
            return sdkHost;
        }
    }

    public static String getDataHost() {
        // Uses the same fallback to sdkHost as getLogHost.
        if (!TextUtils.isEmpty(dataHost)) {
            return dataHost;
        } else {
            return sdkHost;
        }
    }

    public static String getTimePath() {
        return timePath;
    }

    public static void setAdjustToken(String adjustToken) {
        AppConfig.adjustToken = adjustToken;
    }

    public static String getLogServer() {
        return logServer;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAdjustToken() {
        return adjustToken;
    }

    /**
     * In SdkRequest, TOKEN attaches the scrambled token header and BASE_IF attaches the Base64
     * base-info header.
     */
    public enum AuthType {
        TOKEN, BASE_IF
    }
}
