/*
 * Plays a list of special-topic programs in an embedded player beside a selectable list, and moves
 * on to the next program when the player calls onAdStart. setPage stores the page, and setUpUI
 * makes this fragment the player callback before it creates the player. Each onResume binds the
 * programs of the page's first data entry, picks a position and asks detailViewModel to load that
 * content. The result comes back through distinctContent into onContentLoaded. selectPos is shared
 * by list selection, auto-advance and arrow visibility, and key handling moves focus between home,
 * list and video container.
 */
package com.renrofen.sinology.ui.special.fragment

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import app.report.SensorLib
import app.activity.ActivityStack
import player.api.AdStateListener
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.databinding.SpecialTwelveFragmentBinding
import com.renrofen.sinology.ui.mainpage.MainPageActivity
import com.renrofen.sinology.ui.player.PsPlayerPro
import com.renrofen.tvlog.Log

class SpecialTwelveFragment : BaseSpecialContentFragment<SpecialTwelveFragmentBinding>(), AdStateListener {

    /**
     * Index into programs of the highlighted or playing item, kept across resumes.
     */
    private var selectPos: Int = 0
    private var pageBean: PageBean? = null
    private var programs: List<ProgramBean>? = null

    /**
     * Acts only while the home button holds focus, then restarts the main page with CLEAR_TASK and
     * closes every activity in the stack.
     */
    fun onHomeClick(view: View) {
        if (binding.home.hasFocus()) {
            startActivity(Intent(requireActivity(), MainPageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
            ActivityStack.finishAll()
        }
    }

    /**
     * A null result means the program could not be loaded, so it shows a toast and finishes the
     * host activity. Otherwise it tags the play source before playing.
     */
    private fun onContentLoaded(content: Content?) {
        if (content != null) {
            //神策埋点：添加播放来源
            val data = SensorLib.getSensorTarget2(activity)
            data?.addSensors(SensorLib.TrackParam(
                    "playSource", "专题"
            ))
            playContent(content)
        } else {
            Toast.makeText(requireActivity(), "节目跑丢了!", Toast.LENGTH_LONG).show()
            requireActivity().finish()
        }
    }

    /**
     * Does nothing while a player exists; onAdStart sets player to null first so that this call
     * builds a fresh one, which picks up pageHelper as its callback.
     */
    private fun initPlayer() {
        if (player != null) {
            return
        }
        player = PsPlayerPro(context!!)
        player!!.apply {
            playerViewCallBack = pageHelper
            // The view is attached to the container only when it has no parent yet, which avoids
            // adding it twice.
            if (parent == null) {
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                layoutParams = params
                setBackgroundColor(Color.parseColor("#000000"))
                binding.videoContainer.addView(this, params)
            }
        }
    }

    /**
     * Returns without changing state when the page, its data or the first entry's programs are
     * null or empty.
     */
    private fun bindPrograms() {
        if (pageBean?.data == null) {
            return
        }
        val programs = pageBean?.data?.get(0)?.programs?.takeIf { it.isNotEmpty() } ?: return
        this.programs = programs as MutableList<ProgramBean>
        Log.i("SpecialTwelveFragment", "title:" + programs[0].title)
        // If programSelectId matches the contentId of the third program, selectPos becomes 2 and
        // that item is marked as playing.
        if (!programSelectId.isNullOrEmpty()) {
            // Without a match the previous position is kept
            programs.firstOrNull { TextUtils.equals(it.contentId, programSelectId) }?.let {
                this.selectPos = programs.indexOf(it)
            }
        } else {
            this.selectPos = 0
        }
        binding.videoContainer.requestFocus()
        binding.specialList12.setAdapterData(programs)
        binding.specialList12.setPlayIndex(selectPos)
        updateArrows()
        // Loads the selected program; the content arrives later through the distinctContent
        // observer, not as a return value.
        val firstProgram = programs[selectPos]
        detailViewModel.loadContent(firstProgram.contentId ?: "", jumpData?.programSelectId
                ?: "")
        // Moving the selection only updates selectPos and the arrows; nothing is loaded until an
        // item is clicked.
        binding.specialList12.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                selectPos = position
                updateArrows()
            }

            override fun onChildViewHolderSelectedAndPositioned(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition)
            }
        })
        // A click reports a contentClick event with the program's fields, then returns focus to
        // the video, marks the index as playing and loads that program.
        binding.specialList12.onClick = { index, bean ->
            val data = SensorLib.getSensorTarget2(context)
            data?.apply {
                setProperty("currentPageType", "专题页")
                setProperty("contentType", bean.contentType)
                setProperty("ClickType", "内容")
                setProperty("actiontype", bean.l_actionType)
                setProperty("firstLevelProgramType", bean.firstLevelProgramType)
                setProperty("secondLevelProgramType", bean.secondLevelProgramType)
                setProperty("substanceid", bean.contentId)
                setProperty("substancename", bean.substancename)
                setProperty("original_substanceid", jumpData?.content_uuid)
                setProperty("original_substancename", pageBean?.pageTitle)
                trackEvent("contentClick")
            }
            binding.videoContainer.requestFocus()
            binding.specialList12.setPlayIndex(index)
            detailViewModel.loadContent(bean.contentId ?: "", jumpData?.programSelectId
                    ?: "")
        }
    }

    fun bindListeners() {
        binding.home.setOnClickListener {
            onHomeClick(it)
        }
        // onResume binds again: one observer at a time
        detailViewModel.distinctContent.removeObservers(this)
        // Each distinct content emission goes to onContentLoaded, which either plays it or closes
        // the page.
        detailViewModel.distinctContent.observe(this, {
            onContentLoaded(it)
        })
    }

    /**
     * The up arrow shows when items sit above selectPos and the down arrow when items sit below.
     * With 5 programs, selectPos 4 shows only up and 0 shows only down. With a single program,
     * selectPos 0 equals count-1, so the first branch shows only up.
     */
    private fun updateArrows() {
        val programCount = programs?.size!!
        if (programCount <= 0) {
            binding.upArrow.visibility = View.INVISIBLE
            binding.downArrow.visibility = View.INVISIBLE
            return
        }
        if (selectPos == programCount - 1) {
            binding.upArrow.visibility = View.VISIBLE
            binding.downArrow.visibility = View.INVISIBLE
        } else if (selectPos == 0) {
            binding.upArrow.visibility = View.INVISIBLE
            binding.downArrow.visibility = View.VISIBLE
        } else {
            binding.upArrow.visibility = View.VISIBLE
            binding.downArrow.visibility = View.VISIBLE
        }
    }

    /**
     * Storing the listener in pageHelper makes any player built later by initPlayer receive it
     * too, and an existing player is updated directly.
     */
    private fun setPlayerCallback(listener: AdStateListener) {
        pageHelper = listener
        player?.playerViewCallBack = listener
    }

    /**
     * Treated as the end of the current program: the old player view is dropped, a new player is
     * built and the position advances with wrap-around. With 3 programs, selectPos 2 becomes 3 and
     * then resets to 0.
     */
    override fun onAdStart() {
        Log.i("SpecialTwelveFragment", "PlayView callback：[onAllComplete]")
        player?.let {
            binding.videoContainer.removeAllViews()
            player = null
        }
        initPlayer()
        binding.videoContainer.requestFocus()
        selectPos++
        Log.i("SpecialTwelveFragment", "PlayView callback：[onAllComplete] mSelectPos=$selectPos playView:${player?.locked}")
        if (selectPos >= (programs?.size ?: 0)) {
            selectPos = 0
        }
        binding.specialList12.setPlayIndex(selectPos)
        binding.specialList12.smoothScrollToPosition(selectPos)
        // When programs is null or empty, getOrNull yields null and an empty id is passed to
        // loadContent.
        val program = programs?.getOrNull(selectPos)
        detailViewModel.loadContent(program?.contentId ?: "", jumpData?.programSelectId
                ?: "")
    }

    /**
     * Only logs; no state changes on this callback.
     */
    override fun onAdEnd() {
        Log.i("SpecialTwelveFragment", "PlayView callback：[onFullScreen]")
    }

    override fun onAdProgress(index: Int) {
        Log.i("SpecialTwelveFragment", "PlayView callback：子集切换的时候 index:[onChangeIndex]=$index")
    }

    /**
     * Only ACTION_DOWN is examined. When the video container has focus and the player is locked,
     * every handled key goes straight to the base handler.
     */
    override fun handleKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                    if (binding.videoContainer.hasFocus() && player?.locked == true) {
                        return super.handleKeyEvent(event)
                    }
                    // After finishing the activity, the event still falls through to the base
                    // handler below.
                    requireActivity().finish()
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (binding.videoContainer.hasFocus() && player?.locked == true) {
                        return super.handleKeyEvent(event)
                    }
                    // Left moves focus into the list and consumes the key; if the list already has
                    // focus, the base handler gets it.
                    if (!binding.specialList12.hasFocus()) {
                        binding.specialList12.requestFocus()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (binding.videoContainer.hasFocus() && player?.locked == true) {
                        return super.handleKeyEvent(event)
                    }
                    // Right is swallowed on the video, and from the list it moves focus back to
                    // the video.
                    if (binding.videoContainer.hasFocus()) {
                        return true
                    }
                    if (binding.specialList12.hasFocus()) {
                        binding.videoContainer.requestFocus()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (binding.videoContainer.hasFocus() && player?.locked == true) {
                        return super.handleKeyEvent(event)
                    }
                    // Up from the video moves focus to the home button; from other views it goes
                    // to the base handler.
                    if (binding.videoContainer.hasFocus()) {
                        binding.home.requestFocus()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (binding.videoContainer.hasFocus() && player?.locked == true) {
                        return super.handleKeyEvent(event)
                    }
                }
            }
        }
        return super.handleKeyEvent(event)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the selected program is loaded again and the list listeners are
        // set again each time.
        bindPrograms()
        bindListeners()
    }

    override fun setPage(page: PageBean?) {
        // Only stores the page; the list is built on the next onResume.
        pageBean = page
    }

    override fun setUpUI() {
        // The callback is set first so that the player created by initPlayer gets this fragment
        // through pageHelper.
        setPlayerCallback(this@SpecialTwelveFragment)
        initPlayer()
    }
}
