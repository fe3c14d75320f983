package app.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A disk cache of entries, each a key with a value, an expiry time and a data file. A journal
 * ("PUT key expiry value" and "DEL key" lines) keeps the entries across a reopen; the least
 * recently used entries go when the data outgrows the size limit.
 */
public class DiskLruCache {
    private static final String JOURNAL = "journal";
    private final File directory;
    private final long maxSize;
    /**
     * Access order: every get or put moves an entry to the end, so iteration starts with the least
     * recently used.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(16, 0.75f, true);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private long size;
    Writer journalWriter;
    int redundantOpCount;

    private DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * appVersion and valueCount are not used. The journal is always rewritten on open, which drops
     * DEL lines and overwritten PUTs.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        directory.mkdirs();
        DiskLruCache cache = new DiskLruCache(directory, maxSize);
        File journal = new File(directory, JOURNAL);
        if (journal.exists()) {
            cache.readJournal(journal);
        }
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal(File journal) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(journal));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // At most 4 parts, so the value may hold spaces. A key must hold none.
                String[] parts = line.split(" ", 4);
                // A PUT whose data file is gone is skipped. Later lines override earlier ones for
                // the same key.
                if (parts.length == 4 && "PUT".equals(parts[0]) && dataFile(parts[1]).exists()) {
                    entries.put(parts[1], new Entry(parts[3], Long.parseLong(parts[2]), dataFile(parts[1]).length()));
                } else if (parts.length == 2 && "DEL".equals(parts[0])) {
                    entries.remove(parts[1]);
                }
            }
        } finally {
            reader.close();
        }
        for (Entry entry : entries.values()) {
            size += entry.length;
        }
    }

    synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        // Written to a temp file and renamed, so a failed write leaves the old journal in place.
        File temp = new File(directory, JOURNAL + ".tmp");
        Writer writer = new BufferedWriter(new FileWriter(temp));
        try {
            for (Map.Entry<String, Entry> e : entries.entrySet()) {
                writer.write("PUT " + e.getKey() + " " + e.getValue().expiry + " " + e.getValue().value + "\n");
            }
        } finally {
            writer.close();
        }
        if (!temp.renameTo(new File(directory, JOURNAL))) {
            throw new IOException("cannot write the cache journal");
        }
        // Reopened in append mode, so later PUT and DEL lines follow the compacted set.
        journalWriter = new BufferedWriter(new FileWriter(new File(directory, JOURNAL), true));
    }

    boolean journalRebuildRequired() {
        // Both limits must hold: 2500 redundant ops over 1800 entries rebuilds, 2500 over 3000
        // does not.
        return redundantOpCount >= 2000 && redundantOpCount >= entries.size();
    }

    synchronized void trimToSize() throws IOException {
        // Keys are copied first because remove changes the map during the loop. The copy runs
        // least recently used first.
        Iterator<String> eldest = new ArrayList<>(entries.keySet()).iterator();
        while (size > maxSize && eldest.hasNext()) {
            remove(eldest.next());
        }
    }

    public synchronized boolean isClosed() {
        return journalWriter == null;
    }

    private File dataFile(String key) {
        return new File(directory, key + ".0");
    }

    private void journal(String line) throws IOException {
        journalWriter.write(line + "\n");
        // Flushed per line, so each change reaches the file before the call returns.
        journalWriter.flush();
    }

    public synchronized Snapshot getSnapshot(String key) {
        Entry entry = entries.get(key);
        return entry == null ? null : new Snapshot(key, entry.value, entry.expiry);
    }

    /**
     * Null when the key is unknown. FileNotFoundException when its data file is gone.
     */
    public synchronized CacheStream get(String key) throws FileNotFoundException {
        if (!entries.containsKey(key)) {
            return null;
        }
        return new CacheStream(new FileInputStream(dataFile(key)));
    }

    /**
     * expiry must be decimal digits, or Long.parseLong throws NumberFormatException.
     */
    public synchronized Editor edit(String key, String value, String expiry) {
        return new Editor(key, value, Long.parseLong(expiry));
    }

    public synchronized boolean remove(String key) throws IOException {
        Entry entry = entries.remove(key);
        if (entry == null) {
            return false;
        }
        dataFile(key).delete();
        size -= entry.length;
        redundantOpCount++;
        journal("DEL " + key);
        return true;
    }

    private synchronized void commit(Editor editor) throws IOException {
        File data = dataFile(editor.key);
        // The temp file replaces the data file. The entry changes only after the rename works.
        if (!editor.temp.renameTo(data)) {
            throw new IOException("cannot write the cache entry " + editor.key);
        }
        // Replacing a key subtracts the old length, so size counts each key once.
        Entry old = entries.put(editor.key, new Entry(editor.value, editor.expiry, data.length()));
        if (old != null) {
            size -= old.length;
            redundantOpCount++;
        }
        size += data.length();
        journal("PUT " + editor.key + " " + editor.expiry + " " + editor.value);
        // Trimming runs later on the single-thread executor, so size may stay above maxSize for a
        // while.
        executor.submit(new CacheTrimTask(this));
    }

    private static final class Entry {
        final String value;
        final long expiry;
        final long length;

        Entry(String value, long expiry, long length) {
            this.value = value;
            this.expiry = expiry;
            this.length = length;
        }
    }

    public static final class Snapshot {
        private final String key;
        private final String value;
        private final long expiryTime;

        Snapshot(String key, String value, long expiryTime) {
            this.key = key;
            this.value = value;
            this.expiryTime = expiryTime;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public long getExpiryTime() {
            return expiryTime;
        }
    }

    public final class Editor {
        final String key;
        final String value;
        final long expiry;
        final File temp;

        Editor(String key, String value, long expiry) {
            this.key = key;
            this.value = value;
            this.expiry = expiry;
            this.temp = new File(directory, key + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws FileNotFoundException {
            return new FileOutputStream(temp);
        }

        public void commit() throws IOException {
            DiskLruCache.this.commit(this);
        }
    }

    public static final class CacheStream {
        private final InputStream in;

        CacheStream(InputStream in) {
            this.in = in;
        }

        public InputStream getInputStream(int index) {
            return in;
        }

        public void close() throws IOException {
            in.close();
        }
    }
}
