// Stands for the customised ExoPlayer 2.9 build the player code was written against, under the names it
// kept unobfuscated (the same types as its h.d.a.a names); written from the callers. Player's states and EventListener; the
// listener's h.d.a.a.w.b methods hand on to its named ones.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Declares only the four playback states and an EventListener whose short-named callbacks hand on
 * to the named ones, unlike ExoPlayer's Player, which also declares the player's control and query
 * methods and callbacks such as onRepeatModeChanged.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener extends h.d.a.a.w.b {
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekProcessed() {
        }

        @Override
        default void z(h.d.a.a.g0 timeline, Object manifest, int reason) {
            onTimelineChanged(timeline, manifest, reason);
        }

        @Override
        default void H(h.d.a.a.p0.g0 trackGroups, h.d.a.a.r0.h_2 trackSelections) {
            onTracksChanged(trackGroups, trackSelections);
        }

        @Override
        default void k(boolean isLoading) {
            onLoadingChanged(isLoading);
        }

        @Override
        default void w(boolean playWhenReady, int playbackState) {
            onPlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        default void m(h.d.a.a.g_2 error) {
            onPlayerError(error);
        }

        @Override
        default void l(int reason) {
            onPositionDiscontinuity(reason);
        }

        @Override
        default void j(h.d.a.a.v playbackParameters) {
            onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        default void n() {
            onSeekProcessed();
        }
    }
}
