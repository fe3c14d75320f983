/*
 * Callable that trims a DiskLruCache back within its size limit and rebuilds the journal when the
 * cache reports that a rebuild is needed. It holds the cache's own monitor for the whole call and
 * does nothing when no journal writer is set.
 */
package app.cache;

import java.io.IOException;
import java.util.concurrent.Callable;

class CacheTrimTask implements Callable<Void> {

    final DiskLruCache cache;

    CacheTrimTask(DiskLruCache cache) {
        this.cache = cache;
    }

    @Override public Void call() throws IOException {
        synchronized (cache) {
            if (cache.journalWriter == null) {
                return null;
            }
            cache.trimToSize();
            if (cache.journalRebuildRequired()) {
                cache.rebuildJournal();
                cache.redundantOpCount = 0;
            }
        }
        return null;
    }
}
