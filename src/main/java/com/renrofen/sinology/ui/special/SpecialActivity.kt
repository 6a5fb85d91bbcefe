/*
 * Shows a topic page whose id comes from a Parcelable nested in the intent's "JumpSpecialData"
 * bundle. It asks SpecialViewModel for the page and reacts to its pageState: Loading shows a
 * loading view, any other state removes it, and a PageBean with errorCode "0" gets a content
 * fragment from SpecialFragmentFactory, a background, and analytics fields on the SensorLib
 * target. Key events reach that fragment before the activity. onStop cancels the request and notes
 * whether it was still loading; onStart reissues it, and onResume reports the page view again.
 * onNewIntent swaps the fragment and loads the new topic.
 */
package com.renrofen.sinology.ui.special

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.cache.UserParameterUtil
import app.ui.special.SpecialFragmentFactory
import app.report.SensorLib
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.sinology.databinding.ActivitySpecialBinding
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.detail.model.PsDetailViewModel
import com.renrofen.sinology.ui.special.bean.JumpSpecialData
import com.renrofen.sinology.ui.special.fragment.BaseSpecialContentFragment
import com.renrofen.sinology.ui.special.model.SpecialViewModel
import com.renrofen.tvlog.Log
import com.bumptech.glide.request.target.CustomTarget

@NBSInstrumented
class SpecialActivity : BaseActivity<ActivitySpecialBinding>() {

    /**
     * Null when the intent lacks the extra, which makes loadContent request an empty contentId.
     */
    var jumpData: JumpSpecialData? = null

    /**
     * Copied from jumpData on every loadContent, so analytics calls made before then send an empty
     * string.
     */
    var contentId = ""

    /**
     * Set only by a successful page with errorCode "0", so a failed reload keeps the previous
     * page's value.
     */
    var templateZt: String? = null

    var pageTitle: String? = null

    /**
     * Null until the factory returns a fragment and after onDestroy; key routing and the
     * success-path analytics skip it while null.
     */
    var contentFragment: BaseSpecialContentFragment<ViewBinding>? = null

    // Set once the activity has been stopped, so the page view is reported again on resume
    private var pageViewPending = false

    // Set when a page request was still loading at stop, so it is issued again on start
    private var reloadPending = false

    /**
     * Scoped to this activity; first created by observeViewModel in onCreate.
     */
    private val viewModel: SpecialViewModel by lazy {
        ViewModelProvider(this).get(SpecialViewModel::class.java)
    }

    fun observeViewModel() {
        viewModel.pageState.observe(this, Observer { onPageStateChanged(it) })
    }

    /**
     * A Success whose errorCode is not "0" only removes the loading view, leaving the previous
     * fragment, title and background in place.
     */
    private fun onPageStateChanged(it: UiState<*>) {
        when (it) {
            is UiState.Success<*> -> {
                removeLoadingView()
                // The cast throws if a Success carries anything other than a PageBean.
                val bean: PageBean = it.data as PageBean
                if (bean.errorCode == "0") {
                    templateZt = bean.templateZT
                    pageTitle = bean.pageTitle
                    // Old views are removed before the factory adds the new fragment into
                    // R.id.content, so two pages never stack.
                    binding.content.removeAllViews()
                    Log.i("templateZT===$templateZt", "SpecialActivity")
                    contentFragment = SpecialFragmentFactory.getInstance().createFragment(
                        R.id.content, intent.extras, supportFragmentManager, bean
                    )
                    // Runs even when no fragment was created.
                    applyPageBackground(bean)
                    if (contentFragment != null) {
                        updateStatisticsParams()
                        reportPageView()
                        // The recorder is cleared before its keys and values are set, so every
                        // successful load repeats the same setup.
                        SensorLib.getSensorTarget2(this)?.getRecorder()?.apply {
                            clear()
                            setTrackedKeys(arrayOf(
                                "firstLevelPanelID", "firstLevelPanelName"
                            ))
                            setTrackedKeys(arrayOf(
                                "playSource",
                                "topicID", "topicName",
                                "recommendPosition", "masterplateid", "topicPosition"
                            ))
                            putValue("specialSubjectID", contentId)
                            putValue("specialSubjectName", pageTitle)
                            putValue("playSource", "专题")
                        }
                    }
                }
            }
            is UiState.Error -> {
                removeLoadingView()
            }
            is UiState.Loading -> {
                showLoadingView()
            }
            else -> {
                removeLoadingView()
            }
        }
    }

    /**
     * Called after a successful load and from onResume and onStop; pageTitle is still null if no
     * page has loaded yet.
     */
    fun updateStatisticsParams() {
        SensorLib.getSensorTarget2(this)?.run {
            setProperty("original_substanceid", contentId)
            setProperty("original_substancename", pageTitle)
            setProperty("currentPageType", "专题")
            addSensors(
                SensorLib.TrackParam(
                    "specialSubjectID",
                    contentId
                ),
                SensorLib.TrackParam("specialSubjectName", pageTitle)
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d("onConfigurationChanged", "SpecialActivity")
    }

    fun applyPageBackground(bean: PageBean) {
        loadBackground(bean)
    }

    /**
     * A null background leaves the current image unchanged.
     */
    fun loadBackground(bean: PageBean) {
        bean.background?.run {
            Glide.with(this@SpecialActivity)
                .asDrawable()
                .apply(
                    RequestOptions().priority(Priority.NORMAL)
                )
                .load(this)
                .into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Glide can call back after the activity has begun to close, and touching
                        // the binding then is skipped.
                        if (isFinishing || isDestroyed) {
                            return
                        }
                        Glide.with(this@SpecialActivity).clear(this)
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        if (isFinishing || isDestroyed) {
                            return
                        }
                        // Layer 0 is the default background and layer 1 the loaded image, so the
                        // view fades from default to image over 1000 ms.
                        val drawable = TransitionDrawable(
                            arrayOf(
                                resources.getDrawable(R.drawable.main_background),
                                resource
                            )
                        )
                        binding.background.setImageDrawable(drawable)
                        drawable.startTransition(1000)
                    }
                })
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the factory's later intent.extras read the new topic's
        // extras.
        this.intent = intent
        jumpData = intent?.getParcelableExtra<Bundle>("JumpSpecialData")?.getParcelable("JumpSpecialData")
        Log.i("onNewIntent", "SpecialActivity")

        // The old fragment is removed before the reload so the new page is not added beside it.
        SpecialFragmentFactory.getInstance().removeFragment(supportFragmentManager, contentFragment)
        // The players' content model is the activity's: the old topic's programme must not play in the new one.
        supportFragmentManager.executePendingTransactions()
        // Runs after executePendingTransactions, so the removed fragment is already detached when
        // the shared detail model is given empty ids.
        ViewModelProvider(this).get(PsDetailViewModel::class.java).loadContent("", "")

        loadContent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SpecialActivity::class.java.name)
        super.onCreate(savedInstanceState)
        val extras = intent.getParcelableExtra<Bundle>("JumpSpecialData")
        jumpData = extras?.getParcelable("JumpSpecialData")

        // The observer is registered before the first request, so its Loading state shows the
        // loading view.
        observeViewModel()
        loadContent()

        NBSAppInstrumentation.activityCreateEndIns()
    }

    fun loadContent() {
        contentId = jumpData?.content_uuid ?: ""
        // Published app-wide for other code to read, and reset to empty in onDestroy.
        UserParameterUtil.instance.topicId = contentId
        Log.i("contentId:${contentId}", "SpecialActivity")
        viewModel.loadPage(contentId)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SpecialActivity::class.java.name)
        super.onResume()
        // The first resume does not report, because the successful load already does. After the
        // first stop the flag stays true, so every later resume reports. For example, pressing
        // Home and returning produces one extra pageView.
        if (pageViewPending) {
            reportPageView()
        }
        updateStatisticsParams()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    fun reportPageView() {
        SensorLib.getSensorTarget2(this)?.run {
            trackEvent("pageView")
        }
    }

    /**
     * The fragment gets the event only while it is added; a true result consumes it, and otherwise
     * the activity's default handling runs.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        contentFragment?.apply {
            if (isAdded) {
                if (handleKeyEvent(event)) {
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var keyDown = super.onKeyDown(keyCode, event)
        return keyDown
    }

    override fun onDestroy() {
        super.onDestroy()
        // The app-wide topic id is reset so other code does not keep seeing this topic after it
        // closes.
        UserParameterUtil.instance.topicId = ""
        contentFragment = null
        pageViewPending = false
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SpecialActivity::class.java.name)
        super.onStop()
        this.pageViewPending = true
        updateStatisticsParams()
        // Read before cancelRequest, which may change the state. If the page was still loading
        // when the user left, the flag makes onStart request it again.
        reloadPending = viewModel.pageState.value is UiState.Loading
        viewModel.cancelRequest()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SpecialActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SpecialActivity::class.java.name)
        super.onStart()
        if (reloadPending) {
            // Cleared before reloading so the request is reissued only once per stop.
            reloadPending = false
            loadContent()
        }
        NBSAppInstrumentation.activityStartEndIns()
    }


}
