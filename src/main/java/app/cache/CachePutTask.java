/*
 * Runnable queued by CacheApi.putAsync. On the executor thread it builds the cache key and creates
 * an entry using the default-expiry rules (relative TTL, "EMPTY" for empty values). It then writes
 * the message through CacheEntry.saveMessage.
 */
package app.cache;

import com.google.protobuf.micro.MessageMicro;

final class CachePutTask implements Runnable {
    final String key;
    final String[] keyArgs;
    final String value;
    final long ttl;
    final MessageMicro message;

    CachePutTask(String key, String[] keyArgs, String value, long ttl,
                 MessageMicro message) {
        this.key = key;
        this.keyArgs = keyArgs;
        this.value = value;
        this.ttl = ttl;
        this.message = message;
    }

    @Override
    public void run() {
        String cacheKey = KeyBuilder.build(this.key, keyArgs);
        CacheEntry entry = CacheManager.getInstance().createEntry(cacheKey, value,
                ttl);
        entry.saveMessage(message);
    }
}
