/*
 * Holds one cache record: a key, a string value and an absolute expiry time in epoch milliseconds.
 * The factory methods turn a relative TTL into that absolute time. isExpired compares the time
 * against the clock, subject to the global cacheLevel switch. The save and load calls hand the
 * entry to the CacheManager singleton, which keeps the message body on disk.
 */
package app.cache;

import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public class CacheEntry {
    private String key;
    private String value;
    private long expiryTime;

    private CacheEntry(String key, String value, long expiryTime) {
        this.key = key;
        this.value = value;
        this.expiryTime = expiryTime;
    }

    public static CacheEntry create(String key, String value,
                                    long expiryTime) {
        return new CacheEntry(key, value, expiryTime);
    }

    public static CacheEntry createWithDefaultExpiry(String key,
                                                     String value, long ttl) {
        // A TTL of zero or less falls back to the default. For example, ttl 5000 at clock 100000
        // gives an expiry of 105000.
        if (ttl <= 0)
            ttl = 21600000; /* 6小时 */
        ttl += System.currentTimeMillis();
        // A null or empty value is stored as the "EMPTY" marker.
        if (value == null || value.length() == 0)
            value = "EMPTY";

        return new CacheEntry(key, value, ttl);
    }

    public String getKey() {
        return key;
    }

    public boolean isExpired() {
        // When cacheLevel is zero or below, entries never expire; this includes its default of -1.
        if (CacheManager.cacheLevel <= 0) {
            return false;
        }
        return System.currentTimeMillis() > expiryTime;
    }

    public void saveMessage(MessageMicro message) {
        CacheManager.getInstance().putEntry(message, this);
    }

    public <T extends MessageMicro> T loadMessage(Class<T> type) {
        return CacheManager.getInstance().getMessage(type, this);
    }

    public void saveMessageWithTtl(MessageMicro message, long ttl) {
        // For example, ttl 60000 at clock 1000000 moves the expiry to 1060000. A TTL of zero or
        // less keeps the old expiry.
        if (ttl > 0) {
            expiryTime = System.currentTimeMillis() + ttl;
        }

        // The old disk record is removed first so that the new message and expiry replace it. A
        // failure here is only printed.
        try {
            CacheManager localCacheInstance = CacheManager.getInstance();
            if (localCacheInstance != null && localCacheInstance.diskCache != null)
                localCacheInstance.diskCache.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        saveMessage(message);
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public String getValue() {
        return value;
    }
}
