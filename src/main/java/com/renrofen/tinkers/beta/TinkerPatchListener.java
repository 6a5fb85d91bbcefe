/*
 * App-facing callbacks that receive download, apply and deletion events from the forwarder.
 */
package com.renrofen.tinkers.beta;

public interface TinkerPatchListener {
    void onDownloadReceived(long downloadProgress);

    void onDownloadSuccess();

    void onApplySuccess(String msg);

    void onApplyFailure(String msg);

    void onDownloadFailure();

    void onDeletePath();
}
