/*
 * Plays one VOD stream through a SimpleExoPlayer held in player2, reporting start, pause, seek,
 * buffering, end and error to VodPlayLogger and to the AdCallback listener. The constructor runs
 * only if the base class initialised; it starts a logging session and builds an
 * AspectRatioFrameLayout in the container with a PlayerView inside. isPause both sets isPaused and
 * picks the view kind: true gives a SurfaceView, false a TextureView. initPlayer creates player2,
 * binds it to that view and calls preparePlayer. Player callbacks update playbackState, isEnded,
 * hasError and durationMs. pause tears down player2 and the view, after which every method that
 * checks player2 for null does nothing.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ad.flip.VodPlayLogger;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.video.VideoListener;

import tv.pelbevex.icntvplayersdk.AspectRatioFrameLayout;

public final class VodToLivePlayer extends BasePlayer implements AdsMediaSource.EventListener, Player.EventListener,
        VideoListener {

    public static final String TAG = VodToLivePlayer.class.getSimpleName();

    /**
     * Read only in preparePlayer, so changing it affects only the next prepare.
     */
    public boolean muted;

    /**
     * Last state seen by onPlayerStateChanged; it filters out repeated states before
     * reportPlaybackState runs.
     */
    public int playbackState;

    public SimpleExoPlayer player2; // 内容播放器


    // 计时
    public Timeline.Window window; // reused when reading the window duration
    /**
     * Starts as C.TIME_UNSET and changes only in onTimelineChanged, which is also the only place
     * onAdTime fires.
     */
    public long durationMs; // 广告全程时间

    public PlayerView videoView;

    public FrameLayout container4;

    /**
     * Set by the end and error callbacks, which already log the VOD end; pause checks them so it
     * does not log a second end.
     */
    public boolean isEnded;
    public boolean hasError;

    public AspectRatioFrameLayout aspectRatioLayout;

    public VodToLivePlayer(Context context, FrameLayout container,
                             PlayerInfo playerInfo, AdCallback listener, boolean isPause) {
        super(context, container, playerInfo, listener);
        // When the base class did not initialise, the window, layout and video view stay unset.
        if (!initialized) {
            return;
        }
        VodPlayLogger.getInstance().generatePlayId();


        VodPlayLogger.getInstance().reportVodStart(channelName, programName, playbackSpeed,
                definition, startPosition);
        this.window = new Timeline.Window();
        this.durationMs = C.TIME_UNSET;
        // The same flag becomes PlayerView's useSurfaceView, so initPlayer and pause pick the
        // matching view getter by testing isPaused.
        this.isPaused = isPause ;
        this.container4 = container;
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.gravity = Gravity.CENTER;
        aspectRatioLayout = new AspectRatioFrameLayout(context);
        container4.setBackgroundColor(Color.BLACK);
        container4.addView(aspectRatioLayout, containerParams);
        videoView = new PlayerView(context,aspectRatioLayout,isPause);
        DebugUtils.logWithCaller(TAG, "new NewTVVodToLivePlayer");
    }

    @Override
    public void onRenderedFirstFrame() {
        Log.e(TAG, "onRenderedFirstFrame: " );
    }

    /**
     * The base class's context, dataSource and player fields go to ExoPlayerFactory, and player
     * also goes to the EventLogger.
     */
    @Override
    public void initPlayer() {
        super.initPlayer();
        player2 = ExoPlayerFactory.newSimpleInstance(context, dataSource, player);
        player2.setSeekParameters(SeekParameters.f);

        player2.h(this);

        EventLogger eventLogger = new EventLogger(player);
        player2.N(eventLogger);
        // The view handed over is the SurfaceView when isPaused is true and the TextureView
        // otherwise; the other getter would return null because PlayerView built only one.
        SimpleExoPlayer internalPlayer = (SimpleExoPlayer) player2;
        if (internalPlayer != null) {
            internalPlayer.T();
            if (internalPlayer != null) {
                internalPlayer.u(videoView);
                if (isPaused) {
                    internalPlayer.p(videoView.getSurfaceView());
                } else {
                    internalPlayer.g(videoView.getTextureView());
                }
            }
        }
        player2.T();
        player2.m(videoView);
        if (isPaused) {
            player2.j(videoView.getSurfaceView());
        } else {
            player2.s(videoView.getTextureView());
        }

        // Preparation comes last so player2 is already bound to the view and listeners when media
        // starts loading.
        preparePlayer();

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.e(TAG, "onTracksChanged: " );
    }

    /**
     * With a start position of 30000, isFirstSeek is true: seekPosition and bufferDuration become
     * 30000, a seek start is logged, and prepare's resetPosition argument is false. With 0, no
     * seek is logged and resetPosition is true.
     */
    public void preparePlayer() {
        boolean isFirstSeek = playerInfo.getStartPosition() > 0;
        MediaSource mediaSource = createMediaSource(Uri.parse(playUrl), false,4, playerInfo.getBufferSize(), playerInfo.
                getRetryCount(),playerInfo.getRank());
        if (isFirstSeek) {
            seekPosition = bufferDuration = playerInfo.getStartPosition();
            VodPlayLogger.getInstance().reportSeekStart(channelName, programName, playbackSpeed, definition, startPosition, bufferDuration);
        }
        player2.prepare(mediaSource, !isFirstSeek, false);
        player2.a0(true);
        // Volume 0 is applied only after prepare and only when muted was already set.
        if (muted) {
            SimpleExoPlayer internalPlayer = (SimpleExoPlayer) player2;
            internalPlayer.Q();
            if (internalPlayer != null) {
                Log.e(TAG, "setVideoSilent  in prepare");
                SimpleExoPlayer internalPlayer1 = (SimpleExoPlayer) player2;
                internalPlayer1.Q();
                internalPlayer1.setVolume(0f);
            }
        }
        setScreenOn(true);
    }

    public final void setScreenOn(boolean keepScreenOn) {
        if (videoView != null) {
            videoView.setScreenOnWhilePlaying(keepScreenOn);
        }
    }


    /**
     * Buffering sends "701" and onAdBufferState with the playback code; ready sends "702". The
     * buffer start and end logs also require the base class's isBuffering flag. Other states
     * report nothing.
     */
    public final void reportPlaybackState() {
        if (playbackState == Player.STATE_BUFFERING) {
            if (isBuffering) {
                VodPlayLogger.getInstance().reportBufferStart(channelName, programName, playbackSpeed, definition,
                        startPosition, getPosition());
            }
            if (listener != null) {
                listener.onAdBuffer("701");
                listener.onAdBufferState(getPlaybackCode());
            }
        } else if (playbackState == Player.STATE_READY) {
            if (isBuffering) {
                VodPlayLogger.getInstance().reportBufferEnd(channelName, programName, playbackSpeed, definition,
                        startPosition, getPosition());
            }
            if (listener != null) {
                listener.onAdEvent("702");
            }
        }
    }

    @Override
    public int getPosition() {
        SimpleExoPlayer internalPlayer = (SimpleExoPlayer) player2;
        // Returns 0 with no player; otherwise the long result is narrowed to int.
        return internalPlayer == null ? 0 : (int) internalPlayer.n();
    }


    /**
     * Acts as full teardown, not a resumable pause. It logs the VOD end with reason 1 unless an
     * end or error was already logged, releases and nulls player2, releases the view, and drops
     * pending handler work before the base class runs.
     */
    @Override
    public void pause() {
        if (released) {
            Log.e(TAG, "Already released ingore");
            return;
        }
        long position = 0;
        if (!isEnded && !hasError) {
            // Reports position 0 while isSetup is true or after player2 has been cleared.
            position = isSetup ? 0 : player2 == null ? 0 : player2.n();
            VodPlayLogger.getInstance().reportVodEnd(channelName, programName, playbackSpeed, definition,
                    startPosition, position, 1);
        }
        SimpleExoPlayer internalPlayer = (SimpleExoPlayer) player2;
        if (internalPlayer != null) {
            internalPlayer.T();
            if (internalPlayer != null) {
                internalPlayer.u(videoView);
                if (isPaused) {
                    internalPlayer.p(videoView.getSurfaceView());
                } else {
                    internalPlayer.g(videoView.getTextureView());
                }
            }
            // Nulling player2 after the release makes start4, stop2, seekTo, isPlaying and
            // getPosition inert from here on.
            player2.X();
            player2 = null;
        }
        setScreenOn(false);
        if (videoView != null) {
            videoView.release();
        }
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        super.pause();
    }

    @Override
    public void seekTo(long position) {
        DebugUtils.logWithCaller(TAG, "seek to " + position);
        // A seek is taken only while player2.b() is false; otherwise it is logged and dropped.
        if (player2 != null && !player2.b()) {
            // Stored so onSeekProcessed logs the same target as the seek start.
            this.bufferDuration = position;
            VodPlayLogger.getInstance().reportSeekStart(channelName, programName, playbackSpeed,
                    definition, startPosition, bufferDuration);
            player2.seekTo(position);
            player2.a0(true);
        } else if (player2 != null) {
            Log.e(TAG, "seekTo ignore due to playing Ads");
        }

    }


    @Override
    public void start4() {
        if (player2 == null) {
            return;
        }
        setScreenOn(true);
        DebugUtils.logWithCaller(TAG, "startVideo: ");
        VodPlayLogger.getInstance().reportPauseEnd(channelName, programName, playbackSpeed,
                definition, startPosition, getPosition());
        player2.a0(true);
    }

    @Override
    public void stop2() {
        DebugUtils.logWithCaller(TAG, "pauseVideo: ");
        if (player2 != null) {
            setScreenOn(false);
            VodPlayLogger.getInstance().reportPauseStart(channelName, programName, playbackSpeed,
                    definition, startPosition, getPosition());
            player2.a0(false);
        }
    }


    @Override
    public boolean isPlaying() {
        if (player2 != null) {
            return player2.S();
        }
        return false;
    }

    @Override
    public boolean isReady() {
        // An image ad counts as ready even when player2 is null.
        if (adController != null && adController.isImageAdShowing()) {
            return true;
        }
        return player2 != null && player2.b();
    }

    @Override
    public int getBufferedPercent() {
        // Returns -1 with no player or when R() returns C.TIME_UNSET; otherwise its value is
        // narrowed to int.
        if (player2 == null) {
            return -1;
        }
        return player2.R() == C.TIME_UNSET ? -1 : (int) player2.R();
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.e(TAG, "onPlaybackParametersChanged: ");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.e(TAG, "onLoadingChanged: isLoading=" + isLoading);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.e(TAG, "onPositionDiscontinuity: reason=" + reason);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(TAG, "onPlayerError: " + error);
        setScreenOn(false);

        // Logs the end with startPosition as the position and reason 2; hasError then stops pause
        // from logging it again.
        VodPlayLogger.getInstance().reportVodEnd(channelName, programName, playbackSpeed, definition,
                startPosition, startPosition, 2);
        hasError = true;


        if (listener != null) {
            listener.onAdError(2018,0,"");
        }

    }

    @Override
    public void onSeekProcessed() {
        Log.e(TAG, "onSeekProcessed: ");
        // bufferDuration was last set by preparePlayer or seekTo, matching the earlier seek start
        // entry.
        VodPlayLogger.getInstance().reportSeekEnd(channelName, programName, playbackSpeed, definition,
                startPosition, bufferDuration);
        if (listener != null) {
            listener.onAdEvent("onSeekComplete");
        }

    }

    @Override
    public int[] getSupportedStates() {
        return new int[]{0, 2, 3};
    }

    @Override
    public MediaSource createMediaSource(Uri uri) {
        return createSource(uri, false);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.e(TAG, "onPlayerStateChanged: playWhenReady=" + playWhenReady + " playbackState=" + playbackState);
        // An ended state logs the end with reason 0, sets isEnded for pause and tells the
        // listener. It then falls through to the state-change check below.
        if (playbackState == Player.STATE_ENDED) {
            setScreenOn(false);

            VodPlayLogger.getInstance().reportVodEnd(channelName, programName, playbackSpeed,
                    definition, startPosition, startPosition, 0);
            isEnded = true;
            if (listener != null) {
                listener.onAdEnd(getPlaybackCode());
            }
        }
        // Only real transitions reach reportPlaybackState, so repeated callbacks for one state do
        // not resend "701" or "702".
        if (this.playbackState != playbackState) {
            this.playbackState = playbackState;
            reportPlaybackState();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        if (!timeline.isEmpty()) {
            Assertions.a(timeline.i() == 1);
            long windowDurationUs = timeline.getWindow(0, window).d;
            // 更新newDurationMs
            if (windowDurationUs != C.TIME_UNSET && C.d(windowDurationUs) != durationMs) {
                long newDurationMs = durationMs = C.d(windowDurationUs);
                if (listener != null) {
                    listener.onAdTime(newDurationMs);
                }
            }
        }
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }


    /**
     * Always 1; this is the value passed to onAdBufferState and onAdEnd.
     */
    public final int getPlaybackCode(){
        return 1;
    }

    /**
     * Only the interface default runs here; aspect ratio and rotation are handled in
     * PlayerView.onVideoSizeChanged.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        VideoListener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }
}
