/*
 * Shows a two-level list beside a video player: the first list holds the programs of the page's
 * first data entry, and the second holds the sub contents of the selected program. Sub contents
 * are loaded through detailViewModel and cached by program contentId. onResume binds the lists and
 * one content observer, and each loaded content fills the second list; on first load, or when
 * nothing is playing, it also starts at the item matching playerListSelectId. Moving through the
 * first list only refreshes the second list, while a click in the second list plays that item. The
 * AdStateListener callbacks drive playback: onAdStart rebuilds the player and moves to the next
 * program, and onAdProgress plays a given index of the playing program's cached list.
 */
package com.renrofen.sinology.ui.special.fragment

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityStack
import app.report.SensorLib
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.sinology.databinding.SpecialThirteenFragmentBinding
import com.renrofen.sinology.ui.mainpage.MainPageActivity
import com.renrofen.sinology.ui.player.PsPlayerPro
import com.renrofen.tvlog.Log
import player.api.AdStateListener

/**
 * The fragment is its own AdStateListener and registers itself as the player callback in setUpUI,
 * so the player's callbacks land in onAdStart and onAdProgress below.
 */
class SpecialThirteenFragment : BaseSpecialContentFragment<SpecialThirteenFragmentBinding>(),
    AdStateListener {
    /**
     * Holds the program of the latest detail request; the content observer caches each result
     * under its contentId, so this must be set before every loadContent call.
     */
    private var currentProgram: ProgramBean? = null
    private var pageBean: PageBean? = null
    /**
     * Holds the programs of pageBean's first data entry, set by bindPrograms; both first-level
     * positions index into it.
     */
    private var programList: List<ProgramBean>? = null
    /**
     * Holds the position highlighted in the first list, which differs from firstLevelPlayingPos
     * while the user browses without clicking.
     */
    private var firstLevelSelectPos = 0
    /**
     * Indexes into the shown content's data; it is reset to 0 for each new content, then moved to
     * the entry whose contentID equals playerListSelectId if one exists.
     */
    private var secondLevelSelectPos = 0
    /**
     * Only the content observer adds entries here; the first-level listener, onAdStart and
     * onAdProgress read them, so a revisited program needs no new request.
     */
    private val contentCache: MutableMap<String, Content> = LinkedHashMap()
    /**
     * Marks the program whose sub content is playing; it is set on a click or an automatic start
     * and advanced by onAdStart.
     */
    private var firstLevelPlayingPos = 0
    /**
     * Only the second-level selection listener sets this; updateSecondLevelArrows counts it.
     */
    private var secondLevelList: List<SubContent>? = null
    private var selectedSubContent: SubContent? = null
    /**
     * Stays true until the observer first starts playback; while true, both selection listeners
     * ignore events, so selections made while the adapters are filled change no state.
     */
    private var firstInit = true
    /**
     * Becomes false in onAdStart and true again once a program starts; loadProgramDetail and the
     * observer read it to choose which program to load and whether to play it.
     */
    private var isPlaying = false
    /**
     * Only stores the page; bindPrograms reads it on each resume.
     */
    override fun setPage(pageBean: PageBean?) {
        this.pageBean = pageBean
    }

    /**
     * The callback is attached before the player is built, so initPlayer can hand pageHelper to
     * the new player.
     */
    override fun setUpUI() {
        attachPlayerCallback(this)
        initPlayer()
    }

    private fun initPlayer() {
        // Returns early while a player exists; onAdStart nulls the field first to force a fresh
        // one.
        if (player != null) {
            return
        }
        player = PsPlayerPro(context!!)
        player!!.playerViewCallBack = pageHelper
        // The player is added to the container only when it has no parent yet, because a view can
        // belong to only one parent.
        if (player!!.parent == null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            player!!.layoutParams = params
            player!!.setBackgroundColor(Color.parseColor("#000000"))
            binding.videoContainer.addView(player, params)
        }
    }

    /**
     * Runs on every onResume: it fills the first list, selects the program matching
     * programSelectId, requests that program's detail, and installs both list listeners and the
     * click handler.
     */
    private fun bindPrograms() {
        if (pageBean?.data == null) {
            return
        }
        // Returns when the first data entry has no programs, leaving the lists and listeners
        // unchanged.
        val programs = pageBean?.data?.get(0)?.programs?.takeIf { it.isNotEmpty() } ?: return
        programList = programs as MutableList<ProgramBean>

        // 首先定位到 first level  的 position
        if (!TextUtils.isEmpty(programSelectId)) {
            // When no program matches programSelectId, firstLevelSelectPos keeps its previous
            // value, which is 0 on the first run.
            programList!!.firstOrNull { TextUtils.equals(it.contentId, programSelectId) }
                ?.let { firstLevelSelectPos = programList!!.indexOf(it) }
        } else {
            firstLevelSelectPos = 0
        }

        // Focus starts on the video, and handleKeyEvent moves it to the lists from there.
        binding.videoContainer.requestFocus()

        binding.specialListFirst.setAdapterData(programList!!)
        binding.specialListFirst.setPlayIndex(firstLevelSelectPos)
        // update up/down arrows for first level
        updateFirstLevelArrows(firstLevelSelectPos)

        //默认播选中的项目
        currentProgram = programList!![firstLevelSelectPos]
        // request detail data of selected program
        detailViewModel.loadContent(currentProgram?.contentId ?: "", jumpData?.programSelectId ?: "")

        //first level 被选中的监听
        binding.specialListFirst.setOnChildViewHolderSelectedListener(object :
            OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                Log.d("SpecialThirteenFragment", "specialListFirst: mIsFirstInit=$firstInit  position==$position")
                if (firstInit) {
                    return
                }

                /**
                 * 1. 选中的Pos不相等的 情况下
                 * 2.更新主题节目的UI
                 * 3.更新第二级列表
                 */
                if (position == RecyclerView.NO_POSITION || position < 0 || firstLevelSelectPos == position) {
                    return
                }
                // Selecting the same position again returns above, so work is done only when the
                // highlight actually moves.
                firstLevelSelectPos = position
                updateFirstLevelArrows(firstLevelSelectPos)
                // A cache hit refills the second list at once, with no request and no playback; a
                // miss clears the list and requests detail, and the observer shows the result.
                val contentFirst = contentCache[programList!![firstLevelSelectPos].contentId]
                if (contentFirst?.data != null) {
                    //命中缓存
                    content = contentFirst
                    secondLevelSelectPos = 0
                    val data = contentFirst.data
                    if (data != null) {
                        // Searches linearly for playerListSelectId; with no match the position
                        // stays 0.
                        var i = 0
                        val len = data.size
                        while (i < len) {
                            if (playerListSelectId == data[i].contentID) {
                                secondLevelSelectPos = i
                                break
                            }
                            i++
                        }
                        Log.d("SpecialThirteenFragment", "cacheData mSecondLevelSelectPos=$secondLevelSelectPos")
                        // secondLevelList is not updated here; it changes only when an item of the
                        // second list is selected.
                        binding.specialListSecond.setAdapterData(data)
                    }
                } else {
                    //清空数据
                    binding.specialListSecond.setAdapterData(emptyList())
                    // While something plays, loadProgramDetail requests the highlighted program,
                    // and the observer then shows it without playing it.
                    loadProgramDetail()
                }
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

        binding.specialListSecond.setOnChildViewHolderSelectedListener(object :
            OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                Log.d("SpecialThirteenFragment", "specialListSecond | mIsFirstInit=$firstInit")
                if (firstInit) {
                    return
                }
                // NO_POSITION is -1, so this skips unset positions; selectedSubContent and
                // secondLevelList follow content, the most recently shown content.
                if (position != RecyclerView.NO_POSITION && position >= 0) {
                    secondLevelSelectPos = position
                    selectedSubContent = content?.data?.get(secondLevelSelectPos)
                    secondLevelList = content?.data
                    updateSecondLevelArrows(position)
                }

                Log.d("SpecialThirteenFragment", "specialListSecond | mSecondLevelSelectBean=" + selectedSubContent?.title)
                Log.d("SpecialThirteenFragment", "specialListSecond | position=$position")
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

        //选中回调-点击回调
        binding.specialListSecond
            .onClick = { index: Int, subContent: SubContent ->
                Log.d(
                    "SpecialThirteenFragment",
                    "callback onClick index:"
                            + index + "  subContent id:" + subContent.contentID + " subContent title:" + subContent.title + " mFirstLevelSelectPos=" + firstLevelSelectPos
                )

                // 置标记，使下一次onChangeIndex回调跳过，防止重复上报
                skipNextIndexChange = true

                reportSubContentClick(subContent)
                binding.specialListSecond.setPlayContent(subContent)
                binding.specialListFirst.setPlayIndex(firstLevelSelectPos)
                binding.specialListSecond.setPlayIndex(index)

                firstLevelPlayingPos = firstLevelSelectPos

                content?.setIndex(index)
                playContent(content!!)
                binding.videoContainer.requestFocus()
            }
    }

    /**
     * Both steps run on every resume, so detail is requested again each time and the observer is
     * replaced.
     */
    override fun onResume() {
        super.onResume()
        bindPrograms()
        bindListeners()
    }

    private fun bindListeners() {
        //回首页按钮
        binding.home.setOnClickListener {
            // Acts only while the button holds focus: it starts the main page with
            // FLAG_ACTIVITY_CLEAR_TASK and finishes every activity in ActivityStack.
            if (binding.home.hasFocus()) {
                startActivity(
                    Intent(
                        requireActivity(), MainPageActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                ActivityStack.finishAll()
            }
        }

        //订阅自动播放数据
        // onResume binds again: one observer at a time
        detailViewModel.distinctContent.removeObservers(this)
        // A non-null result becomes content, fills the second list and is cached, and it is played
        // when this is the first load or nothing is playing; a null result clears the second list.
        detailViewModel.distinctContent.observe(this) { mediaContent ->
            mediaContent?.also { loaded ->
                content = loaded
                secondLevelSelectPos = 0
                val data = loaded.data
                if (data != null) {
                    var i = 0
                    val len = data.size
                    while (i < len) {
                        if (playerListSelectId == data[i].contentID) {
                            secondLevelSelectPos = i
                            break
                        }
                        i++
                    }
                    Log.d("SpecialThirteenFragment", "initListener mSecondLevelSelectPos=$secondLevelSelectPos")
                    binding.specialListSecond.setAdapterData(data)

                    // The key is the program of the latest request, so currentProgram must still
                    // name the requested program when the result arrives.
                    contentCache[currentProgram?.contentId!!] = loaded

                    // 首次或未在播放时，播放选中的子内容
                    if ((firstInit || !isPlaying) && data.isNotEmpty()) {
                        // Clearing firstInit enables the selection listeners, and setting
                        // isPlaying makes later loads display-only. For example, after onAdStart
                        // misses the cache, isPlaying is false, so the next program plays as soon
                        // as it loads.
                        firstInit = false
                        isPlaying = true
                        loaded.setIndex(secondLevelSelectPos)
                        //更新一级列表播放位置
                        firstLevelPlayingPos = firstLevelSelectPos
                        binding.specialListSecond.setPlayContent(data[secondLevelSelectPos])
                        binding.specialListSecond.setPlayIndex(secondLevelSelectPos)
                        playContent(loaded)
                    }
                }
                // The playSource property is added for every non-null result, whether or not it
                // was played.
                SensorLib.getSensorTarget2(activity)?.addSensors(SensorLib.TrackParam("playSource", "专题"))
            } ?: binding.specialListSecond.setAdapterData(emptyList())
        }
    }

    /**
     * isPlaying is false only between onAdStart and the next start, so in that window the program
     * to be played is loaded; otherwise the user's highlighted program is loaded for display.
     */
    private fun loadProgramDetail() {
        //选取要请求详情的节目
        currentProgram = if (!isPlaying) {
            programList!![firstLevelPlayingPos]
        } else {
            programList!![firstLevelSelectPos]
        }
        detailViewModel.loadContent(currentProgram?.contentId ?: "", jumpData?.programSelectId ?: "")
    }

    /**
     * Rebuilds the player, moves playback to the next program, and either plays it from the cache
     * or requests it; isPlaying stays false meanwhile, so the observer plays whatever is
     * requested.
     */
    override fun onAdStart() {
        Log.i("SpecialThirteenFragment", "onAllComplete:mFirstLevelPlayingPos=$firstLevelPlayingPos")
        Log.i("SpecialTwelveFragment", "PlayView callback：[onAllComplete]")
        isPlaying = false
        if (player != null) {
            // Removes every view in the container, then nulls the field so initPlayer builds and
            // attaches a new player.
            binding.videoContainer.removeAllViews()
            player = null
        }
        initPlayer()
        binding.videoContainer.requestFocus()
        // Moves to the next program before the cache lookup and wraps around, as Twelve does: playing
        // position 2 becomes 3 and the arrows are updated for 3; after the last program comes 0.
        firstLevelPlayingPos = (firstLevelPlayingPos + 1) % programList!!.size
        // the list follows the playing program (the content observer plays at firstLevelSelectPos)
        firstLevelSelectPos = firstLevelPlayingPos
        updateFirstLevelArrows(firstLevelPlayingPos)
        // On a cache hit, the sub item matching playerListSelectId (else 0) plays at once with
        // both lists scrolled to it; on a miss, loadProgramDetail picks firstLevelPlayingPos
        // because isPlaying is false.
        val cached = contentCache[programList!![firstLevelPlayingPos].contentId]
        if (cached?.data != null) {
            content = cached
            secondLevelSelectPos = 0
            val data = cached.data
            if (data != null) {
                var i = 0
                val len = data.size
                while (i < len) {
                    if (playerListSelectId == data[i].contentID) {
                        secondLevelSelectPos = i
                        break
                    }
                    i++
                }
                Log.d("SpecialThirteenFragment", "onAllComplete cacheData mSecondLevelSelectPos=$secondLevelSelectPos")
                val next = data[secondLevelSelectPos]
                // This automatic switch is reported as a content click, the same as a user's
                // choice.
                reportSubContentClick(next)
                binding.specialListSecond.setAdapterData(data)
                binding.specialListSecond.setPlayContent(next)
                binding.videoContainer.requestFocus()
                binding.specialListFirst.setPlayIndex(firstLevelPlayingPos)
                binding.specialListSecond.setPlayIndex(secondLevelSelectPos)
                binding.specialListFirst.smoothScrollToPosition(firstLevelPlayingPos)
                binding.specialListSecond.smoothScrollToPosition(secondLevelSelectPos)
                content?.setIndex(secondLevelSelectPos)
                isPlaying = true
                playContent(content!!)
            }
        } else {
            loadProgramDetail()
        }
    }

    /**
     * Only logs.
     */
    override fun onAdEnd() {
        Log.i("SpecialTwelveFragment", "PlayView callback：[onFullScreen]")
    }

    /**
     * Treats progress as an index into the playing program's cached data and plays that item,
     * marking it in both lists and reporting it.
     */
    override fun onAdProgress(progress: Int) {
        Log.i("SpecialThirteenFragment", "onChangeIndex:index=$progress")
        Log.i("SpecialThirteenFragment", "onChangeIndex:mFirstLevelPlayingPos=$firstLevelPlayingPos")
        Log.i("SpecialThirteenFragment", "onChangeIndex:mFirstLevelSelectedPos=$firstLevelSelectPos")
        
        // 点击切换后跳过一次回调
        if (skipNextIndexChange) {
            // The flag set by a click is consumed by the first call after it, whatever that call's
            // index.
            skipNextIndexChange = false
            return
        }

        // The cache is read by firstLevelPlayingPos rather than from content, because content may
        // hold a program the user only browsed; nothing happens when the playing program is not
        // cached.
        val listContent = contentCache.get(programList!![firstLevelPlayingPos].contentId)
        val parents = listContent?.data
        if (parents == null || parents.isEmpty()) {
            return
        }

        // With 5 items, progress 0 to 4 is played, while -1 or 5 returns here.
        if (progress < 0 || progress > parents.size - 1) {
            return
        }
        val tCont = parents[progress]

        reportSubContentClick(tCont)

        binding.videoContainer.requestFocus()

        binding.specialListSecond.setPlayContent(tCont)
        binding.specialListFirst.setPlayIndex(firstLevelPlayingPos)
        binding.specialListSecond.setPlayIndex(progress)
        binding.specialListFirst.smoothScrollToPosition(firstLevelPlayingPos)
        binding.specialListSecond.smoothScrollToPosition(progress)

        listContent!!.setIndex(progress)
        playContent(listContent)
    }

    /**
     * Acts only on ACTION_DOWN. For back and every arrow key, a locked player whose container has
     * focus sends the key straight to the base class.
     */
    override fun handleKeyEvent(keyEvent: KeyEvent?): Boolean {
        keyEvent?.apply {
            if (action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                        if (binding.videoContainer.hasFocus()) {
                            if (player != null && player!!.locked) {
                                return super.handleKeyEvent(keyEvent)
                            }
                        }
                        // Otherwise back finishes the activity, and the key still reaches the base
                        // class at the end.
                        requireActivity().finish()
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        if (binding.videoContainer.hasFocus()) {
                            if (player != null && player!!.locked) {
                                return super.handleKeyEvent(keyEvent)
                            }
                        }
                        // Left from the video moves focus to the second list.
                        if (!binding.specialListSecond.hasFocus() && binding.videoContainer.hasFocus()) {
                            binding.specialListSecond.requestFocus()
                            return true
                        }
                    }


                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (binding.videoContainer.hasFocus()) {
                            if (player != null && player!!.locked) {
                                return super.handleKeyEvent(keyEvent)
                            }
                        }
                        // Right moves focus from the first list to the second, and from the second
                        // to the video.
                        if (binding.specialListFirst.hasFocus()) {
                            binding.specialListSecond.requestFocus()
                            return true
                        }
                        if (binding.specialListSecond.hasFocus()
                            && !binding.videoContainer.hasFocus()
                        ) {
                            binding.videoContainer.requestFocus()
                            return true
                        }
                    }

                    // Down has only the lock check; every other down press reaches the base class.
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (binding.videoContainer.hasFocus()) {
                            if (player != null && player!!.locked) {
                                return super.handleKeyEvent(keyEvent)
                            }
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (binding.videoContainer.hasFocus()) {
                            if (player != null && player!!.locked) {
                                return super.handleKeyEvent(keyEvent)
                            }
                        }
                        // Up from the video moves focus to the home button.
                        if (binding.videoContainer.hasFocus()) {
                            binding.home.requestFocus()
                            return true
                        }
                    }
                }
            }
        }
        // Keys not consumed above, and every ACTION_UP, go to the base class.
        return super.handleKeyEvent(keyEvent)
    }

    /**
     * Shows the up arrow unless the selection is first, and the down arrow unless it is last. The
     * count - 1 branch is tested before 0, so a single program shows only the up arrow. With 5
     * programs, position 4 shows only up, 0 only down, and 2 both.
     */
    private fun updateFirstLevelArrows(selectedPos: Int) {
        val list = programList
        if (list != null && list.isEmpty()) return
        val count = list!!.size
        if (count <= 0) {
            binding.upArrowFirst.visibility = View.INVISIBLE
            binding.downArrowFirst.visibility = View.INVISIBLE
            return
        }
        when (selectedPos) {
            count - 1 -> {
                binding.upArrowFirst.visibility = View.VISIBLE
                binding.downArrowFirst.visibility = View.INVISIBLE
            }

            0 -> {
                binding.upArrowFirst.visibility = View.INVISIBLE
                binding.downArrowFirst.visibility = View.VISIBLE
            }

            else -> {
                binding.upArrowFirst.visibility = View.VISIBLE
                binding.downArrowFirst.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Follows the same rule for the second list, counting secondLevelList, which the second-level
     * listener sets just before calling this.
     */
    private fun updateSecondLevelArrows(selectedPos: Int) {
        val list = secondLevelList
        if (list != null && list.isEmpty()) return
        val count = list!!.size
        if (count <= 0) {
            binding.upArrowSecond.visibility = View.INVISIBLE
            binding.downArrowSecond.visibility = View.INVISIBLE
            return
        }
        when (selectedPos) {
            count - 1 -> {
                binding.upArrowSecond.visibility = View.VISIBLE
                binding.downArrowSecond.visibility = View.INVISIBLE
            }

            0 -> {
                binding.upArrowSecond.visibility = View.INVISIBLE
                binding.downArrowSecond.visibility = View.VISIBLE
            }

            else -> {
                binding.upArrowSecond.visibility = View.VISIBLE
                binding.downArrowSecond.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the callback in pageHelper, which initPlayer gives to each new player, and also sets
     * it on any player that already exists.
     */
    fun attachPlayerCallback(callbackHolder: AdStateListener) {
        pageHelper = callbackHolder
        player?.playerViewCallBack = callbackHolder
    }

    /**
     * Set by the second-list click handler and cleared by the next onAdProgress call, which then
     * returns without reporting or playing.
     */
    private var skipNextIndexChange = false

    // 上报子内容点击行为
    private fun reportSubContentClick(subContent: SubContent) {
        // Sends a contentClick event carrying the sub item's type, id and title, with the jumpData
        // content_uuid and the page title as the original_ fields; nothing is sent when
        // getSensorTarget2 returns null.
        SensorLib.getSensorTarget2(context)?.apply {
            setProperty("currentPageType", "专题页")
            setProperty("contentType", subContent.contentType)
            setProperty("ClickType", "内容")
            setProperty("actiontype", "")
            setProperty("substanceid", subContent.contentID)
            setProperty("substancename", subContent.title)
            setProperty("original_substanceid", jumpData?.content_uuid)
            setProperty("original_substancename", pageBean?.pageTitle)
            trackEvent("contentClick")
        }
    }
}
