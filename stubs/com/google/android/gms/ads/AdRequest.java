// Stand-in for Google Mobile Ads: an ad request.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a request that no ad can fill. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
