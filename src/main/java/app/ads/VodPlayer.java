/*
 * Plays one on-demand title inside a FrameLayout, with pre-, mid- and post-roll ads, on top of
 * BasePlayer. The five-argument initPlayer, run by the constructor, creates mediaController, the
 * layout, videoSurface and the image-ad view. The no-argument initPlayer() then builds exoPlayer,
 * attaches videoSurface and queues the ads, so it depends on that setup. Video ads go through
 * mediaController and image ads through adController, and their callbacks (playerCallback,
 * adCallback) drive the start of content, post-roll completion and the AdCallback events. pause()
 * tears everything down and nulls exoPlayer, after which getPosition, isPlaying and
 * getBufferedPercent return 0, false and -1.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.ad.flip.VodPlayLogger;

import h.d.a.a.e0;
import h.d.a.a.f0;
import h.d.a.a.p0.g0;
import h.d.a.a.p0.y;
import h.d.a.a.s0.x;
import h.d.a.a.w;

import java.util.List;

import tv.pelbevex.icntvplayersdk.AspectRatioFrameLayout;

public final class VodPlayer extends BasePlayer implements h.d.a.a.p0.i0.g_2.e, w.b, h.d.a.a.u0.p {
  public static final String TAG = "k";

  /**
   * Set to null by pause() and by the post-roll branch of onPlaybackStateChanged; getPosition,
   * isPlaying, isReady, start4, stop2 and seekTo check it before use.
   */
  public f0 exoPlayer;
  public AdPlaybackManager mediaController;
  public BandwidthSelector playerAgent;

  public FrameLayout playerContainer;
  public boolean tracksReady = false;
  public long startTimeMs;
  public AspectRatioFrameLayout aspectRatioLayout;
  public PlayerView videoSurface;
  /**
   * The last state passed to w(); it starts at 0, so the first non-zero state is always forwarded
   * to reportPlaybackState.
   */
  public int playbackState;

  /**
   * errored and ended record that an end report was already sent (reason 2 from m, reason 0 from
   * w), so pause() skips its own reason-1 report.
   */
  public boolean errored;
  public boolean ended;

  /**
   * Set when a non-video post-roll is queued; content completion then switches to the post image
   * ad, and onAdEnd waits until adCallback sees mode 2.
   */
  public boolean postAdPlaying;
  public boolean silentMode;

  public VodPlayer(Context context, FrameLayout container, PlayerInfo playerInfo, AdCallback listener, boolean usingTextViewer,
                   AdEventListener eventListener) {
    super(context, container, playerInfo, listener);
    initPlayer(context, container, playerInfo, usingTextViewer, eventListener);
  }

  @Override
  public void initPlayer() {
    super.initPlayer();

    // Buffer limits in milliseconds, as named: 15 s minimum, 50 s maximum and 5 s after a
    // rebuffer, passed to builder.b in declaration order.
    final int DEFAULT_MIN_BUFFER_MS = 15000;
    final int DEFAULT_MAX_BUFFER_MS = 50000;
    final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 500; // start playback when 0.5s media data
     /** The default duration for which the player must have buffered media to start playing/resume
      * playing after
      * a user action that requires rebuffering, in milliseconds. */
    final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;
    h.d.a.a.d.a builder = new h.d.a.a.d.a();
    builder.b(DEFAULT_MIN_BUFFER_MS,
            DEFAULT_MAX_BUFFER_MS,
            DEFAULT_BUFFER_FOR_PLAYBACK_MS,
            DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
    h.d.a.a.d loadControl = builder.a();

    exoPlayer = h.d.a.a.i_2.c(context, dataSource, player, loadControl);
    exoPlayer.b0(e0.f);

    exoPlayer.h(this);
    exoPlayer.N(new h.d.a.a.t0.l_2(player));
    exoPlayer.m(this);
    playerAgent = new BandwidthSelector(player, exoPlayer);


    // exoPlayer was assigned just above, so this check passes unless the factory returned null; in
    // both blocks isPaused (which holds usingTextViewer) picks the SurfaceView when true and the
    // TextureView otherwise.
    if (exoPlayer != null) {
      exoPlayer.T();
      if (exoPlayer != null) {
        exoPlayer.u(videoSurface);
        if (isPaused) {
          exoPlayer.p(videoSurface.getSurfaceView());
        } else {
          exoPlayer.g(videoSurface.getTextureView());
        }
      }
    }
    exoPlayer.T();
    exoPlayer.m(videoSurface);
    if (isPaused) {
      exoPlayer.j(videoSurface.getSurfaceView());
    } else {
      exoPlayer.s(videoSurface.getTextureView());
    }

    // Must run before the isSetup test, because a non-video pre-roll reaches addPreImageAd, which
    // sets isSetup. Example: a single image item under "before" defers content, and
    // adCallback.onAdModeChanged(1) later calls startPlayback.
    buildMediaSource();

    if (!isSetup) {
      startPlayback();
    } else {
      adController.setAdMode(1);// 默认显示前贴片
      adController.showImageAdIfNeeded();
    }
  }

  /**
   * Acts once: on the first call with a playerAgent it loads the bitrates, reports them through
   * onAdStatus, applies a non-zero sourceType as bandwidth and sets tracksReady, so later calls
   * only log.
   */
  @Override
  public void H(g0 trackGroups, h.d.a.a.r0.h_2 trackSelections) {
    h.d.a.a.t0.o_2.e(TAG, "onTracksChanged: ");

    if (!tracksReady && playerAgent != null) {
      playerAgent.loadBitrates();
      if (listener != null) {
        listener.onAdStatus(playerAgent.getBitrates());
      }
      if (playerInfo.getSourceType() != 0) {
        playerAgent.setBandwidth(playerInfo.getSourceType());
      }
      tracksReady = true;
    }

  }

  /**
   * Logs the time since startTimeMs; a start at 1000 and a call at 1800 log 800.
   */
  @Override
  public void A() {
    long now = System.currentTimeMillis();
    h.d.a.a.t0.o_2.e(TAG, "onRenderedFirstFrame: startUpMs:" + (now - startTimeMs));
  }

  /**
   * Returns mediaController's ad play state, not a duration, or 1 when there is no controller;
   * reportPlaybackState forwards it to onAdBufferState.
   */
  public final int getMediaDuration() {
    return null != mediaController ? mediaController.getAdPlayState() : 1;
  }

  // Public

  public void addMidAd(AdManager.MiddleInfo adItem) {
    mediaController.addMidAd(adItem);
  }

  public void addPostAdTrack(AdManager.AfterInfo adItem) {
    mediaController.addPostAd(adItem);
  }

  public void addPostAd(AdManager.AfterInfo adItem) {
    postAdPlaying = true;
    adController.addPostImageAd(adItem);
  }

  public void addPreVideoAd(AdManager.BeforeInfo adItem) {
    mediaController.addPreAd(adItem);
  }

  /**
   * Setting isSetup defers startPlayback in initPlayer() until the pre image ad finishes.
   */
  public void addPreImageAd(AdManager.BeforeInfo adItem) {
    isSetup = true;
    adController.addPreImageAd(adItem);
  }

  // Queues the "before", "middle" and "after" ads; video items go to the media controller, others to the image ad view
  public final void buildMediaSource() {
    // Each element is cast to the matching AdManager type. Mid-roll items are all queued as video,
    // and the type match is exact, so only the string "video" takes the video path. For example, a
    // "before" list of [video, image] sends the first item to mediaController and the second to
    // the image view.
    if (adInfo != null) {
      h.d.a.a.t0.o_2.e(TAG, "buildMediaSource: mAdInfoDatasMap != null and mAdInfoDatasMap.size=" + adInfo.size());
      List preAds = (List) adInfo.get("before");
      if (preAds != null && preAds.size() > 0) {
        for (int index = 0; index < preAds.size(); index++) {
          AdManager.BeforeInfo adItem = (AdManager.BeforeInfo) preAds.get(index);
          if (adItem.materialInfo.type.equals("video")) {
            addPreVideoAd(adItem);
          } else {
            addPreImageAd(adItem);
          }
        }
      }
      List midAds = (List) adInfo.get("middle");
      if (midAds != null && midAds.size() > 0) {
        for (int index = 0; index < midAds.size(); index++) {
          addMidAd((AdManager.MiddleInfo) midAds.get(index));
        }
      }
      List postAds = (List) adInfo.get("after");
      if (postAds != null && postAds.size() > 0) {
        for (int index = 0; index < postAds.size(); index++) {
          AdManager.AfterInfo adItem = (AdManager.AfterInfo) postAds.get(index);
          if (adItem.materialInfo.type.equals("video")) {
            addPostAdTrack(adItem);
          } else {
            addPostAd(adItem);
          }
        }
      }
    }
  }

  public final void initPlayer(Context context, FrameLayout container, PlayerInfo playerInfo, final boolean usingTextViewer,
                          final AdEventListener eventListener) {
    // Taken before the initialized check so that A() measures from construction. When initialized
    // is false, mediaController, videoSurface and playerContainer stay unset.
    startTimeMs = System.currentTimeMillis();
    if (!initialized) {
      return;
    }
    VodPlayLogger.getInstance().generatePlayId();
    VodPlayLogger.getInstance().reportVodStart(channelName, programName, playbackSpeed, definition, startPosition);

    // Built from the content duration and tied to playerCallback, so ad start, progress,
    // completion and jump events arrive in the anonymous listener below.
    mediaController = new AdPlaybackManager(playerInfo.getDuration());
    mediaController.setContentSource(playerInfo);
    mediaController.setAdEventListener(playerCallback);

    isPaused = usingTextViewer;
    playerContainer = container;
    FrameLayout.LayoutParams flLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    flLp.gravity = Gravity.CENTER;
    aspectRatioLayout = new AspectRatioFrameLayout(context);
    playerContainer.setBackgroundColor(0xFF000000);
    playerContainer.addView(aspectRatioLayout, flLp);

    videoSurface = new PlayerView(context, aspectRatioLayout, usingTextViewer);

    // Attaching with adCallback routes image-ad mode changes, clicks and start and finish events
    // back into this class.
    if (adController != null) {
      adController.attachToContainer(playerContainer, this.context, playerInfo, adCallback, this);
      if (eventListener != null) {
        adController.setCustomCounterListener(eventListener);
      }
    }

    DebugUtils.logWithCaller(TAG, "new NewTVPlayer");
  }

  public void startPlayback() {
    mediaController.sortAdGroups();
    boolean hasStartPosition = playerInfo.getStartPosition() > 0;
    if (hasStartPosition) {
      int startSeconds = playerInfo.getStartPosition();
      // Example: a start position of 300 near a mid-roll ad becomes 300 + 10 * 1000 = 10300. That
      // value is written back to playerInfo, passed on as 10300000 and kept in seekPosition and
      // bufferDuration. A start position of zero or less skips all seek handling.
      if (mediaController.isHistoryPositionNearMidAd(startSeconds)) {
        startSeconds += 10 * 1000;
        playerInfo.setStartPosition(startSeconds);
      }
      mediaController.seekToHistoryPosition(playerInfo.getStartPosition() * 1000L);
    }

    y mediaSource = createSource(Uri.parse(playUrl), false);
    h.d.a.a.p0.i0.g_2 adsMediaSource = new h.d.a.a.p0.i0.g_2(mediaSource, this, mediaController, null);

    if (hasStartPosition) {
      seekPosition = bufferDuration = playerInfo.getStartPosition();
      VodPlayLogger.getInstance().reportSeekStart(channelName, programName, playbackSpeed, definition, startPosition, bufferDuration);
      // Only when a pre-roll is scheduled is the start position also passed to exoPlayer.c before
      // W.
      if (mediaController.hasPreAdScheduled()) {
        // 提前设置seek位置
        exoPlayer.c(bufferDuration);
      }
    }

    exoPlayer.W(adsMediaSource, !hasStartPosition, false);
    exoPlayer.a0(true);

    if (silentMode) {
      exoPlayer.Q();
      if (exoPlayer != null) {
        h.d.a.a.t0.o_2.e(TAG, "setVideoSilent  in prepare");
        exoPlayer.Q();
        exoPlayer.e(0.0F);
      }
    }

    setVideoViewEnabled(true);
  }

  @Override
  public int getPosition() {
    if (null != exoPlayer) {
      // The cast to int wraps positions beyond Integer.MAX_VALUE.
      return (int)exoPlayer.n();
    }
    return 0;
  }

  // Called when video is showing(playing) or paused.
  public final void setVideoViewEnabled(boolean enabled) {
    if (videoSurface != null) {
      videoSurface.setScreenOnWhilePlaying(enabled);
    }
  }

  /**
   * Releases rather than pauses. It reports the end, releases exoPlayer, videoSurface and
   * mediaController, clears the handler, and calls super.pause() last. When BasePlayer's released
   * flag is already set it returns early.
   */
  @Override
  public void pause() {
    if (released) {
      h.d.a.a.t0.o_2.e(TAG, "Already released ingore");
      return;
    }

    if (!ended && !errored) {
      // The duration is 0 while a pre image ad is still holding content back.
      long duration = isSetup ? 0 : (exoPlayer != null ? exoPlayer.n() : 0);
      VodPlayLogger.getInstance().reportVodEnd(channelName, programName, playbackSpeed, definition, startPosition, duration,
          1);
    }

    if (exoPlayer != null) {
      exoPlayer.T();
      if (exoPlayer != null) {
        exoPlayer.u(videoSurface);
        if (isPaused) {
          exoPlayer.p(videoSurface.getSurfaceView());
        } else {
          exoPlayer.g(videoSurface.getTextureView());
        }
      }
      exoPlayer.X();
      // After this, getPosition() returns 0, isPlaying() false and start4() returns at once.
      exoPlayer = null;
    }

    setVideoViewEnabled(false);

    if (videoSurface != null) {
      videoSurface.release();
    }

    if (mediaController != null) {
      mediaController.setAdEventListener(null);
      mediaController.release();
    }

    if (null != handler) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }

    super.pause();
  }

  /**
   * w calls this on each state change. State 2 sends a buffer-start report, but only after
   * onPlaybackStatus(1) has set isBuffering, then "701" and the ad play state. State 3 sends
   * buffer end and "702". Other states send nothing.
   */
  public final void reportPlaybackState() {
    if (playbackState == 2) {
      if (isBuffering) {
        VodPlayLogger.getInstance().reportBufferStart(channelName, programName, playbackSpeed, definition, startPosition, getPosition());
      }
      if (listener != null) {
        listener.onAdBuffer("701");
        listener.onAdBufferState(getMediaDuration());
      }
    } else if (playbackState == 3) {
      if (isBuffering) {
        VodPlayLogger.getInstance().reportBufferEnd(channelName, programName, playbackSpeed, definition, startPosition, getPosition());
      }
      if (listener != null) {
        listener.onAdEvent("702");
      }
    }
  }

  @Override
  public void seekTo(long msec) {
    DebugUtils.logWithCaller(TAG, "seek to " + msec);

    if (null != exoPlayer && !exoPlayer.b()) {
      bufferDuration = msec;
      VodPlayLogger.getInstance().reportSeekStart(channelName, programName, playbackSpeed, definition, startPosition, bufferDuration);
      adController.removePauseImageView();
      mediaController.updateMidAdState(msec * 1000);
      try {
        Thread.sleep(10);
      } catch (Exception ignored) {
      }

      exoPlayer.c(msec);
      exoPlayer.a0(true);
    } else if (null != exoPlayer) {
      h.d.a.a.t0.o_2.e(TAG, "seekTo ignore due to playing Ads");
    }
  }

  @Override
  public void start4() {
    if (exoPlayer == null) {
      return;
    }
    setVideoViewEnabled(true);
    DebugUtils.logWithCaller(TAG, "startVideo: ");
    VodPlayLogger.getInstance().reportPauseEnd(channelName, programName, playbackSpeed, definition, startPosition, getPosition());
    exoPlayer.a0(true);
    adController.removePauseImageView();
  }

  @Override
  public void stop2() {
    DebugUtils.logWithCaller(TAG, "pauseVideo: ");

    if (null != exoPlayer) {
      setVideoViewEnabled(false);
      VodPlayLogger.getInstance().reportPauseStart(channelName, programName, playbackSpeed, definition, startPosition, getPosition());
      exoPlayer.a0(false);
      // The current position, cast to int, goes to the pause image ad.
      adController.showPauseImageView((int)exoPlayer.n());
    }
  }

  @Override
  public boolean isPlaying() {
    return exoPlayer != null ? exoPlayer.S() : false;
  }

  @Override
  public boolean isReady() {
    // Reports ready while an image ad is showing, whatever the player's own state.
    if (null != adController && adController.isImageAdShowing()) {
      return true;
    }
    return null != exoPlayer ? exoPlayer.b() : false;
  }

  @Override
  public int getBufferedPercent() {
    // Returns -1 when there is no player or R() equals Long.MIN_VALUE + 1; otherwise returns R()
    // cast to int.
    return exoPlayer == null ? -1 : ((exoPlayer.R() != -9223372036854775807L) ? (int)exoPlayer.R() : -1);
  }

  @Override
  public void j(h.d.a.a.v parameters) {
    h.d.a.a.t0.o_2.e(TAG, "onPlaybackParametersChanged: ");
  }

  @Override
  public void k(boolean isLoading) {
    h.d.a.a.t0.o_2.e(TAG, "onLoadingChanged: isLoading=" + isLoading);
  }

  @Override
  public void l(int reason) {
    h.d.a.a.t0.o_2.e(TAG, "onPositionDiscontinuity: reason=" + reason);
  }

  /**
   * Sets errored so that pause() skips its own end report, then sends code 2018. The second code
   * is 403 only when playerInfo exists, e.a is 0 and e.d() is an x.e; every other error passes 0.
   */
  @Override
  public void m(h.d.a.a.g_2 e) {
    h.d.a.a.t0.o_2.e(TAG, "onPlayerError: " + e);

    setVideoViewEnabled(false);
    VodPlayLogger.getInstance().reportVodEnd(channelName, programName, playbackSpeed, definition, startPosition, startPosition,
        2);
    errored = true;

    int httpErrorCode = 0;
    if (playerInfo != null && e.a == 0) {
      if (e.d() != null && e.d() instanceof x.e) {
        x.e cause = (x.e)e.getCause();
        httpErrorCode = 403;
      }
    }

    if (listener != null) {
      listener.onAdError(2018, httpErrorCode, "");
    }
  }

  @Override
  public void n() {
    h.d.a.a.t0.o_2.e(TAG, "onSeekProcessed: ");
    // bufferDuration holds the value set by the last seekTo or startPlayback.
    VodPlayLogger.getInstance().reportSeekEnd(channelName, programName, playbackSpeed, definition, startPosition, bufferDuration);
    listener.onAdEvent("onSeekComplete");
  }

  //video size change callback
  @Override
  public void f(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    h.d.a.a.u0.o_2.c(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
  }

  @Override
  public void J(int width, int height) {
    h.d.a.a.u0.o_2.b(this, width, height);
  }

  @Override
  public int[] o() {
    return new int[] {0, 2, 3};
  }

  @Override
  public y p(Uri uri) {
    return createSource(uri, false);
  }

  // Player.EventListener interface methods:
  @Override
  public void z(h.d.a.a.g0 timeline, Object manifest, int reason) {
  }

  /**
   * State 4 sets ended and reports the end with reason 0. Only a change of state reaches
   * reportPlaybackState: for the sequence 2, 2, 3 it runs for the first 2 and for 3.
   */
  @Override
  public void w(boolean playWhenReady, int state) {
    h.d.a.a.t0.o_2.e(TAG, "onPlayerStateChanged: playWhenReady=" + playWhenReady + " playbackState=" + state);
    switch (state) {
      case 4: {
        setVideoViewEnabled(false);
        VodPlayLogger.getInstance().reportVodEnd(channelName, programName, playbackSpeed, definition, startPosition, startPosition,
            0);
        ended = true;
        break;
      }
      default:
        break;
    }
    if (this.playbackState != state) {
      this.playbackState = state;
      reportPlaybackState();
    }
  }

  /**
   * Receives mediaController's ad events. Its getPosition method marks the start of a video
   * pre-roll: it dismisses float and clock ads and sends onAdStart.
   */
  public AdPlaybackManager.AdEventListener playerCallback = new AdPlaybackManager.AdEventListener() {

    @Override
    public void getPosition() {
      h.d.a.a.t0.o_2.e(TAG, "on vod video pre Ad startPlaying");
      if (adController != null) {
        adController.dismissFloatAndClockAd();
      }
      if (listener != null) {
        listener.onAdStart();
      }
    }

    @Override
    public void onContentProgress(String resourceUrl, boolean playEnd, long duration, String clickUrl) {
      adController.updateCounter(resourceUrl, playEnd, duration, clickUrl);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
      h.d.a.a.t0.o_2.e(TAG, "onCompletion " + state);
      // State 1 with a post image ad pending switches to mode 2 and releases exoPlayer and
      // videoSurface. The end is then sent later as onAdEnd(2) by adCallback; any other case sends
      // onAdEnd(state) at once.
      if (state == 1 && postAdPlaying) {
        // Only for Post Ad
        adController.setAdMode(2);// 显示后贴片
        adController.showImageAdIfNeeded();

        if (null != exoPlayer) {
          exoPlayer.T();
          exoPlayer.p(videoSurface.getSurfaceView());
          exoPlayer.X();
          exoPlayer = null;
        }
        videoSurface.release();
      }

      if (listener != null && (1 != state || !postAdPlaying)) {
        listener.onAdEnd(state);
      }
    }

    @Override
    public void onPlaybackStatus(int type) {
      h.d.a.a.t0.o_2.e(TAG, "onPrepared: type=" + type);
      // Type 2 simulates a whole buffer cycle, type 0 sends "ad_onPrepared", and type 1 marks the
      // start of content.
      if (type == 2 && null != listener) {
        h.d.a.a.t0.o_2.b(TAG, "post ad already compared, simulate 701 and 702 buffer status");
        listener.onAdBuffer("701");
        listener.onAdBufferState(2);
        listener.onAdEvent("702");
      }
      if (type == 0) {
        if (listener != null) {
          listener.onAdEvent("ad_onPrepared");
        }
      }

      if (type == 1) {
        // isBuffering enables the buffer reports in reportPlaybackState. The start report measures
        // from startTimeMillis, a field separate from startTimeMs.
        isBuffering = true;
        long now = System.currentTimeMillis();
        VodPlayLogger.getInstance().reportRealStart(channelName, programName, playbackSpeed, definition, startPosition, seekPosition,
            now - startTimeMillis);
        VodPlayLogger.getInstance().reportRealDuration(channelName, programName, getBufferedPercent());

        // when pre Ad started, remove series image ad
        adController.removeSeriesImageView();
        adController.scheduleFlipAd();
        if (listener != null) {
          listener.onAdBuffer("701");
          listener.onAdBufferState(1);// start
          listener.onAdEvent("702");
          listener.onAdInfo(definitionMap);
        }
      }
    }

    @Override
    public void onJumpToDetail(int type, List<String> click, String id, String tip) {
      if (listener != null) {
        // Type 1 stays 1 and every other type becomes 3 (0 gives 3); pause-ad clicks use 2, so the
        // listener can tell the three sources apart.
        int resultType = type == 1 ? 1 : 3;
        h.d.a.a.t0.o_2.e(TAG, "on vod video Ad onJumpToDetail, contentType:" + resultType + ", click:" + click + ", eventContent:" + id +
            ", eventTip:" + tip);
        listener.onAdJump(resultType, click, id, tip);
      }
    }

    @Override
    public void onContentTimeout() {
      if (listener != null) {
        listener.onAdPlayed(1);
      }
    }
  };

  public ImageAdShower.ImageAdCallback adCallback = new ImageAdShower.ImageAdCallback() {

    @Override
    public void onAdModeChanged(int mode) {
      // Mode 1 ends a pre image ad: content starts and isSetup is cleared, so a repeated mode 1
      // does nothing. Mode 2 ends a post image ad and clears postAdPlaying.
      if (isSetup && mode == 1) {
        h.d.a.a.t0.o_2.e(TAG, "Pre Image Ad showing finished, start playing Content");
        startPlayback();
        isSetup = false;
      } else if (postAdPlaying && mode == 2) {
        h.d.a.a.t0.o_2.e(TAG, "Post Image Ad showing finished, call onCompletion");

        if (null != listener) {
          listener.onAdEnd(2);
        }
        postAdPlaying = false;
      }

    }

    @Override
    public void onPauseAdClick(List<String> clickLink, String adName, String adId) {
      if (listener != null) {
        // adName and adId fill the eventContent and eventTip slots.
        listener.onAdJump(2, clickLink, adName, adId);
      }
    }

    @Override
    public void onAdPrepare() {
      h.d.a.a.t0.o_2.e(TAG, "on vod image pre Ad startPlaying");
      if (adController != null) {
        adController.dismissFloatAndClockAd();
      }
      if (listener != null) {
        listener.onAdStart();
      }
    }

    // Sends "ADStartBuffer" then "701"; onAdFinished closes the pair with "ad_onPrepared" then
    // "702".
    @Override
    public void onAdStart() {
      if (listener != null) {
        listener.onAdBuffer("ADStartBuffer");
        listener.onAdBuffer("701");
      }

    }

    @Override
    public void onAdFinished() {
      if (null != listener) {
        listener.onAdEvent("ad_onPrepared");
        listener.onAdEvent("702");
      }
    }
  };
}
