/*
 * Plays a content item's list of scheduled alternates full screen. It asks the view model for the
 * list by the intent's id, then reacts as each LiveData value arrives: it binds play content to
 * the player, fills the program panel and sets the title and channel bar. A single PsPlayerPro
 * lives in playerPro and is rebuilt by resetToLoading (release, then create) on creation, on pause
 * and on each D-pad up/down switch, so every switch starts from a new player in its loading view.
 * pendingChannelShow is raised when content or a resumed list arrives, and the player's refresh
 * signal uses it up once to reveal the channel bar.
 */
package com.renrofen.sinology.ui.alternate

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.viewModels
import app.resources.ViewIds
import app.cache.formatTimeRange
import player.api.AdStateListener
import ui.player.state.ViewType
import app.report.SensorLib
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.code.bean.AlternateList
import com.renrofen.sinology.databinding.ActivityAlternateDetailBinding
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.player.PsPlayerPro
import com.renrofen.sinology.ui.player.view.PlayerHintView
import com.renrofen.tvlog.Log
import java.util.Locale

@NBSInstrumented
class AlternateDetailActivity : BaseActivity<ActivityAlternateDetailBinding>() {

    /**
     * Set only by createPlayer and cleared by releasePlayer, so at most one player sits in
     * playerContainer.
     */
    private var playerPro : PsPlayerPro? = null

    private val viewModel: AlternateViewModel by viewModels()

    /**
     * Raised in onResume and on each content value, cleared by consumePendingChannelShow, so the
     * channel bar is shown at most once per raise.
     */
    private var pendingChannelShow: Boolean = true // 用于标记是否需要在 onResume 后显示 viewAlternateChange

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(AlternateDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // Observers are registered, and a loading player is created, before initFromIntent issues
        // the content request.
        observeViewModel()
        initFromIntent()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onPause() {
        super.onPause()
        // Pausing discards the player and hides both panels, so playback on return starts from a
        // new player.
        resetToLoading()
    }


    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AlternateDetailActivity::class.java.name)
        super.onResume()
        // A list exists only on a return to the screen; at first creation the value is still null
        // and nothing is replayed here. The play position is reset before playback is asked for
        // again.
        viewModel.alternateList.value?.let { data ->
            data.playIndex = -1
            data.currentStartPos = 0
            pendingChannelShow = true // 设置标记

            binding.viewPrograms.setAlternatePrograms(data) // 更新当前分类节目列表
            viewModel.playCurrentAlternate()


        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private fun initFromIntent() {
        // A missing extra becomes an empty id, which is still passed to getAlternateContent.
        val targetId = intent?.getStringExtra("content_id") ?: ""
        // 神策数据导入
        val sensorTarget = SensorLib.getSensorTarget2(this)
        val recorderAndroid = sensorTarget?.getRecorder()
        if (recorderAndroid != null) {
            recorderAndroid.clear() // 清空后重新设置key
            recorderAndroid.setTrackedKeys(arrayOf(
                "firstLevelPanelID",
                "firstLevelPanelName"
            ))
            recorderAndroid.setTrackedKeys(arrayOf(
                "specialSubjectID",
                "specialSubjectName",
                "playSource",
                "topicID", "topicName", "recommendPosition", "masterplateid", "topicPosition"
            ))
        }
        // The five topic keys are recorded with empty values for this screen.
        SensorLib.getSensorTarget2(this)?.addSensors(
            SensorLib.TrackParam("topicID", ""),
            SensorLib.TrackParam("topicName", ""),
            SensorLib.TrackParam("recommendPosition", ""),
            SensorLib.TrackParam("masterplateid", ""),
            SensorLib.TrackParam("topicPosition", "")
        )
        viewModel.getAlternateContent(targetId)
    }

    private fun observeViewModel() {
        resetToLoading()

        // A null list closes the screen. An empty list does nothing, so the loading view and an
        // empty panel remain.
        viewModel.alternateList.observe(this) { data ->
            if (data == null){
                // 节目没有数据
                Toast.makeText(this, "节目跑丢了!", Toast.LENGTH_LONG).show()
                finish()
                return@observe
            }
            if (data.alternates.isNotEmpty()) {
                viewModel.playCurrentAlternate()
                binding.viewPrograms.setAlternatePrograms(data) // 更新当前分类节目列表
            }
        }

        // Needs playIndex to be a valid index into alternates (0 to size - 1) whenever a list
        // exists; the history point comes from currentStartPos.
        viewModel.playContent.observe(this) { content ->
            content ?: return@observe
            val curAlternateList = viewModel.alternateList.value
            if (curAlternateList != null) {
                // 设置历史播放点
                content.history = curAlternateList.currentStartPos
                val curAlternate = curAlternateList.alternates[curAlternateList.playIndex]
                binding.viewAlternateChange.setTitleText(
                    String.format(
                        Locale.getDefault(),
                        "%s %s",
                        formatTimeRange(curAlternate.startTime, curAlternate.duration),
                        curAlternate.title
                    )
                )
            }
            // Goes through the player getter, so binding is skipped while no player exists.
            player?.bindContent(content)
            binding.viewPrograms.refreshPlayingState()
        }

        viewModel.content.observe(this) { content ->
            content ?: return@observe
            pendingChannelShow = true // 设置标记
            binding.viewAlternateChange.setChannelText(String.format(Locale.getDefault(), "%s %s",
                content.alternateNumber ?: "",content.title ?: ""))
            // A null contentID is passed as the text "null".
            binding.viewPrograms.updateCurrentAlternate(content.contentID ?: "null") // 更新当前分类节目列表
        }

        viewModel.categoryContents.observe(this) { data ->
            data ?: return@observe
            binding.viewPrograms.setAlternateList(data.categoryContents)
            // Rebuilding the map makes the view model emit alternateListMap, which the next
            // observer hands to the panel.
            viewModel.updateAlternateListMap()
        }

        viewModel.alternateListMap.observe(this) { data ->
           binding.viewPrograms.setAlternateListMap(data)
        }


    }

    private fun createPlayer() {
        if (playerPro != null) return
        val pro = PsPlayerPro(this)
        // The start of an ad makes the view model move to its next episode.
        pro.playerViewCallBack = object : AdStateListener{
            override fun onAdStart() = viewModel.nextEpisode()

            override fun onAdEnd() {}

            override fun onAdProgress(progress: Int) {}
        }

        // 处理播放器一些状态
        pro.holder.refresh.observe(this) {
            if (consumePendingChannelShow()){
                binding.viewAlternateChange.visibility = View.VISIBLE
            }
        }


        // Guards against adding the same view to a container twice.
        if (pro.parent == null) {
            pro.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            pro.setBackgroundColor(Color.parseColor("#000000"))
            pro.isFocusable = false
            binding.playerContainer.addView(pro)
        }

        playerPro = pro
    }

    /**
     * 消费显示 因为需要在他 onResume 后显示
     */
    private fun consumePendingChannelShow(): Boolean {
        // Read-and-clear: the first refresh after a raise returns true, and later refreshes return
        // false until the flag is raised again.
        val result = pendingChannelShow
        pendingChannelShow = false // 只消费一次
        return result
    }

    private fun releasePlayer() {
        Log.i("AlternateDetailActivity", "releasePlay")
        playerPro?.let { pro ->
            // Detaching a player that is attached destroys it (PlayerPro.onDetachedFromWindow);
            // one never attached is destroyed here. The field is nulled so createPlayer builds a
            // new one.
            pro.holder.refresh.removeObservers(this)
            // Attachment is read before removeView, because removal changes it and decides whether
            // destroy must be called here.
            val attached = pro.isAttachedToWindow
            binding.playerContainer.removeView(pro)
            if (!attached) pro.destroy()
        }
        playerPro = null
    }

    private fun resetToLoading() {
        releasePlayer()
        createPlayer()
        binding.viewPrograms.visibility = View.GONE
        // An empty AlternateList clears the program panel's items.
        binding.viewPrograms.setAlternatePrograms(AlternateList(emptyList(), "", "", ""))
        binding.viewAlternateChange.visibility = View.GONE

        // The player was just created, so this always puts a new player into its loading view.
        playerPro?.holder?.updateViewType(ViewType.LOADING_VIEW)
    }


    /**
     * Keys are intercepted only on ACTION_DOWN while the program panel is hidden; otherwise they
     * reach super, so a visible panel handles its own navigation.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (binding.viewPrograms.visibility != View.VISIBLE) {
                        resetToLoading()
                        // The player is reset before the view model moves, so the new alternate's
                        // content binds to a fresh player.
                        viewModel.previousAlternate()
                        return true
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (binding.viewPrograms.visibility != View.VISIBLE){
                        resetToLoading()
                        viewModel.nextAlternate()
                        return true
                    }
                }

                KeyEvent.KEYCODE_MENU -> {
                    if ( binding.viewPrograms.visibility != View.VISIBLE) {
                        // Menu only opens the panel; nothing here closes it.
                        binding.viewPrograms.visibility = View.VISIBLE
                        return true
                    }
                }

                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    // 付费或试看结束提示显示时交给播放器处理，否则打开节目面板
                    if (binding.viewPrograms.visibility != View.VISIBLE) {
                        // Enter decides in three steps: with no hint showing, the panel opens.
                        // With a hint that is not a pay or trial-end hint, the panel also opens.
                        // Only a pay or trial-end hint makes the holder play next.
                        val curView = playerPro?.holder?.isAnyVisible(ViewType.HINT_VIEW) == true
                        if (!curView) {
                            binding.viewPrograms.visibility = View.VISIBLE
                            return true
                        }

                        val hintView = playerPro?.findViewById<PlayerHintView>(ViewIds.playerHintView)
                        if (hintView == null || hintView.isPayOrTrySeeEnd().not()) {
                            binding.viewPrograms.visibility = View.VISIBLE
                            return true
                        }
                        // If the holder is null, the event falls through to super.
                        val holder = playerPro?.holder
                        if (holder != null) {
                            holder.playNext()
                            return true
                        }
                    }
                }
            }

        }
        return super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AlternateDetailActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AlternateDetailActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AlternateDetailActivity::class.java.name)
        super.onStop()
    }

    /**
     * Read-only access to the current player, null between release and creation.
     */
    val player: PsPlayerPro?
        get() = playerPro
}
