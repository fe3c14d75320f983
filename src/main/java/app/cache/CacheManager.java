/*
 * Manages a process-wide DiskLruCache in the "dc" storage directory and reads and writes protobuf
 * messages through it. init stores the application context, version and locale and runs
 * CacheInitializer; getInstance depends on that context to find the directory. Whenever that
 * directory changes, getInstance drops the old cache and calls openDiskCache. openDiskCache also
 * clears the initializing flag that getMessage waits on. putEntry and getMessage hold a private
 * lock, while getEntry synchronizes on the instance.
 */
package app.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheManager {

    private static CacheManager instance;
    private static File cacheDir;
    protected static Context appContext;
    protected DiskLruCache diskCache;
    /**
     * Guards opening, writes and message reads, and is the monitor that getMessage waits on until
     * opening has finished.
     */
    private final Object lock = new Object();
    private boolean initializing = true;

    /**
     * Read by CacheEntry.isExpired; a value of zero or less turns expiry off.
     */
    public static int cacheLevel = -1;
    public static String versionCode;
    public static String locale;

    public static void init(Context context, String versionCode, String locale) {
        appContext = context.getApplicationContext();
        CacheManager.versionCode = versionCode;
        CacheManager.locale = locale;
        CacheInitializer.initialize(context);
    }

    public void openDiskCache() {
        synchronized (lock) {
            // Reopens only when there is no open cache, so repeated calls with the same directory
            // keep the current one.
            if (diskCache == null || diskCache.isClosed()) {
                if (cacheDir != null) {
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // Requires more than 10 MB free, the same 10 MB passed to open as the maximum
                    // size. Otherwise diskCache stays null, getEntry and getMessage return null,
                    // and putEntry does nothing.
                    if (CacheManager.getFreeSpace(cacheDir) > (1024L * 1024L
                            * 10l)) {
                        try {
                            diskCache = DiskLruCache.open(cacheDir, 1, 1, 1024L
                                    * 1024L * 10l);
                        } catch (IOException e) {
                            // Clearing cacheDir makes the next getInstance call see a mismatch and
                            // try to open the cache again.
                            cacheDir = null;
                            Log.e("CacheManage", "initDiskCache - " + e);
                        }
                    }
                }
            }
            // Set even when opening failed or was skipped, so waiting readers wake up and see a
            // null cache.
            initializing = false;
            lock.notifyAll();
        }
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        // Looked up on every call, so if the storage location changes, the cache moves to the new
        // directory.
        File dcDir = StorageUtils.getDir(appContext, "dc");
        if (dcDir == null) {
            return instance;
        }
        if (cacheDir == null
                || !cacheDir.getAbsoluteFile().equals(dcDir.getAbsoluteFile())) {
            cacheDir = dcDir;
            // Cleared first so that openDiskCache cannot skip reopening because the old cache is
            // still open.
            instance.diskCache = null;
            long tick = System.currentTimeMillis();
            instance.openDiskCache();
            Log.i("CacheManage", "InitDiskCache:"
                    + (System.currentTimeMillis() - tick));
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static long getFreeSpace(File path) {
        long freeSpace = 0L;
        // Older platforms fall back to StatFs block arithmetic. For example, 2560 available blocks
        // of 4096 bytes give 10485760 bytes, which is not above the 10 MB limit. Any failure
        // leaves 0, which fails the free-space check.
        if (StorageUtils.isGingerbreadOrLater()) {
            freeSpace = path.getUsableSpace();
        } else {
            try {
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                freeSpace = availableBlocks * blockSize;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return freeSpace;
    }

    public synchronized CacheEntry getEntry(String key) {
        if (diskCache != null) {
            // Builds an entry from the snapshot's key, value and expiry. Returns null when there
            // is no disk cache or no record.
            DiskLruCache.Snapshot snapshot = diskCache.getSnapshot(key);
            if (snapshot != null) {
                return CacheEntry.create(snapshot.getKey(),
                        snapshot.getValue(), snapshot.getExpiryTime());
            }
        }
        return null;
    }

    public CacheEntry createEntry(String key, String value,
                                  long ttl) {
        return CacheEntry.createWithDefaultExpiry(key, value,
                ttl);
    }

    public void putEntry(MessageMicro message,
                         CacheEntry entry) {
        synchronized (lock) {
            if (diskCache != null) {
                OutputStream out = null;
                try {
                    // The edit receives the value and the expiry as text along with the key, and
                    // the message bytes go to stream 0.
                    DiskLruCache.Editor editor = diskCache.edit(
                            entry.getKey(),
                            entry.getValue(),
                            String.valueOf(entry.getExpiryTime()));
                    if (editor != null) {
                        out = editor.newOutputStream(0);
                        // The coded stream is flushed before commit so that the committed stream
                        // holds the whole message.
                        CodedOutputStreamMicro coded = CodedOutputStreamMicro
                                .newInstance(out);
                        message.writeTo(coded);
                        coded.flush();
                        editor.commit();
                        out.flush();
                    }
                } catch (IOException e) {
                    Log.e("CacheManage", "" + " - " + e);
                } catch (Exception e) {
                    Log.e("CacheManage", "" + " - " + e);
                } catch (NoSuchFieldError e) {
                    // NoSuchFieldError is an Error rather than an Exception, so it needs its own
                    // catch. Like every other failure, it is logged and the write is dropped.
                    Log.e("CacheManage", "" + " - " + e);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
    }

    public <T extends MessageMicro> T getMessage(Class<T> type,
                                                 CacheEntry entry) {
        synchronized (lock) {
            // Blocks until openDiskCache has run at least once. Interrupts are swallowed and the
            // wait resumes.
            while (initializing) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
            if (diskCache != null) {
                DiskLruCache.CacheStream stream = null;
                try {
                    String keyString = entry.getKey();
                    // Only the entry's key is used; its value and expiry are not checked here.
                    stream = diskCache.get(keyString);
                    if (stream != null) {
                        InputStream in = stream.getInputStream(0);
                        if (in != null) {
                            CodedInputStreamMicro coded = CodedInputStreamMicro
                                    .newInstance(in);
                            // The type needs an accessible no-argument constructor, and the new
                            // instance is filled from stream 0. The finally block still closes the
                            // stream after this return.
                            return (T) type.newInstance().mergeFrom(coded);
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }

        // Reached when the record is missing or any step fails, so callers get null instead of an
        // exception.
        return null;
    }
}
