/*
 * The cell binds a StandardPosterBean for display, and its focus changes start and stop the inline
 * player. Gaining focus creates a PosterPlayerPro in container, observes the shared
 * ContentViewModel and asks it to load the program's content, and the observer then hands the
 * matching content to the player. Losing focus or leaving the window removes the observer, takes
 * the player out and destroys it. playerView and playingId are set and cleared together and mark
 * the one program this cell plays.
 */
package com.renrofen.sinology.ui.poster

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.cache.ViewUtils
import app.citycode.CornerImageLoader
import app.citycode.JumpHandler
import app.pages.callback.PagesCallback
import app.poster.bind.PosterBinder
import app.report.SensorLib
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.databinding.PosterPlayerViewBinding
import com.renrofen.sinology.ui.mainpage.model.ContentViewModel
import com.renrofen.sinology.ui.player.PosterPlayerPro
import com.renrofen.tvlog.Log

/**
 * The video cell of PosterProView (poster_player_view): the poster image, corner mark and foot of a
 * program, and while it has focus that program's video plays in the cell's window (itemWidth x
 * itemHeight). Focus and click are reported as PosterView reports them; a click opens the program.
 */
class PosterPlayerView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PosterBinder<T> {

    private val binding = PosterPlayerViewBinding.inflate(LayoutInflater.from(context), this, true)

    /** The block's position in its page, put on the player's reports. */
    var topicPosition: String = ""

    private var standardPosterBean: StandardPosterBean<T>? = null
    private var page: Pages? = null
    private var clickItemCallBack: PagesCallback<T>? = null
    private var playerView: PosterPlayerPro? = null
    private var playingId: String? = null

    /** Its own instance (keyed by this class), so the background player's content is not touched. */
    private val contentViewModel: ContentViewModel by lazy {
        // The key is the same for every cell in the activity, so all cells share one model, and
        // each observer relies on playingId to pick out its own content.
        ViewModelProvider(context as FragmentActivity).get(TAG, ContentViewModel::class.java)
    }
    private val contentObserver = Observer<Content?> { content ->
        // The model may still hold the content of an earlier program.
        if (content != null && content.contentID == playingId) {
            playerView?.bindContent(content)
        }
    }

    init {
        clipChildren = false
        clipToPadding = false
        isFocusable = true
        isClickable = true
        // The cell takes focus itself; the poster layout and the player inside do not.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    fun setItemSize(width: Int, height: Int) {
        // A zero or negative size keeps the layout's own size.
        if (width <= 0 || height <= 0) {
            return
        }
        binding.root.layoutParams.width = width
        binding.root.layoutParams.height = height
        requestLayout()
    }

    override fun bind(posterBean: StandardPosterBean<T>, pages: Pages?) {
        standardPosterBean = posterBean
        page = pages
        binding.idFoot.showMessage(posterBean.recentMsg, false)
        ViewUtils.loadImageFromUrl(binding.posterImage, posterBean.image, posterBean.defImgResId,
            posterBean.defImgResId)
        // The mark is hidden before bindCornerMarks, so each bind starts without the mark of the
        // previous bean.
        binding.idCornet.visibility = GONE
        CornerImageLoader.bindCornerMarks(binding.idCornet, posterBean)
    }

    override fun setClickItemCallBack(callBack: PagesCallback<T>) {
        clickItemCallBack = callBack
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        binding.idFocus.setActivatedState(gainFocus)
        // The update callback gets focus gains and losses alike, and gets nothing when no bean is
        // bound.
        standardPosterBean?.also {
            clickItemCallBack?.onPagesUpdated(gainFocus, it.originData, page)
        }
        binding.idFoot.setFootSelected(gainFocus)
        if (gainFocus) {
            binding.lightView.start2()
            ViewUtils.zoomIn(this)
            // startPlay returns at once when a player already exists, so repeated focus events
            // never create a second player.
            startPlay()
        } else {
            binding.lightView.stop()
            ViewUtils.zoomOut(this)
            stopPlay()
        }
    }

    override fun performClick(): Boolean {
        // The jump uses originData, which is null when nothing is bound. The callback then reports
        // the click, and super runs any click listener.
        JumpHandler.jumpByData(standardPosterBean?.originData, context)
        standardPosterBean?.also {
            clickItemCallBack?.onPagesLoaded(it.originData, page)
        }
        return super.performClick()
    }

    /** Plays the bound program's video ("PS" loads the series) over the poster image. */
    private fun startPlay() {
        // Only a ProgramBean with a video contentId plays; any other bound data leaves just the
        // poster image.
        val program = standardPosterBean?.originData as? ProgramBean ?: return
        val contentId = program.video?.contentId
        val owner = context as? LifecycleOwner
        // A context that is not a LifecycleOwner cannot observe the model, so nothing starts.
        if (contentId.isNullOrEmpty() || owner == null || playerView != null) {
            return
        }
        Log.i(TAG, "startPlay $contentId")
        // playingId is set before the load starts, so the observer already accepts the content
        // this load publishes.
        playingId = contentId
        SensorLib.getSensorTarget2(context)?.getRecorder()?.putValue("topicPosition", topicPosition)
        playerView = PosterPlayerPro(context).also {
            // The player is not focusable, so focus stays on the cell, and descendant focus is
            // blocked as well.
            it.isFocusable = false
            binding.container.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        contentViewModel.contentLiveData().observe(owner, contentObserver)
        // With an empty focusId, a series starts from its first episode.
        contentViewModel.loadContent(contentId, "", program.playUrlType == "PS")
    }

    private fun stopPlay() {
        val player = playerView ?: return
        // The fields are cleared before the teardown, so content arriving meanwhile no longer
        // matches playingId and is not bound to the player being destroyed.
        playerView = null
        playingId = null
        contentViewModel.contentLiveData().removeObserver(contentObserver)
        binding.container.removeView(player)
        player.destroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window stops the player even when focus was never lost, and the scale goes
        // back to 1 so a reattached cell is not drawn zoomed.
        stopPlay()
        scaleX = 1F
        scaleY = 1F
    }

    companion object {
        private const val TAG = "PosterPlayerView"
    }
}
