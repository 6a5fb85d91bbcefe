/*
 * Drives a full-screen background for a selected program inside a FrameLayout that the caller
 * supplies. A poster image is shown first; when the program has playable content, a video player
 * is added beneath it and the image fades away. setRootView must come first, because every view
 * step is skipped while the root is null. setProgramInfo starts each cycle and setBackgroundImage
 * loads the poster. Timers posted on the views then run the fade and playTask, and setContent
 * feeds content to the player. release undoes the cycle but keeps the root view.
 */
package app.mainpage.background

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.mainpage.model.ContentViewModel
import com.renrofen.sinology.ui.player.PosterPlayerPro
import com.renrofen.tvlog.Log
import player.api.AdStateListener

/**
 * Reached through the shared instance from getInstance; the state below belongs to the current
 * cycle and is reset by setProgramInfo or release.
 */
class BackgroundPlayerManager {
    /**
     * Container for both the image view and the player view; setProgramInfo shows it, release
     * hides it, and it is only reassigned by setRootView.
     */
    private var rootView: FrameLayout? = null

    private var imageView: ImageView? = null

    /**
     * Last accepted program, compared by toString in setProgramInfo so that repeated calls for the
     * same program are ignored.
     */
    private var program: ProgramBean? = null
    /**
     * Built from the program in setProgramInfo; its canPlay result decides whether the poster
     * fades out and video is started.
     */
    private var playInfo: PlaybackInfo? = null
    /**
     * Content bound to the player; while it is null, playTask asks the view model to load content
     * instead.
     */
    private var content: Content? = null
    private var playerView: PosterPlayerPro? = null

    /**
     * Fade started by hideImageView; setBackgroundImage and release cancel it.
     */
    private var fadeAnimator: ValueAnimator? = null

    /**
     * External view whose alpha follows the fade, so it disappears together with the poster;
     * setProgramInfo resets it to fully opaque.
     */
    private var programView: View? = null

    private var viewModel: ContentViewModel? = null

    /**
     * Timing base in milliseconds (5000): the fade waits 4000 ms, runs for 4000 ms, and playback
     * is scheduled 5000 ms after the poster loads.
     */
    private val hideDelay = 1000 * 5

    /**
     * Posted on rootView by playVideo and onAdEnd. It rebuilds the player, then binds content
     * already known, or else asks the view model for it by content id, passing true as the last
     * argument only when playUrlType equals "PS".
     */
    private val playTask = Runnable {
        if (playInfo != null) {
            this.prepareVideoPlayer()
            if (content != null) {
                playSingleOrSeries(content!!, 0, 0)
            } else {
                this.viewModel?.loadContent(playInfo?.contentId ?: "", "", playInfo?.playUrlType == "PS")
            }
        }
    }
    /**
     * Posted on the image view 4000 ms after the poster loads, and only when the program can play.
     */
    private val hideTask = Runnable {
        hideImageView()
    }

    /**
     * Fades the poster and programView from alpha 1 to 0 over 4000 ms (hideDelay minus 1000), then
     * removes the image view from the root so the player beneath it is uncovered.
     */
    private fun hideImageView() {

        Log.i(TAG, "hideImageView: ")
        if (imageView == null) {
            Log.i(TAG, "hideImageView:mImageView==null return")
            return
        }
        try {
            fadeAnimator = ValueAnimator()
            fadeAnimator!!.duration = (hideDelay - 1000).toLong()
            fadeAnimator!!.setFloatValues(1.0f, 0f)
            fadeAnimator!!.addUpdateListener { animation -> this.updateImageAlpha(animation) }
            fadeAnimator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    Log.i(TAG, "onAnimationStart")
                }

                override fun onAnimationEnd(animator: Animator) {
                    Log.i(TAG, "onAnimationEnd")
                    // Checked because release may have nulled imageView before the fade ended.
                    if (rootView != null && imageView != null) {
                        imageView?.background = null
                        imageView?.removeCallbacks(hideTask)
                        rootView?.removeView(imageView)
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                    Log.i(TAG, "onAnimationCancel")
                }

                override fun onAnimationRepeat(animator: Animator) {
                    Log.i(TAG, "onAnimationRepeat")
                }
            })
            fadeAnimator!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Update listener that copies the animated value to both views; exceptions are caught and
     * printed.
     */
    private fun updateImageAlpha(animation: ValueAnimator?) {
        try {
            if (animation == null) {
                Log.i(TAG, "hideImageView:onAnimationUpdate:animation==null return")
                return
            }
            val t = animation.animatedValue as Float
            Log.d(TAG, "addUpdateListener animatedValue=$t")
            imageView?.alpha = t
            if (programView != null) {
                programView!!.alpha = t
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Hands content to the current player; nothing is bound while playerView is null, i.e. before
     * playTask has prepared a player.
     */
    fun playSingleOrSeries(
        content: Content?,
        startPosition: Int, seriesPosition: Int
    ) {
        Log.i(TAG, "playSingleOrSeries")
        if (content != null) {
            playerView?.bindContent(content)
        }

    }

    /**
     * Cancels any pending start and drops the current player first, so at most one playTask is
     * queued. With no playback info or canPlay false it returns without scheduling; otherwise
     * playTask runs after delay ms.
     */
    fun playVideo(delay: Int) {

        Log.i(TAG, "playVideo delay=$delay")
        this.releaseVideoPlayer()
        rootView?.removeCallbacks(playTask)

        if (playInfo == null || !playInfo!!.canPlay()) {
            Log.i(TAG, "playVideo is not CanUse ")
            return
        }
        rootView?.postDelayed(playTask, delay.toLong())
    }

    /**
     * Always starts from a fresh player, since an existing one is destroyed first. The new view is
     * inserted at child index 0, so it sits under the poster and is revealed when the poster fades
     * and is removed.
     */
    private fun prepareVideoPlayer() {
        Log.i(TAG, "prepareVideoPlayer")
        if (playerView != null) {
            this.releaseVideoPlayer()
        }
        if (rootView == null) {
            return
        }
        val context = rootView!!.context
        if (playerView == null) {
            Log.i(TAG, "prepareVideoPlayer:mPlayerView == null")
            playerView = PosterPlayerPro(context)
            playerView?.isFocusable = false
            // When the player reports its ad finished, playTask is reposted with no delay, which
            // prepares a new player and binds the content again.
            playerView!!.playerViewCallBack = object : AdStateListener {
                override fun onAdEnd() {
                    Log.i(TAG, "onAllComplete")
                    rootView?.removeCallbacks(playTask)
                    rootView?.postDelayed(playTask, 0L)
                }

                override fun onAdStart() {
                }

                override fun onAdProgress(progress: Int) {
                }
            }
            if (playerView!!.parent == null) {
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                playerView!!.layoutParams = layoutParams
                playerView!!.setBackgroundColor(Color.parseColor("#000000"))
                rootView!!.addView(playerView!!, 0, layoutParams)
            }
        }
    }


    /**
     * Ends the cycle: stops the player and pending tasks, clears the root's children and hides it,
     * and forgets program, content and playback info, so the next setProgramInfo is not treated as
     * a repeat.
     */
    fun release() {
        Log.i(TAG, "release")
        this.releaseVideoPlayer()
        if (rootView != null) {
            imageView?.background = null
            imageView?.removeCallbacks(hideTask)
            imageView = null
            rootView?.removeAllViews()
            rootView?.visibility = View.GONE
        }
        if (fadeAnimator != null) {
            fadeAnimator!!.cancel()
        }
        fadeAnimator = null
        this.program = null
        this.content = null
        this.playInfo = null

        this.programView = null
    }

    /**
     * Removes the pending playTask as well as the player view, then destroys the player; each step
     * is null-checked, so it can run when no player exists.
     */
    private fun releaseVideoPlayer() {
        Log.i(TAG, "releaseVideoPlayer")
        if (rootView != null) {
            rootView!!.removeCallbacks(playTask)
            if (playerView != null) {
                rootView!!.removeView(playerView)
            }
        }
        if (playerView != null) {
            playerView!!.destroy()
        }
        playerView = null
    }

    /**
     * Chooses between image-first and video-only. With an empty fullScreenImg, any old image view
     * is removed and playVideo(0) starts at once. Otherwise the tagged image view is reused or
     * created, and Glide loads the poster while the listener schedules the rest.
     */
    fun setBackgroundImage(program: ProgramBean?) {
        Log.i(TAG, "setBackGroundImage:")
        if (rootView == null) {
            Log.i(TAG, "setBackGroundImage:mBackGroundRootView==null")
            return
        }
        if (program == null) {
            Log.i(TAG, "setBackGroundImage:program==null")
            return
        }

        if (fadeAnimator != null) {
            fadeAnimator!!.cancel()
        }
        fadeAnimator = null
        val imageUrl = program.fullScreenImg
        if (TextUtils.isEmpty(imageUrl)) {
            Log.i(TAG, "setBackGroundImage:imageUrl==null")
            if (imageView != null) {
                rootView?.removeView(imageView)
            }
            playVideo(0)

        } else {
            // Looked up by tag so that an image view still attached to the root is reused instead
            // of a second one being stacked on it.
            this.imageView = rootView?.findViewWithTag("tag_background_image")
            if (imageView == null) {
                val context = rootView!!.context
                imageView = ImageView(context)
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                imageView!!.layoutParams = layoutParams
                imageView!!.scaleType = ImageView.ScaleType.FIT_XY
                imageView!!.tag = "tag_background_image"
                rootView!!.addView(imageView)
            }

            // RGB_565 decoding uses two bytes per pixel instead of four, and the size is taken
            // from the image view's current width and height.
            val options = RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                .override(imageView!!.width, imageView!!.height).fitCenter() as RequestOptions

            val provide = object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.i(TAG, "setBackGroundImage:onResourceReady  isCanUse=" + (playInfo?.canPlay() == true))
                    if (imageView != null) {
                        // 可以播放的情况下，延迟4秒时间就隐藏图片播放视频，若不能播放就显示图片
                        if (playInfo?.canPlay() == true) {
                            imageView!!.postDelayed(hideTask, (hideDelay - 1000).toLong())
                        }
                    }
                    // Called whether or not the program can play; playVideo returns early when
                    // canPlay is false, leaving the poster on screen. Example: poster ready at
                    // t=0, fade starts at 4000 ms, playTask runs at 5000 ms, image removed at
                    // about 8000 ms.
                    playVideo(hideDelay)
                    // Returning false lets Glide still put the drawable into the image view.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.e(TAG, String.format("failed e=%s:model=%s:target=%s:isFirstResource=%s", e?.toString() ?: "null",
                        model?.toString() ?: "null",target?.toString()?:" null ",if(isFirstResource) "true"  else "false"))
                    // A failed poster falls back to starting video immediately.
                    playVideo(0)
                    return false
                }
            }

            Glide.with(this.imageView!!.context)
                .load(imageUrl)
                .apply(options)
                .listener(provide)
                .into(imageView!!)

        }
    }

    /**
     * Stores the content so later playTask runs bind it directly, and binds it now if a player
     * already exists.
     */
    fun setContent(content: Content?) {
        Log.d(TAG, "setContent: ")
        this.content = content
        this.playSingleOrSeries(content, 0, 0)
    }

    fun setRootView(rootView: FrameLayout) {
        this.rootView = rootView
    }

    /**
     * Entry point for each selected program. A null program, or one whose toString matches the
     * current one, is ignored. Otherwise the old image callbacks, views and player are cleared and
     * the root is shown. A new PlaybackInfo is then filled from the program and the background
     * image step begins.
     */
    fun setProgramInfo(program: ProgramBean?, viewModel: ContentViewModel, programView: View?) {
        Log.i(TAG, "setProgramInfo")
        if (program == null) {
            Log.i(TAG, "setProgramInfo:programInfo == null")
            return
        }
        if (this.program != null && TextUtils.equals(
                this.program!!.toString(),
                program.toString()
            )
        ) {
            Log.i(
                TAG,
                "setProgramInfo:TextUtils.equals(mCurrentProgram.toString(), programInfo.toString()"
            )
            return
        }
        this.programView = programView
        programView?.alpha = 1f

        this.viewModel = viewModel

        imageView?.background = null
        imageView?.removeCallbacks(hideTask)

        rootView?.removeAllViews()
        rootView?.visibility = View.VISIBLE
        this.releaseVideoPlayer()
        this.program = program
        this.content = null

        playInfo = PlaybackInfo()
        playInfo!!.playUrlType = program.playUrlType
        playInfo!!.actionType = program.l_actionType
        // Without a video, contentId stays null, so canPlay is false and only the poster is shown.
        if (program.video != null) {
            playInfo!!.contentId = program.video?.contentId
            playInfo!!.setLiveUrl(program.video?.liveUrl)
        }
        playInfo!!.setTitle(program.title)

        this.setBackgroundImage(program)
    }

    /**
     * Playback data for one program; only contentId, playUrlType and actionType are read here.
     */
    class PlaybackInfo {
        var contentId: String? = null

        // Not used by the background player.
        fun setLiveUrl(liveUrl: String?) {

        }

        // Not used by the background player.
        fun setTitle(title: String?) {

        }

        var playUrlType: String? = null
        var actionType: String? = null


        /**
         * Example: actionType set but contentId empty gives false, so the poster stays and no
         * player is created.
         */
        fun canPlay(): Boolean {
            return !TextUtils.isEmpty(actionType) && !TextUtils.isEmpty(contentId)
        }
    }

    companion object {

        private val TAG = "BackGroundPlayerManger"

        private var instance: BackgroundPlayerManager? = null

        /**
         * Creates one shared manager on the first call and returns that same instance afterwards.
         */
        fun getInstance(): BackgroundPlayerManager {
            if (instance == null) {
                synchronized(BackgroundPlayerManager::class.java) {
                    instance = BackgroundPlayerManager()
                }
            }
            return instance!!
        }
    }
}
