/*
 * Keeps one process-wide downloader, created by init and fetched by getInstance, which throws
 * IllegalStateException until init has run. It owns a cached thread pool, a Handler on the main
 * looper and an id counter; the first two are package-private, and each task is built with this
 * downloader.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Plain HTTP downloads to a file, each on a background thread, with progress. */
public final class Downloader {
    /**
     * volatile so that the double-checked locking in init publishes a fully built instance to
     * threads that read it without the lock.
     */
    private static volatile Downloader instance;

    final ExecutorService executor = Executors.newCachedThreadPool();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger ids = new AtomicInteger();

    private Downloader() {
    }

    /** Sets up the downloader; later calls keep the first one. */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
    }

    public static Downloader getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Downloader.init(context) not called");
        }
        return instance;
    }

    /** A new task for url; set its path and listener, then start() it. */
    public DownloadTask create(String url) {
        // incrementAndGet makes the first id 1, and ids stay distinct across threads calling
        // create at once.
        return new DownloadTask(this, ids.incrementAndGet(), url);
    }
}
