package app.cache;

import com.google.protobuf.micro.MessageMicro;

final class CachePutTask implements Runnable {
    final String key;
    final String[] keyArgs;
    final String namespace;
    final long expiryMillis;
    final MessageMicro message;

    CachePutTask(String key, String[] keyArgs, String value, long expiresAt,
                 MessageMicro message) {
        this.key = key;
        this.keyArgs = keyArgs;
        this.namespace = value;
        this.expiryMillis = expiresAt;
        this.message = message;
    }

    @Override
    public void run() {
        String cacheKey = KeyBuilder.build(this.key, keyArgs);
        CacheEntry entry = CacheManager.getInstance().createEntry(cacheKey, namespace,
                expiryMillis);
        entry.saveMessage(message);
    }
}
