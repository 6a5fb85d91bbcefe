/*
 * Callback that receives download progress as total bytes, bytes so far and percent.
 */
package app.update;

public interface ProgressListener {
    void onProgress(long totalLength, long have, float percent);
}
