/*
 * Drives a TV page block that fetches a list of recommended short videos, shows them in a vertical
 * leanback grid next to an inline player, and keeps the title, poster, like, dislike and
 * watch-film controls in step with the selected row. setData resets state and defers loading to an
 * idle handler. requestData then pages through the network and fills dataList, the grid adapter
 * and a Content playlist. refreshPlayer picks the row to play. Each selection change goes through
 * playAt, which updates the UI at once but builds the player only after a 500 ms debounce held in
 * pendingRunnable. Scroll, window-visibility and scene-value callbacks rerun checkVisibleChange to
 * play or release the player, and attach/detach add and remove every listener.
 */
package com.renrofen.sinology.ui.poster.shortvideo

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.SensorAutoShortData
import com.renrofen.sinology.code.bean.ShortData
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.sinology.ui.detail.PsDetailActivity
import com.renrofen.sinology.ui.mainpage.MainPageActivity
import com.renrofen.sinology.ui.mainpage.view.XVerticalGridView
import com.renrofen.sinology.ui.player.PosterPlayerPro
import com.renrofen.sinology.ui.poster.ScaleRelativeLayout
import com.renrofen.sinology.ui.poster.ShortVideoContainer
import com.renrofen.sinology.ui.search.SearchActivity
import com.renrofen.sinology.ui.special.SpecialActivity
import com.renrofen.tvlog.Log

import app.report.SensorLib as PlayerInfo
import app.report.SensorManager
import app.cache.AppLibs
import app.cache.UserParameterUtil
import app.cache.ViewUtils
import app.citycode.JumpHandler
import app.citycode.LikeStore
import app.net.auth.NetworkClient
import app.util.listener.ValueNotifier
import app.poster.watch.WatchPositiveFilmBus
import player.api.AdStateListener

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import java.util.Observable
import java.util.Observer

import org.json.JSONObject

/**
 * Listens to ValueNotifier for scene changes, to ShortVideoObservable for full-screen requests
 * from rows, to the list presenter for item focus, and to view-tree scrolling so that visibility
 * is checked again.
 */
class ShortVideoBlockV2 @JvmOverloads constructor(context: Context
                                                   , attrs: AttributeSet?
                                                   , defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr),ValueNotifier.ValueListener,Observer,
    ShortVideoListV2Presenter.OnItemFocusListener,ViewTreeObserver.OnScrollChangedListener {

    /**
     * The handler is registered under the CoroutineExceptionHandler key, so requestData's
     * coroutine sends a failed request to CoroutineErrorHandler's log instead of the thread's
     * default handler.
     */
    val errorHandler = CoroutineErrorHandler(CoroutineExceptionHandler)

    /**
     * Playlist handed to the player. requestData builds one SubContent per ShortData in the same
     * order, so a list row index is also the programme index used by setupPlayerSource.
     */
    var content:Content? = null

    /**
     * Last full-screen state seen from the player's locked LiveData. The observer ignores repeats,
     * so the bottom layout and focus change only on a real switch.
     */
    var lastFullScreen = false

    /**
     * Set by checkVisibleChange: true while the player is playing, or while the container is fully
     * visible and the scene matches.
     */
    var isPreparePlay = false

    /**
     * Cached by the global focus listener. It decides whether visible rows are reported as viewed
     * or have their upload flag cleared.
     */
    var hasFocus = false

    private var focusChangeListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null

    /**
     * Rows from the last completed request. Presenter, watchFilmBus and the adapter receive this
     * same list, so a position means the same row everywhere.
     */
    var dataList:MutableList<ShortData>? = null

    var videoContainer:ShortVideoContainer? = null

    var bottomLayout:RelativeLayout? = null

    var pageBean:PageBean? = null

    /**
     * This block's index inside pageBean.data, as text. It is null without pageBean, and "-1" when
     * pages is not in that list.
     */
    var topicPosition:String? = null

    var fullScreenView:View? = null

    var titleView:TextView? = null

    var likeView:KSelectorViewV2? = null

    var posterView:ImageView? = null

    var dislikeView:KSelectorViewV2? = null

    var watchPositiveView :KSelectorViewV2? = null

    var playerArea :ScaleRelativeLayout? = null

    var adapter:ArrayObjectAdapter? = null

    var playList:VerticalGridView? = null

    var livePlayer: PosterPlayerPro? = null

    /**
     * Set once a request has filled the list; resetData clears it.
     */
    var dataComplete: Boolean = false

    var pages: Pages? = null

    /**
     * Delayed player setup from scheduleSetup. It is kept so that a newer selection, releasePlayer
     * or resetData can cancel it before it runs.
     */
    var pendingRunnable: Runnable? = null
    private var watchFilmBus: WatchPositiveFilmBus? = null
    private var presenter: ShortVideoListV2Presenter? = null

    /**
     * Offset of the next page request. It grows by 40 for each extra page, and resetData sets it
     * back to 0.
     */
    var totalData = 0

    var lottieView:LottieAnimationView? = null
    var requestJob: Job?=null
    /**
     * Set when requestData starts and cleared only by resetData, so requestData does work at most
     * once between resets.
     */
    var requesting = false
    var sensorManager: SensorManager? = null
    /**
     * Row used by reportClick. It also follows item focus in the list, where indexOf gives -1 for
     * an item not in dataList.
     */
    var currentIndex = 0
    /**
     * Row used by like, dislike and watch-film actions; -1 means no row has been chosen yet.
     * playAt and onEpisodeChange keep it within the list.
     */
    var currentPosition:Int = -1

    /**
     * Scene this block belongs to. Playback happens only while
     * ValueNotifier.matchesValue(sceneKey) is true.
     */
    var sceneKey = ""

    /**
     * Shared with the list presenter. It carries item-change notices out to rows and full-screen
     * requests back to update().
     */
    val observable = ShortVideoObservable()

    /**
     * Holds at most the one item from the latest watch-film callback, because each callback clears
     * it first.
     */
    val watchFilmItems:MutableList<Any> = arrayListOf()

    init {
        initView(context, attrs)
    }

    @SuppressLint("RestrictedApi")
    private fun initView(context: Context, attrs: AttributeSet?) {
        sensorManager = PlayerInfo.getSensorTarget2(context)
        LayoutInflater.from(context).inflate(R.layout.player_short_video_layout_v2, this, true)
        bottomLayout = findViewById<RelativeLayout>(R.id.bottom_layout)
        fullScreenView = findViewById(R.id.full_screen)
        titleView = findViewById(R.id.tv_title)
        likeView = findViewById(R.id.like)
        posterView = findViewById(R.id.poster)
        dislikeView = findViewById(R.id.dislike)
        watchPositiveView = findViewById(R.id.watch_positive_film)
        playerArea = findViewById(R.id.player_area)
        playerArea?.setCanShake(false)
        playerArea?.setUseFocusable(false)
        playerArea?.setOnClickListener { this.onPlayerAreaClick(it) }
        playList = findViewById(R.id.play_list)
        // Rows line up at this offset from the grid's edge when selected, instead of at the
        // default alignment.
        playList?.setItemAlignmentOffset(resources.getDimensionPixelOffset(R.dimen.height_88px))
        // Runs whenever the grid's selected row changes. Each change refreshes the poster and
        // like/dislike state, then restarts the delayed player setup through playAt.
        playList?.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                Log.e("ShortVideoBlockV2", "onChildViewHolderSelected: $position")
                val obj = dataList?.getOrNull(position)
                if (obj != null) {
                    if (obj is ShortData) {
                        if (posterView != null) {
                            val image = obj.himage
                            // A row without himage clears the poster, so the previous row's image
                            // does not stay on screen.
                            if (image.isNullOrEmpty()) {
                                posterView?.setImageDrawable(null)
                            } else {
                                posterView?.apply {
                                    ViewUtils.loadImageFromUrl(this, image,
                                        R.drawable.poster_def,
                                        R.drawable.poster_def)
                                }
                            }
                        }
                        Log.i("ShortVideoBlockV2", "position: ${position}")
                        // Icons come from LikeStore by contentId, so they match earlier toggles of
                        // the same content, even from another row or visit.
                        applyLike(LikeStore.isLiked(obj.contentId))
                        applyStep(LikeStore.isStepped(obj.contentId))
                        // Any flag value other than "1", including null pages, hides the button.
                        dislikeView?.visibility = if (pages?.hasShowDislike == "1") View.VISIBLE else View.GONE
                        likeView?.visibility = if (pages?.hasShowLike == "1") View.VISIBLE else View.GONE
                    }
                }

                // Called even when the position has no row; playAt clamps or ignores the position
                // itself.
                playAt(position)

            }

            override fun onChildViewHolderSelectedAndPositioned(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition)
            }
        })

        // The presenter gets the shared observable and this block as its item-focus listener.
        // setupGrid must run here, because requestData later fills the adapter it creates.
        presenter = ShortVideoListV2Presenter(observable, this)
        setupGrid(playList, presenter!!)

        videoContainer = findViewById(R.id.video_container)

        fullScreenView?.setOnClickListener { this.onFullScreenClick(it) }
        likeView?.setOnClickListener { this.onLikeClick(it) }
        dislikeView?.setOnClickListener { this.onDislikeClick(it) }
        watchPositiveView?.setOnClickListener { this.onWatchPositiveClick(it) }

        lottieView = findViewById(R.id.lottie)
        // Keeps the Lottie view visible only while the like animation runs; both end and cancel
        // hide it again.
        lottieView?.addAnimatorListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
                Log.i("ShortVideoBlockV2", "onAnimationRepeat")
            }

            override fun onAnimationEnd(animation: Animator) {
                Log.i("ShortVideoBlockV2", "onAnimationEnd")
                lottieView?.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
                Log.i("ShortVideoBlockV2", "onAnimationCancel")
                lottieView?.visibility = View.INVISIBLE
            }

            override fun onAnimationStart(animation: Animator) {
                lottieView?.visibility = View.VISIBLE
                Log.i("ShortVideoBlockV2", "onAnimationStart")
            }

        })

    }

    /**
     * True when focus is on any of the four control buttons; addFocusables uses it to block
     * vertical focus moves out of them.
     */
    private fun hasFocusInControls(): Boolean {
        return (fullScreenView?.hasFocus() == true
            || watchPositiveView?.hasFocus() == true
            || likeView?.hasFocus() == true
            || dislikeView?.hasFocus() == true )
    }


    /**
     * Creates the watch-film helper once and gives it the current pages before the first request,
     * so its later lookups refer to this block's data.
     */
    fun loadData() {
        if (watchFilmBus == null) {
            watchFilmBus = WatchPositiveFilmBus()
        }
        watchFilmBus?.pages = pages

        requestData(true)
    }

    /**
     * Shows the title, moves and scrolls the grid selection, and posts the item-change notice to
     * the grid's queue so it is sent after this call returns. A position without a row clears the
     * title and sends a notice with a null bean.
     */
    private fun updateSelection(position: Int) {
        val bean = dataList?.getOrNull(position)
        titleView?.text = bean?.title
        playList?.setSelectedPosition(position)
        playList?.scrollToPosition(position)
        playList?.post { observable.notifyItemChange(ShortVideoObservable.ShortVideoItemChange(bean)) }
        dislikeView?.visibility = if (pages?.hasShowDislike == "1") View.VISIBLE else View.GONE
        likeView?.visibility = if (pages?.hasShowLike == "1") View.VISIBLE else View.GONE
    }


    /**
     * Switches the like button between its set and unset icon and label; it does not touch
     * LikeStore.
     */
    private fun applyLike(isSet: Boolean) {
        if (isSet) {
            likeView?.setIcon(R.drawable.selector_short_video_like_y)
            likeView?.setText("已点赞")
        } else {
            likeView?.setIcon(R.drawable.selector_short_video_like)
            likeView?.setText("点赞")
        }
    }




    /**
     * Dislike counterpart of applyLike: it changes only the icon and label, not the stored state.
     */
    private fun applyStep(isSet: Boolean) {
        Log.d("ShortVideoBlockV2", "changeStepon isStepon=${isSet}")
        if (isSet) {
            dislikeView?.setIcon(R.drawable.selector_short_video_stepon_y)
            dislikeView?.setText("已踩")
        } else {
            dislikeView?.setIcon(R.drawable.selector_short_video_stepon)
            dislikeView?.setText("踩")
        }
    }






    /**
     * Keeps currentIndex on the focused row. The result is 0 only when dataList is null, and -1
     * when the item is missing.
     */
    override fun onItemFocused(item: Any?, itemView: View?) {
        currentIndex = dataList?.indexOf(item) ?: 0
    }


    /**
     * Reads the stored state, flips the UI and the store, then reports using the new state's
     * label. Before any row is chosen, currentPosition is -1, no bean is found, and nothing
     * happens.
     */
    private fun onDislikeClick(view: View?) {
        if (dislikeView != null) {
            val bean = dataList?.getOrNull(currentPosition)
            if (bean != null) {
                val isSet = LikeStore.isStepped(bean.contentId)
                applyStep(!isSet)
                LikeStore.setStepped(bean.contentId, !isSet)
                reportClick(if (!isSet) "踩" else "取消踩")
            }
        }
    }



    private fun onWatchPositiveClick(view: View?) {
        reportClick("看正片")

        // Passes currentPosition, so the full film opened matches the row that setupWatchFilm last
        // checked.
        watchFilmBus?.jumpTo(currentPosition)
    }

    private fun onPlayerAreaClick(view: View?) {
        livePlayer?.onPlayClick()

    }


    /**
     * Same action as an EnterFullScreen notice in update(): report, then let the player toggle.
     */
    private fun onFullScreenClick(view: View?) {
        reportClick("小窗全屏")
        togglePlay()
    }


    /**
     * Toggles the like state for the row at currentPosition. The animation plays only when the row
     * turns liked; it is brought to the front so the player does not cover it.
     */
    private fun onLikeClick(view: View?) {
        if (likeView != null) {
            val bean = dataList?.getOrNull(currentPosition)
            if (bean != null) {
                var isSet = LikeStore.isLiked(bean.contentId)
                // 切换
                applyLike(!isSet)
                if (!isSet) {
                    lottieView?.bringToFront()
                    lottieView?.playAnimation()
                }
                LikeStore.setLiked(bean.contentId, !isSet)
                reportClick(if (!isSet) "点赞" else "取消点赞")
            }
        }
    }


    /**
     * With a control focused, up and down add no candidates from this block, so vertical moves are
     * resolved elsewhere. When focus arrives from outside the block, the full-screen button is the
     * only candidate offered, which makes it the entry point.
     */
    override fun addFocusables(views: ArrayList<View>?, direction: Int, focusableMode: Int) {
        if (hasFocusInControls() && (direction == View.FOCUS_DOWN || direction == View.FOCUS_UP)) {
            Log.i("ShortVideoBlockV2", "addFocusables return")
            return
        }

        if (!this.hasFocus() && fullScreenView != null) {
            Log.i("ShortVideoBlockV2", "addFocusables fullScreen ")

            views?.add(fullScreenView!!)
        } else {
            Log.i("ShortVideoBlockV2", "addFocusables else ")
            super.addFocusables(views, direction, focusableMode)
        }

    }


    private fun togglePlay() {
        livePlayer?.onPlayClick()
    }

    /**
     * A scene value change is handled as a refresh without new data, so the current row is
     * replayed if this block's scene is active.
     */
    override fun onValueChanged(value: String?) {
        refreshPlayer(value, false)
    }

    /**
     * After the first request, hasData is true and playback restarts at row 0; otherwise
     * currentPosition is replayed, and a -1 position is ignored by playAt. checkVisibleChange runs
     * afterwards and may release the player again.
     */
    private fun refreshPlayer(value: String?, hasData: Boolean) {
        if (ValueNotifier.getInstance().matchesValue(sceneKey)) {
            if (hasData) {
                playAt(0)
            } else {
                playAt(currentPosition)
            }
        }
        checkVisibleChange()
    }

    /**
     * 播放集索引变换
     */
    fun onEpisodeChange(index: Int) {
        Log.e("ShortVideoBlockV2","onEpisodeChange1 "+
                "index:{$index}")
        PlayerInfo.getSensorTarget2(context)?.run {
            getRecorder()?.apply {
                clear()
                setTrackedKeys(arrayOf("specialSubjectID", "specialSubjectName", "topicID", "topicName", "recommendPosition", "masterplateid", "topicPosition"))
                putValue("topicName", ViewUtils.nullToEmpty(pages?.blockTitle))
                putValue("topicID", ViewUtils.nullToEmpty(pages?.blockId))
                putValue("masterplateid", ViewUtils.nullToEmpty(pages?.layoutCode))
                putValue("topicPosition", topicPosition)
                putValue("scene_id", ViewUtils.getSceneType(pages?.dataUrl))
                putValue("playSource", if (context is SpecialActivity) "专题" else "panel")
                setTrackedKeys(arrayOf("firstLevelPanelID", "firstLevelPanelName"))
                // Positions are reported 1-based: index 0 is sent as 1.
                putValue("recommendPosition", index + 1)
                putValue("exp_id", dataList?.getOrNull(index)?.expId ?: "")
                putValue("strategy_id", dataList?.getOrNull(index)?.strategyId ?: "")
                putValue("log_id", dataList?.getOrNull(index)?.logId ?: "")
                putValue("retrieve_id", ViewUtils.nullToEmpty(dataList?.getOrNull(index)?.retrieveId))
            }
        }


        val size = dataList?.size ?: 0
        // Example: with 5 rows, index 7 becomes 4, -1 becomes 0, and any index on an empty list
        // becomes 0.
        val  pos = if (index == -1) {
            0
        } else if (index >= size) {
            if (size > 0) {
                size - 1
            } else {
                0
            }
        } else {
            index
        }
        presenter?.selectedItem = dataList?.getOrNull(pos)
        currentPosition = pos
        updateSelection(pos)
        setupWatchFilm(pos)
        playList?.setSelectedPosition(pos)
    }


    /**
     * Back while in the list returns focus to the full-screen button. Up on the first row, or down
     * on the last, asks FocusFinder for the next view inside the ancestor found by findGridParent.
     * Example: with 10 rows and currentPosition 9, down leaves the list; if nothing is found, the
     * key falls through to normal handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val keyCode = event?.keyCode?:0
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (playList?.hasFocus() == true) {
                    return fullScreenView?.requestFocus() ?: false
                }
            }

            if (playList?.hasFocus() == true) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    val parent = findGridParent(this)
                    if (currentPosition <= 0 && parent != null) {
                        val next = FocusFinder.getInstance().findNextFocus(parent, findFocus(), View.FOCUS_UP)
                        if (next != null) {
                            next.requestFocus()
                            return true
                        }
                    }
                }

                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    val size = dataList?.size ?: 0
                    val parent = findGridParent(this)
                    if (currentPosition >= size - 1 && parent != null) {
                        val next = FocusFinder.getInstance().findNextFocus(parent, findFocus(), View.FOCUS_DOWN)
                        if (next != null) {
                            next.requestFocus()
                            return true
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)

    }



    /**
     * Walks up the parents and returns the ancestor whose direct parent is an XVerticalGridView,
     * which can be this block itself. It returns null when no such ancestor exists.
     */
    private fun findGridParent(view: View?): ViewGroup? {
        if (view == null) return null
        val parent: ViewGroup? = view.parent as? ViewGroup

        return if (parent is XVerticalGridView) {
            view as? ViewGroup
        } else {
            findGridParent(parent)
        }
    }


    /**
     * Item spacing falls back to 0 if resources are unavailable. The ArrayObjectAdapter is kept in
     * the adapter field so requestData and resetData can fill and clear it.
     */
    private fun setupGrid(playList: VerticalGridView?, presenter2: Presenter) {
        var spacing = context?.resources?.getDimensionPixelSize(R.dimen.height_20px)?:0
        playList?.setItemSpacing(spacing)
        adapter = ArrayObjectAdapter(presenter2)
        val adapter1 = ItemBridgeAdapter(adapter)
        playList?.adapter = adapter1

    }

    /**
     * Asks watchFilmBus whether the row has a full film to open. When the button has to hide,
     * focus first moves to the full-screen button, so focus is not left on a view that is gone.
     */
    private fun setupWatchFilm(index: Int) {
        watchFilmBus?.jumpToWithCallback(index, object : WatchPositiveFilmBus.WatchCallback {
            override fun onResult(show: Boolean, item: Any?) {
                Log.d("ShortVideoBlockV2", "show  watchPositiveFilm?.hasFocus()=${watchPositiveView?.hasFocus()}")

                if (show) {
                    watchPositiveView?.visibility = View.VISIBLE
                } else {
                    if (watchPositiveView?.hasFocus() == true) {
                        fullScreenView?.requestFocus()
                    }
                    watchPositiveView?.visibility = View.GONE
                }

                watchFilmItems.clear()
                item?.let { watchFilmItems.add(it) }
            }

            // A click on the full-film entry is handed to JumpHandler with this view's context.
            override fun onClick(itemData: Any?) {
                JumpHandler.jumpByData(itemData, context)
            }
        })
    }



    /**
     * Debounces player setup: any pending run is cancelled, then the player is created and loaded
     * 500 ms later. Example: selecting rows 3, 4 and 5 within half a second sets up row 5 only.
     */
    private fun scheduleSetup(index: Int) {
        pendingRunnable?.let {
            removeCallbacks(it)
            pendingRunnable = null
        }
        val u = Runnable {
            preparePlayer()
            setupPlayerSource(index)
        }
        pendingRunnable = u
        postDelayed(u, 500)
    }

    /**
     * Stores the index in content before handing it to the player holder, then asks the holder to
     * move to that programme with its history. Afterwards the player area becomes focusable again.
     */
    private fun setupPlayerSource(index: Int) {
        content?.index = index
        val holder = livePlayer?.holder
        content?.let {
            holder?.setContent(it)
        }
        content?.run { holder?.updateProgramme(index, history) }
        bottomLayoutFocusFix()
    }

    fun bottomLayoutFocusFix() {
        playerArea?.isFocusable = true
        playerArea?.isFocusableInTouchMode = true
    }


    /**
     * Returns at once while a player exists, so repeated setups reuse it. The new player fills
     * videoContainer with a black background and stays unfocusable until full screen.
     */
    private fun preparePlayer() {
        Log.i("ShortVideoBlockV2"
            , "prepareLivePlayerView  mLivePlayView != null=${livePlayer != null}" +
                "   isPreparePlay=$isPreparePlay")

        if(livePlayer != null) return
        if (context != null) {
            livePlayer = PosterPlayerPro(context)
        }
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
        livePlayer?.isFocusable = false
        livePlayer?.layoutParams = params
        livePlayer?.setBackgroundColor(Color.parseColor("#000000"))
        videoContainer?.addView(livePlayer,params)

        (context as? LifecycleOwner)?.let { livePlayer?.holder?.locked?.observe(it, androidx.lifecycle.Observer<Boolean>{ isFullScreen ->
            Log.d("ShortVideoBlockV2", "isFullScreen = ${isFullScreen}"
                + " mLivePlayView?.hasFocus()= "+livePlayer?.hasFocus())
            // Full-screen state is observed only when the context is a LifecycleOwner. Entering
            // full screen hides the bottom controls and gives the player focus. Leaving it first
            // moves focus back to the full-screen button, and only then makes the player
            // unfocusable.
            if (lastFullScreen == isFullScreen) return@Observer
            val livePlay = livePlayer
            if (isFullScreen) {
                bottomLayout?.visibility = View.GONE
                livePlay?.isFocusable = true
                livePlay?.requestFocus()

            } else {
                bottomLayout?.visibility = View.VISIBLE
                Log.d("ShortVideoBlockV2", "not fullScreen  mLivePlayView?.hasFocus()=${livePlay?.hasFocus()}")
                if (livePlay?.hasFocus() == true) {
                    fullScreenView?.requestFocus()
                }
                livePlay?.isFocusable = false
            }
            lastFullScreen = isFullScreen
        }) }
        // Of these callbacks, only onAdProgress acts: it forwards the player's programme index to
        // onEpisodeChange.
        livePlayer?.playerViewCallBack = object : AdStateListener {
            override fun onAdStart() {
                Log.d("ShortVideoBlockV2", "onAllComplete ")
            }

            override fun onAdEnd() {
                Log.d("ShortVideoBlockV2", "onFullScreen ")
            }

            override fun onAdProgress(index: Int) {
                Log.d("ShortVideoBlockV2", "onChangeIndex index=$index")
                onEpisodeChange(index)
            }

        }
    }

    /**
     * Negative positions are ignored. A position past the end is clamped to the last row, or to 0
     * when the list is empty; for example, 8 with 5 rows becomes 4. Selection and the watch-film
     * button update immediately, while the player follows after the scheduleSetup delay.
     */
    private fun playAt(position: Int) {
        Log.i("ShortVideoBlockV2"
            , "prepareVideoPlayer position=$position" +
                "  mPosition=$currentPosition")
        if (position < 0) return

        val size = dataList?.size ?: 0
        val pos = if (position == -1) {
            0
        } else if (position >= size) {
            if (size > 0) {
                size - 1
            } else {
                0
            }
        } else {
            position
        }
        currentPosition = pos
        currentIndex = pos
        updateSelection(currentIndex)
        setupWatchFilm(currentPosition)

        scheduleSetup(currentPosition)
    }
    /**
     * The pending setup is cancelled first, because that runnable would call preparePlayer and
     * create a new player after this release.
     */
    fun releasePlayer() {
        Log.i("ShortVideoBlockV2", "releasePlay")
        pendingRunnable?.let { removeCallbacks(it) }
        pendingRunnable = null
        livePlayer?.apply {
            destroy()
            videoContainer?.removeView(this)
        }
        livePlayer = null
    }

    /**
     * Every registration made here has a matching removal in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i("ShortVideoBlockV2", "onAttachedToWindow")
        ValueNotifier.getInstance().addListener(this)
        observable.addObserver(this)
        viewTreeObserver.addOnScrollChangedListener(this)

        // On any focus change in the window, each visible row with a track_bean tag is checked. If
        // this block has focus, the row is reported as viewed; otherwise its isUpload flag is
        // reset, so the row is reported again when focus returns.
        focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, _ ->
            Log.i("ShortVideoBlockV2", "onGlobalFocusChanged hasFocus()=${hasFocus()}")
            hasFocus = hasFocus()
            val playListTemp = playList
            if (playListTemp != null) {
                val count = playListTemp.childCount
                if (count > 0) {
                    for (index in 0 until count) {
                        val data = playListTemp.getChildAt(index).getTag(R.id.track_bean) as? ShortData
                        if (data != null) {
                            if (hasFocus) {
                                reportContentView(playListTemp.context, pages, data)
                            } else {
                                data.isUpload = 0
                            }
                        }
                    }
                }

            }
        }
        viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)

    }


    /**
     * Releasing here destroys the player and cancels any delayed setup, so nothing plays after the
     * block leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.i("ShortVideoBlockV2", "onDetachedFromWindow")
        ValueNotifier.getInstance().removeListener(this)
        observable.deleteObserver(this)
        viewTreeObserver.removeOnScrollChangedListener(this)

        viewTreeObserver.removeOnGlobalFocusChangeListener(focusChangeListener)
        releasePlayer()
    }

    override fun onScrollChanged() {
        checkVisibleChange()
    }

    /**
     * 判断可见变化
     */
    fun checkVisibleChange() {
        // 视频播放中则不处理
        if (livePlayer?.posterPlaying==true) {
            isPreparePlay = true
            return
        }

        val isVisible = videoContainer?.isFullyVisible() ?: false
        val show = ValueNotifier.getInstance().matchesValue(sceneKey)
        Log.i("ShortVideoBlockV2", "checkVisibleChange visible=$isVisible" +
            "  show=$show")
        isPreparePlay = isVisible && show
        if (isPreparePlay) {
            playAt(currentPosition)
        } else {
            releasePlayer()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        checkVisibleChange()
    }


    /**
     * Sends contentView at most once per row until isUpload is reset. The position is 1-based: a
     * row missing from dataList gives -1 + 1 = 0.
     */
    fun reportContentView(context: Context, pages: Pages?, data: ShortData?) {
        if (data == null || (data.isUpload == 1)) return
        data.isUpload = 1
        val position = dataList?.indexOf(data) ?: -1

        PlayerInfo.getSensorTarget2(context)?.run {
            val propMap = JSONObject()
            propMap.put("substanceid", data.contentId);
            propMap.put("substancename", data.title)
            propMap.put("contentType", data.contentType)
            propMap.put("firstLevelProgramType", data.videoType)
            propMap.put("secondLevelProgramType", data.videoClass)
            propMap.put("topicName", ViewUtils.nullToEmpty(pages?.blockTitle))
            propMap.put("topicID", ViewUtils.nullToEmpty(pages?.blockId));
            propMap.put("masterplateid", ViewUtils.nullToEmpty(pages?.layoutCode));
            propMap.put("recommendPosition", position +1)
            propMap.put("topicPosition", ViewUtils.nullToEmpty(topicPosition));
            // Page type comes from the activity class; any other context sends an empty string.
            var currentPageType = ""
            if (context is MainPageActivity) {
                currentPageType = "panel页"
            } else if (context is SearchActivity) {
                currentPageType = "搜索页"
            } else if (context is PsDetailActivity) {
                currentPageType = "详情页"
            } else if (context is SpecialActivity) {
                currentPageType = "专题页"
            }
            propMap.put("currentPageType", currentPageType)
            propMap.put("scene_id", ViewUtils.getSceneType(pages?.dataUrl));
            propMap.put("exp_id", ViewUtils.nullToEmpty(data.expId));
            propMap.put("strategy_id", ViewUtils.nullToEmpty(data.strategyId));
            propMap.put("retrieve_id", ViewUtils.nullToEmpty(data.retrieveId));
            propMap.put("log_id", ViewUtils.nullToEmpty(data.logId));
            reportEvent("contentView", propMap)
        }
    }

    /**
     * Reports a contentClick for the row at currentIndex with the given button name. Nothing is
     * sent when that index has no row.
     */
    fun reportClick(btnName: String) {
        val data = dataList?.getOrNull(currentIndex)

        if (data != null) {
            PlayerInfo.getSensorTarget2(context)?.run {
                addSensors(PlayerInfo.TrackParam("searchWay", "panel推荐位"),
                    PlayerInfo.TrackParam("topicName", ViewUtils.nullToEmpty(pages?.blockTitle)),
                    PlayerInfo.TrackParam("topicID", ViewUtils.nullToEmpty(pages?.blockId)),
                    PlayerInfo.TrackParam("masterplateid", ViewUtils.nullToEmpty(pages?.layoutCode)),
                    PlayerInfo.TrackParam("recommendPosition", "${currentIndex + 1}"),
                    PlayerInfo.TrackParam("topicPosition",ViewUtils.nullToEmpty(topicPosition)),
                    PlayerInfo.TrackParam("scene_id", ViewUtils.getSceneType(pages?.dataUrl)),
                    PlayerInfo.TrackParam("exp_id", ViewUtils.nullToEmpty(data.expId)),
                    PlayerInfo.TrackParam("strategy_id", ViewUtils.nullToEmpty(data.strategyId)),
                    PlayerInfo.TrackParam("retrieve_id", ViewUtils.nullToEmpty(data.retrieveId)),
                    PlayerInfo.TrackParam("log_id", ViewUtils.nullToEmpty(data.logId)))
                setProperty("substanceid", data.contentId)
                setProperty("substancename", data.title)
                setProperty("contentType", data.contentType)
                setProperty("firstLevelProgramType", data.videoType)
                setProperty("secondLevelProgramType", data.videoClass)
                setProperty("currentPageType", "panel页")
                setProperty("ClickType", "按钮")
                setProperty("topicName", ViewUtils.nullToEmpty(pages?.blockTitle))
                setProperty("topicID", ViewUtils.nullToEmpty(pages?.blockId))
                setProperty("masterplateid", ViewUtils.nullToEmpty(pages?.layoutCode))
                setProperty("recommendPosition", (currentIndex + 1).toString())
                setProperty("topicPosition", ViewUtils.nullToEmpty(topicPosition))
                setProperty("scene_id", ViewUtils.getSceneType(pages?.dataUrl))
                setProperty("buttonName", btnName)
                setProperty("exp_id", ViewUtils.nullToEmpty(data.expId))
                setProperty("strategy_id", ViewUtils.nullToEmpty(data.strategyId))
                setProperty("retrieve_id", ViewUtils.nullToEmpty(data.retrieveId))
                setProperty("log_id", ViewUtils.nullToEmpty(data.logId))
                trackEvent("contentClick")
            }
        }
    }



    /**
     * Resets state, then stores the scene and topic position. Assigning pages and making the first
     * request are deferred to an idle handler, which runs once the main queue is idle; returning
     * false removes the handler after that single run.
     */
    fun setData(scene: String, pages: Pages?,pageBean:PageBean?) {
        resetData()
        this.pageBean = pageBean
        this.sceneKey = scene
        topicPosition = pageBean?.data?.indexOf(pages)?.toString()

        Log.d("ShortVideoBlockV2", "setData ${this} mDataComplete:" + dataComplete)
        if (dataComplete) {
            return
        }
        pages?.let { data->
            Looper.myQueue().addIdleHandler {
                this.pages = data
                loadData()
                presenter?.pages = pages
                false
            }
        }

    }
    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        Log.d("ShortVideoBlockV2", "child=${child} focused=${focused}")
    }

    /**
     * Fetches pages of 40 starting at offset totalData, and stops at an empty page or once at
     * least 200 rows are gathered. Example: if each page returns 40 rows, requests go to offsets
     * 0, 40, 80, 120 and 160, ending with 200 rows and totalData at 160.
     */
    fun requestData(isFirstRequest: Boolean) {
        if (requesting) return
        requesting = true


       pages?.let { data->
           requestJob?.cancel()
           requestJob = MainScope().launch(errorHandler) {
               var url = buildRecommendUrl(
                   data.dataUrl,
                   totalData,
                   40
               )
               Log.d("ShortVideoBlockV2", "requestData url: ${url}")

               var response = NetworkClient.cmsApi.getSensorData(url)
               var dataObj: SensorAutoShortData? = null
               // 直到请求数据200条才结束
               while (true) {
                   Log.d("ShortVideoBlockV2", "requestData size: ${response.data.size}")
                   if (response.data.isEmpty()) {
                       break
                   }else {
                       Log.d("ShortVideoBlockV2", "requestData  after size: ${response.data.size}")

                       // The first response becomes the accumulator, so its expId, logId and
                       // strategyId are later copied onto every row, including rows from later
                       // pages.
                       if (dataObj == null) {
                           dataObj = response
                       } else {
                           if (response.data.isNotEmpty()) {
                               dataObj.data.addAll(response.data)
                           }
                       }
                       if (dataObj.data.size < 200) {
                           totalData += 40
                           Log.d("ShortVideoBlockV2", "requestData end  totalData: ${totalData}")

                           url = buildRecommendUrl(
                               data.dataUrl,
                               totalData,
                               40
                           )
                           Log.d("ShortVideoBlockV2", "requestData url: ${url}")
                           response = NetworkClient.cmsApi.getSensorData(url)
                       } else {
                           Log.d("ShortVideoBlockV2", "size =${dataObj.data.size}" +
                               "  requestData break")
                           break
                       }
                   }
               }
               Log.d("ShortVideoBlockV2", "requestData while end size=${dataObj?.data?.size}")
               // The list and adapter are replaced, not appended to. If the first page is empty,
               // both end up cleared and dataComplete stays false.
               if (dataList == null) {
                   dataList = mutableListOf()
               }
               dataList?.clear()
               adapter?.clear()
               dataObj?.data?.let {
                   dataList?.addAll(it)

                   // The Content is created once and reused across requests; only its data is
                   // replaced.
                   if (content == null) {
                       content = Content().apply {
                           shortVideo = true
                       }
                   }
                   val subcontent1s = mutableListOf<SubContent>()

                   dataList?.forEachIndexed { index, sdData ->
                       val subContent = SubContent()
                       subContent.title = sdData.title
                       subContent.contentID = sdData.contentId
                       subContent.contentType = sdData.contentType
                       subContent.contentUUID = sdData.contentUUID
                       subContent.vipFlag = sdData.vipFlag
                       subcontent1s+=subContent

                       sdData.expId = dataObj?.expId ?: ""
                       sdData.logId = dataObj?.logId ?: ""
                       sdData.strategyId = dataObj?.strategyId ?: ""
                   }
                   content?.data = subcontent1s

                   // The same list instance goes to the presenter and watchFilmBus, so row indexes
                   // agree everywhere. refreshPlayer then starts at row 0 on a first request.
                   presenter?.shortDataList = dataList
                   watchFilmBus?.shortDataList = dataList
                   adapter?.setItems(it,null)
                   refreshPlayer(sceneKey, isFirstRequest)
                   Log.e("ShortVideoBlockV2", "setData: ")
                   dataComplete = true
               }

           }
       }
    }

    /**
     * Clears selection, paging and list state, and cancels a pending player setup. The existing
     * player and any running requestJob are not touched here.
     */
    fun resetData() {
        Log.d("ShortVideoBlockV2", "resetData ${this}")
        dataComplete = false
        requesting = false
        lastFullScreen = false
        currentIndex = 0
        currentPosition = -1
        totalData = 0
        dataList?.clear()
        presenter?.selectedItem = null
        adapter?.clear()
        pendingRunnable?.let { removeCallbacks(it) }
    }

    /**
     * An EnterFullScreen notice from the rows is handled like a click on the full-screen button.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg is ShortVideoObservable.EnterFullScreen) {
            reportClick("小窗全屏")
            togglePlay()
        }
    }

    /**
     * Parameters are appended with "&", so the stored dataUrl is expected to already contain a
     * query. A null or empty URL gives an empty string. Example: offset 40 and size 40 end the URL
     * with "&offset=40&size=40".
     */
    private fun buildRecommendUrl(value: String?, totalData: Int, i: Int): String {
        if (value.isNullOrEmpty()) {
            return ""
        }
        var result = StringBuilder(value)
            .append("&channelCode=")
            .append(AppLibs.instance.channelCode)
            .append("&version=")
            .append(AppLibs.instance.versionName)
            .append("&userid=")
            .append(UserParameterUtil.getUserId())
            .append("&uuid=")
            .append(UserParameterUtil.getUuid())
            .append("&offset=")
            .append(totalData)
            .append("&size=")
            .append(i)

        val url = result.toString()
        Log.d("ShortVideoBlockV2", "translateBlockRecommendUrl is: $url")
        return  url


    }
}
