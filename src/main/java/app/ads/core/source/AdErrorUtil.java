/*
 * Classifies an ad type code: false for 1002 and 1003, true for any other value.
 */
package app.ads.core.source;

public class AdErrorUtil {

    public static boolean usesRewardedSlot(int adType) {
        return !(adType == 1002 || adType == 1003);
    }
}
