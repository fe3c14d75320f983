// Stand-in for Facebook Audience Network: what an ad caches before it reports loaded.
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
