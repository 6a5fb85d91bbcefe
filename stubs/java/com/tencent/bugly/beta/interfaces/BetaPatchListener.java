// Stand-in for Bugly (com.tencent.bugly: crash report, upgrade and patch service). The real SDK would
// call its maker's servers; this one keeps what it is given and sends nothing.
package com.tencent.bugly.beta.interfaces;

/** Progress of a patch: received, downloaded, applied or rolled back. */
public interface BetaPatchListener {
    void onPatchReceived(String patchFile);

    void onDownloadReceived(long savedLength, long totalLength);

    void onDownloadSuccess(String msg);

    void onDownloadFailure(String msg);

    void onApplySuccess(String msg);

    void onApplyFailure(String msg);

    void onPatchRollback();
}
