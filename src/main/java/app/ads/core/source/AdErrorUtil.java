package app.ads.core.source;

public class AdErrorUtil {

    public static boolean isRetryable(int errorCode) {
        return !(errorCode == 1002 || errorCode == 1003);
    }
}
