/*
 * The callbacks DownloadTask posts to its downloader's main handler. Each run ends in exactly one
 * of completed, error or paused, with pending first and any progress events in between.
 */
package app.download;

/** Events of a {@link DownloadTask}, delivered on the main thread. */
public interface DownloadListener {
    /** The file is complete at the task's path. */
    void completed(DownloadTask task);

    /**
     * e is whatever the run threw, such as an IOException for a reply other than 200.
     */
    void error(DownloadTask task, Throwable e);

    /** The task was cancelled before it finished. */
    void paused(DownloadTask task, int soFarBytes, int totalBytes);

    /** The task is queued and about to connect. */
    void pending(DownloadTask task, int soFarBytes, int totalBytes);

    /** Bytes written so far; totalBytes is -1 when the server gives no length. */
    void progress(DownloadTask task, int soFarBytes, int totalBytes);

    /** start() was called on a task that is already running. */
    void warn(DownloadTask task);
}
