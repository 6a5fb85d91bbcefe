/*
 * Internal callbacks for download progress and result, apply result, and patch deletion.
 */
package com.renrofen.tinkers.beta;

public interface TinkerBetaPatchListener {
    void onDownloadReceived(long downloadProgress);

    void onDownloadSuccess();

    void onApplySuccess(String msg);

    void onApplyFailure(String msg);

    void onDownloadFailure();

    void onDeletePath();
}
