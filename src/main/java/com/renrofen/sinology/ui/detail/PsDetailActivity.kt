/*
 * Shows a program detail screen: it loads content through a view model using the ids in the
 * launching intent, then fills the episode list and the recommendation row and reports page views
 * and clicks to analytics. onCreate sets the layout, then initListeners and initData wire up the
 * views, and every content emission goes through onContentLoaded, which closes the screen when the
 * content is null. The companion helpers take the activity as a parameter so that listeners and
 * callbacks can reach its views and view model. A process-wide tracker keeps weak references to
 * open instances and finishes the oldest one once the list holds more than three.
 */
package com.renrofen.sinology.ui.detail

import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.databinding.ActivityPsDetailBinding
import com.renrofen.sinology.ui.base.recommend.RecommendView
import com.renrofen.sinology.ui.detail.model.PsDetailViewModel
import com.renrofen.sinology.ui.detail.view.BaseDetailActivity
import com.renrofen.sinology.ui.detail.view.SmoothScrollView
import com.renrofen.sinology.ui.player.PlayerPro
import com.renrofen.tvlog.Log
import app.cache.Terminal
import app.report.SensorLib as PlayerInfo
import app.program.callback.ProgramCallback
import player.api.AdStateListener
import java.lang.ref.WeakReference
import java.util.LinkedList

@NBSInstrumented
class PsDetailActivity : BaseDetailActivity<ActivityPsDetailBinding>() {

    companion object {

        /**
         * Shared by every instance. The references are weak so that the list does not keep a
         * destroyed activity alive, and the tracker prunes entries that have been cleared.
         */
        private val activityList = LinkedList<WeakReference<PsDetailActivity?>>()

        private val tracker = ActivityTracker()

        internal fun viewModelOf(activity: PsDetailActivity): PsDetailViewModel {
            return activity.viewModel
        }

        /**
         * Handles each content emission. A null value means the content could not be loaded, so a
         * toast is shown and the screen closes.
         */
        internal fun onContentLoaded(activity: PsDetailActivity, content: Content?) {
            if (content == null) {
                Toast.makeText(activity, "节目跑丢了!", Toast.LENGTH_LONG).show()
                activity.finish()
            } else {
                activity.panelShown = true
                // The recommendations come from a content id read from the terminal config. The
                // callback turns each page change into a click report.
                activity.findViewById<RecommendView>(R.id.id_recommend_view)
                    .loadRecommend(Terminal.instance.getConfigValue("RECOMMEND_CONTENT_ID"),
                        object : ProgramCallback {
                            override fun onPageChanged(
                                bean: ProgramBean,
                                pages: Pages,
                                index: Int
                            ) {
                                // index is zero-based, so the position is reported one-based:
                                // index 0 is sent as "1". The data URL of the block's first
                                // program is passed, or null when the block has no programs.
                                viewModelOf(activity)
                                    .reportContentClick(
                                        activity, bean, null,
                                        pages.blockTitle,
                                        pages.blockId,
                                        pages.layoutCode,
                                        bean.cellCode,
                                        (index + 1).toString(),
                                        pages.programs?.getOrNull(0)?.dataUrl
                                    )
                            }

                            override fun onProgramLoaded(
                                loaded: Boolean,
                                bean: ProgramBean,
                                pages: Pages
                            ) {

                            }

                        }, content)

                activity.findViewById<PsEpisodeView>(R.id.id_episode_view).setData(content)
                // This reports the first load. Later returns to the screen are reported from
                // onResume.
                activity.reportPageView()
            }
        }

        /**
         * Called when the scroll view reports that it has reached the top, and hands focus to the
         * header's full-screen target.
         */
        internal fun scrollHeaderToTop(activity: PsDetailActivity) {
            activity.findViewById<PsHeaderView>(R.id.id_head_view).requestFullScreenFocus()
        }

        internal fun onScrollChanged(activity: PsDetailActivity, x: Int, y: Int) {
            activity.findViewById<PsHeaderView>(R.id.id_head_view).onScrolled(x, y)
        }
    }

    /**
     * Set in onStop and consumed in onResume. The page view is reported again only when the screen
     * comes back after being fully hidden, not on the first resume after onCreate.
     */
    private var needsReload: Boolean = false

    private val viewModel: PsDetailViewModel by lazy {
        ViewModelProvider(this).get(PsDetailViewModel::class.java)
    }

    fun initData() {
        // Clears the recorder and registers the tracked keys. The sensors below then start each
        // topic field blank for this page.
        PlayerInfo.getSensorTarget2(this)?.getRecorder()?.apply {
            clear()
            setTrackedKeys(
                arrayOf(
                    "firstLevelPanelID",
                    "firstLevelPanelName",
                )
            )
            setTrackedKeys(
                arrayOf(
                    "specialSubjectID",
                    "specialSubjectName",
                    "playSource",
                    "topicID",
                    "topicName",
                    "recommendPosition",
                    "masterplateid",
                    "topicPosition"
                )
            )
        }

        PlayerInfo.getSensorTarget2(this)?.apply {
            addSensors(
                PlayerInfo.TrackParam("topicID", ""),
                PlayerInfo.TrackParam("topicName", ""),
                PlayerInfo.TrackParam("recommendPosition", ""),
                PlayerInfo.TrackParam("masterplateid", ""),
                PlayerInfo.TrackParam("topicPosition", ""),
            )
        }

        // Every emission, including a null one, runs onContentLoaded. Because this activity is the
        // lifecycle owner, delivery stops once it is destroyed.
        viewModel.distinctContent.observe(this) {
            onContentLoaded(this, it)
        }

        findViewById<SmoothScrollView>(R.id.id_root_view).setTencentScrollTopListener {
            scrollHeaderToTop(this)
        }

        // it is the episode index. The click is reported only when the loaded content has an entry
        // at that index, but focus moves to the player and the player is asked to show that index
        // either way.
        findViewById<PsEpisodeView>(R.id.id_episode_view).onClick = {
            viewModel.distinctContent.value?.data?.getOrNull(it)?.let { content ->
                viewModel
                    .reportContentClick(
                        this@PsDetailActivity, null, content, "", "",
                        "", "", ""
                    )
            }
            findViewById<PsHeaderView>(R.id.id_head_view).requestPlayerFocus()
            getPlayer().showView(it)
        }
        // Missing extras become empty strings and are passed to loadContent unchanged.
        val contentId = intent?.getStringExtra("content_id") ?: ""
        val focusId = intent?.getStringExtra("focus_id") ?: ""
        // checkUpdate runs only when formOut is explicitly true. A missing extra counts as false.
        if (intent?.getBooleanExtra("formOut", false) == true) {
            checkUpdate()
        }
        // Runs last so that the observer above is registered before any result arrives.
        viewModel.loadContent(contentId, focusId)
    }

    override fun usesViewBinding(): Boolean {
        return false
    }

    fun initListeners() {
        // Forwards the scroll offsets to the header so that it can react to the page position.
        findViewById<SmoothScrollView>(R.id.id_root_view).setScrollListener { x, y ->
            onScrollChanged(this, x, y)
        }
        findViewById<PsHeaderView>(R.id.id_head_view).setPlayerViewCallBack(object : AdStateListener {
            override fun onAdEnd() {
                viewModelOf(this@PsDetailActivity).reportSubstanceClick(
                    this@PsDetailActivity,
                    "按钮", "详情页", "小窗全屏"
                )
            }

            override fun onAdProgress(i: Int) {
                // The progress value is used as the episode index to highlight in the list.
                findViewById<PsEpisodeView>(R.id.id_episode_view).setPlayIndex(i)
            }

            override fun onAdStart() {
            }
        })
    }

    fun reportPageView() {
        // Does nothing until content has loaded, so an early resume sends no event.
        viewModel.distinctContent.value?.let {
            PlayerInfo.getSensorTarget2(this)?.apply {
                setProperty("currentPageType", "详情页")
                setProperty("original_substanceid", it.contentID)
                setProperty("original_substancename", it.title)
                setProperty("original_contentType", it.contentType)
                setProperty("original_firstLevelProgramType", it.videoType)
                setProperty("original_secondLevelProgramType", it.videoClass)
                trackEvent("pageView")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PsDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // setContentView must run before initListeners and initData because both look up views by
        // id. The instrumentation calls around super mark the start and end of each lifecycle
        // step.
        setContentView(R.layout.activity_ps_detail)
        initListeners()
        initData()
        // Registered after setup. If the list then holds more than three entries, the oldest is
        // finished here when it is still alive.
        tracker.addActivity(this)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PsDetailActivity::class.java.getName())
        super.onResume()
        if (needsReload) {
            needsReload = false
            reportPageView()
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PsDetailActivity::class.java.name)
        super.onStop()
        needsReload = true
    }

    override fun finish() {
        super.finish()
        // Deregisters this instance. The tracker relies on this override when it calls finish on
        // the oldest instance, because that removes the entry from the list synchronously.
        tracker.removeActivity(this)
    }

    override fun getPlayer(): PlayerPro {
        // The player lives inside the header view, so it can only be reached after setContentView.
        return findViewById<PsHeaderView>(R.id.id_head_view).playerView
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PsDetailActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PsDetailActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    class ActivityTracker {

        /**
         * Removes the entry for the given activity and also any entry whose referent has been
         * collected. With a null argument, only cleared entries are removed. Errors are printed
         * and swallowed.
         */
        fun removeActivity(activity: PsDetailActivity?) {
            Log.i("PsDetailActivity", "finishActivity: $activity")
            try {
                val iterator: MutableIterator<WeakReference<PsDetailActivity?>> =
                    activityList.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.get() == null || next.get() == activity) {
                        Log.i("PsDetailActivity", "finishActivity: remove")
                        iterator.remove()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Keeps at most three detail pages open by finishing the oldest one.
        fun addActivity(activity: PsDetailActivity?) {
            Log.i("PsDetailActivity", "setCurrentActivity : $activity")
            try {
                activityList.add(WeakReference(activity))
                // Example: with three entries, adding a fourth makes the size 4. The oldest is
                // finished, and its finish override removes it, which leaves three. If the oldest
                // reference was already cleared, nothing is finished here.
                if (activityList.size > 3) {
                    Log.i("PsDetailActivity", "setCurrentActivity > 3")
                    activityList.firstOrNull()?.get()?.finish()
                }
                val iterator: MutableIterator<WeakReference<PsDetailActivity?>> =
                    activityList.iterator()
                // Sweeps out entries whose activity has already been collected.
                while (iterator.hasNext()) {
                    if (iterator.next().get() == null) {
                        Log.i("PsDetailActivity", "setCurrentActivity : remove")
                        iterator.remove()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
