/*
 * Reports the size of Glide's cache and clears it through one shared instance. The size is summed
 * from the default disk cache folder under the app's cache directory.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.Locale;

/**
 * Glide's image cache: its size on disk and clearing it.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /** The size of Glide's disk cache, as "0KB", "12.5KB", "3.2MB". */
    public String getCacheSize(Context context) {
        long size = sizeOf(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
        if (size < 1024 * 1024) {
            // Below 1 MiB the size is in kilobytes: 12800 bytes gives "12.5KB", and 0 bytes gives
            // "0KB" rather than "0.0KB".
            return size == 0 ? "0KB" : String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    /** Clears Glide's memory cache (on the main thread) and its disk cache (on a background thread). */
    public void clearImageAllCache(Context context) {
        Glide glide = Glide.get(context);
        // Glide needs clearMemory on the main thread and clearDiskCache off it, so the work is
        // split by the calling thread; called off the main thread, the memory cache is left alone.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
            new Thread(glide::clearDiskCache).start();
        } else {
            glide.clearDiskCache();
        }
    }

    private static long sizeOf(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            // A plain file counts its length; a missing path counts 0.
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }
}
