/*
 * Forwards patch events from the download and install code to one listener supplied by the app.
 * Creating a TinkerBetaListener stores the given TinkerPatchListener in a static field.
 * getInstance returns a single shared forwarder that reads that field on every callback. If no
 * listener was registered, events are dropped.
 */
package com.renrofen.tinkers.beta;

public class TinkerBetaListener {
    /**
     * One forwarder for the whole process, created lazily by getInstance.
     */
    private static volatile TinkerBetaPatchListener listener = null;

    /**
     * Static, so the listener passed to the most recent constructor receives all events.
     */
    private static TinkerPatchListener tinkerPatchListener;

    /**
     * Creating an instance only registers the target; the instance itself is never used for
     * forwarding.
     */
    public TinkerBetaListener(TinkerPatchListener tinkerPatchListener) {
        this.tinkerPatchListener = tinkerPatchListener;
    }

    public static TinkerBetaPatchListener getInstance() {

        // Double-checked creation, so concurrent callers share one forwarder.
        if(listener == null) {
            synchronized (TinkerBetaListener.class) {
                if(listener == null) {
                    listener = new TinkerBetaPatchListener() {
                        @Override
                        public void onDownloadReceived(long downloadProgress) {
                            // Each callback checks the target when it fires, so a listener
                            // registered after getInstance still receives later events.
                            if (tinkerPatchListener != null) {
                                tinkerPatchListener.onDownloadReceived(downloadProgress);
                            }
                        }

                        @Override
                        public void onDownloadSuccess() {
                            if (tinkerPatchListener != null) {
                                tinkerPatchListener.onDownloadSuccess();
                            }
                        }

                        @Override
                        public void onApplySuccess(String msg) {
                            if (tinkerPatchListener != null) {
                                tinkerPatchListener.onApplySuccess(msg);
                            }
                        }

                        @Override
                        public void onApplyFailure(String msg) {
                            if (tinkerPatchListener != null) {
                                tinkerPatchListener.onApplyFailure(msg);
                            }
                        }

                        @Override
                        public void onDownloadFailure() {
                            if (tinkerPatchListener != null) {
                                tinkerPatchListener.onDownloadFailure();
                            }
                        }

                        @Override
                        public void onDeletePath() {
                            if (tinkerPatchListener != null) {
                                tinkerPatchListener.onDeletePath();
                            }
                        }
                    };
                }
            }
        }
        return listener;
    }
}
