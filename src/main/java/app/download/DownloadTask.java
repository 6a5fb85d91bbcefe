/*
 * start refuses a second run through the running flag and hands run to the downloader's executor.
 * run then works on that thread, while cancel, the counts and the flags are shared through
 * volatile fields. finish clears running before it posts the last event, so that event may start
 * the task again.
 */
package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download of a URL to a file: written to "path.tmp", renamed to path when complete. The listener hears
 * pending, then progress (about every 64 KB), then completed, error or (after cancel) paused.
 */
public final class DownloadTask {
    /**
     * With 8192-byte reads, a progress event goes out every eight full reads, at 65536, 131072 and
     * so on; shorter reads shift these points.
     */
    private static final int PROGRESS_STEP = 64 * 1024;

    private final Downloader downloader;
    private final int id;
    private final String url;
    private String path;
    private boolean forceReDownload;
    private DownloadListener listener;
    private volatile boolean running;
    private volatile boolean canceled;
    private volatile int soFarBytes;
    private volatile int totalBytes = -1;

    DownloadTask(Downloader downloader, int id, String url) {
        this.downloader = downloader;
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Whether to download again when the file already exists (otherwise it completes at once). */
    public void setForceReDownload(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public int getSoFarBytes() {
        return soFarBytes;
    }

    /** The file's length; -1 while unknown. */
    public int getTotalBytes() {
        return totalBytes;
    }

    public synchronized void start() {
        if (running) {
            post(() -> listener.warn(this));
            return;
        }
        running = true;
        // Reset so that a task cancelled earlier can be started again.
        canceled = false;
        post(() -> listener.pending(this, soFarBytes, totalBytes));
        downloader.executor.execute(this::run);
    }

    /** Stops the download; the listener hears paused. */
    public void cancel() {
        // run checks the flag after each read and once after the transfer, so a task whose file
        // already exists still completes despite a cancel.
        canceled = true;
    }

    private void run() {
        File file = new File(path);
        try {
            if (!forceReDownload && file.isFile()) {
                soFarBytes = totalBytes = (int) file.length();
                finish(() -> listener.completed(this));
                return;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            // Writing to a side file means the final path is only ever filled, complete, by the
            // rename below.
            File tmp = new File(path + ".tmp");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                totalBytes = connection.getContentLength();
                // Counting restarts at 0, because every run fetches from the first byte and
                // nothing is resumed.
                soFarBytes = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    int reported = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (canceled) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        soFarBytes += n;
                        if (soFarBytes - reported >= PROGRESS_STEP) {
                            reported = soFarBytes;
                            // The lambda gets copies, so the main thread sees the counts of this
                            // moment, not later ones.
                            int so = soFarBytes;
                            int total = totalBytes;
                            post(() -> listener.progress(this, so, total));
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (canceled) {
                // The partial side file is removed, so a later start downloads from the beginning.
                tmp.delete();
                finish(() -> listener.paused(this, soFarBytes, totalBytes));
                return;
            }
            if (totalBytes < 0) {
                // Without a length from the server, the bytes read become the total; for example,
                // 100000 read gives progress(100000, 100000).
                totalBytes = soFarBytes;
            }
            int so = soFarBytes;
            // A last progress event always comes before completed, even when less than 64 KB
            // arrived after the previous one.
            post(() -> listener.progress(this, so, totalBytes));
            // Reads as (old file exists and can't be deleted) or rename fails. The old file stays
            // until the new one is complete, and a failed delete skips the rename.
            if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            finish(() -> listener.completed(this));
        } catch (Exception e) {
            // Any exception, from a bad URL to a failed rename, ends in error. The side file is
            // not removed here, and a later run overwrites it from the start.
            finish(() -> listener.error(this, e));
        }
    }

    private void finish(Runnable event) {
        // Cleared before posting, so by the time the listener runs, start can begin a new run.
        running = false;
        post(event);
    }

    private void post(Runnable event) {
        // Without a listener, events are dropped, but the download itself still runs.
        if (listener != null) {
            downloader.mainHandler.post(event);
        }
    }
}
