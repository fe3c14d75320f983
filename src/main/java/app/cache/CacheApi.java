/*
 * Static entry point for a key-value cache of protobuf messages. Keys are built from a format and
 * arguments by KeyBuilder. Reads go straight to the CacheManager singleton, and writes are queued
 * as CachePutTask jobs on one background thread.
 */
package app.cache;

import com.google.protobuf.micro.MessageMicro;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheApi {

    /**
     * Created on the first write and reused after that. Because it has one thread, queued writes
     * run one at a time in submission order.
     */
    private static ExecutorService writeExecutor;

    public static CacheEntry getCachedEntry(String cacheKeyFormat,
                                            String... keyArgs) {
        return CacheManager.getInstance().getEntry(
                KeyBuilder.build(cacheKeyFormat, keyArgs));
    }

    protected static void putAsync(String value, long ttl,
                                   MessageMicro message, String cacheKeyFormat, String... keyArgs) {
        if (writeExecutor == null) {
            writeExecutor = Executors.newSingleThreadExecutor();
        }
        writeExecutor.execute(new CachePutTask(cacheKeyFormat, keyArgs, value,
                ttl, message));
    }

    public static void putMessage(String value, long ttl,
                                  MessageMicro message, String cacheKeyFormat, String... keyArgs) {
        // Returns before the write lands, so a getCachedEntry right after this call may not find
        // the new value yet.
        putAsync(value, ttl, message, cacheKeyFormat, keyArgs);
    }
}
