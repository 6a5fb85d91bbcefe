/*
 * Hosts the main TV page, where a navigation bar sits above a ViewPager of content fragments and
 * each follows the other: picking a bar item changes the page, and changing the page moves the
 * bar's selection. Nav entries come from NavBarViewModel's navInfos flow, which startViewModels
 * collects and hands through onNavInfosEmitted to bindNavInfos; that method rebuilds the bar items
 * and a new FragmentAdapter. The start page is the entry named by the intent's "nav_id" extra, or
 * else the last entry flagged isFocus "1", whose index is kept as focusIndex. Back from the
 * content returns focus to the bar, back on the bar returns to focusIndex, and only then is the
 * exit dialog shown.
 */
package com.renrofen.sinology.ui.mainpage

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.code.bean.NavInfoResult.NavInfo
import com.renrofen.sinology.databinding.ActivityMainPageBinding
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.mainpage.adapter.FragmentAdapter
import com.renrofen.sinology.ui.mainpage.model.NavBarViewModel
import com.renrofen.sinology.ui.mainpage.presenter.BaseNavHolder
import com.renrofen.sinology.ui.mainpage.view.NavBarHorizontalGridView
import com.renrofen.sinology.ui.search.SearchActivity
import com.renrofen.tvlog.Log
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.report.SensorLib as PlayerInfo
import app.report.SensorManager
import app.cache.MainThreadExecutor
import app.cache.Terminal
import app.cache.UserParameterUtil
import app.util.listener.MainPageTask
import app.mainpage.background.BackgroundPlayerManager
import app.mainpage.background.ColorFilterHelper
import app.mainpage.background.NavBackgroundManager
import app.citycode.keepFocus
import ui.mainpage.nav.BackDialog
import kotlinx.coroutines.launch

/**
 * 主页面
 */
@NBSInstrumented
class MainPageActivity : BaseActivity<ActivityMainPageBinding>() {

    /**
     * Refers to the activity from inside anonymous listeners and lambdas, where `this` would mean
     * the listener object.
     */
    val self = this

    companion object {
        @JvmStatic
        fun focusNavBar(activity: MainPageActivity) {
            activity.binding.mainNavBar.requestFocus()
        }

        @SensorsDataInstrumented
        @JvmStatic
        fun onExitClick(activity: MainPageActivity, view: View) {
            // If no sensor target is returned, no event is sent, but the activity still finishes
            // and the task is still posted.
            val sensorTarget2: SensorManager? = PlayerInfo.getSensorTarget2(activity.self)

            sensorTarget2?.let {
                it.setProperty("substancename", "退出应用")
                it.setProperty("currentPageType", "APK退出")
                it.setProperty("ClickType", "按钮")
                it.setProperty("original_substancename", "APK退出")
                // Unused fields are sent as empty strings, so every key is present in the
                // contentClick event.
                it.setProperty("original_substanceid", "")

                it.setProperty("substanceid", "")  // 内容ID
                it.setProperty("contentType", "")  // 内容类型
                it.setProperty("firstLevelProgramType", "")  // 内容一级分类
                it.setProperty("secondLevelProgramType", "")  // 内容二级分类
                it.setProperty("topicName", "")  // 专题名称
                it.setProperty("topicID", "")  // 专题ID
                it.setProperty("masterplateid", "")
                it.setProperty("recommendPosition", "")  // 推荐位
                it.setProperty("topicPosition", "")  // 专题位位置
                it.setProperty("scene_id", "")
                it.setProperty("buttonName", "") //    按钮名称 不传NULL
                it.setProperty("exp_id", "") // EXP ID 不传NULL
                it.setProperty("strategy_id", "") // 推荐策略ID 不传NULL
                it.setProperty("retrieve_id", "") // 召回策略ID 不传NULL
                it.setProperty("log_id", "") //LOG ID 不传NULL

                it.trackEvent("contentClick")
            }

            // The activity finishes first, and MainPageTask runs 1000 ms later on the main-thread
            // executor.
            activity.self.finish()
            MainThreadExecutor.getInstance().postDelayed(MainPageTask.INSTANCE, 1000)

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @JvmStatic
        fun haltJvm() {
            System.exit(0)
            // Reached only if System.exit returns, which it does not do when it works normally.
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        }

        @JvmStatic
        fun obtainNavBarViewModel(activity: MainPageActivity): NavBarViewModel {
            return activity.navBarViewModel
        }

        @JvmStatic
        fun onNavInfosEmitted(activity: MainPageActivity, navInfos: List<NavInfo>) {
            activity.bindNavInfos(navInfos)
        }

        @JvmStatic
        fun onNavInfoSelected(activity: MainPageActivity, navInfo: NavInfo) {
            activity.trackPanelView(navInfo)
        }

        @JvmStatic
        fun exitApp() {
            haltJvm()
            throw NullPointerException()
        }

    }

    /**
     * Index of the last nav entry with isFocus "1". It stays at its previous value, initially 0,
     * if no entry is flagged, and it is the page that back on the bar returns to.
     */
    var focusIndex: Int = 0
    var exitDialog: BackDialog? = null
    var adapter: FragmentAdapter? = null
    /**
     * Created lazily on first access and scoped to this activity through the viewModels()
     * delegate.
     */
    val navBarViewModel : NavBarViewModel by viewModels()

    /**
     * Returns -1 when the extra is missing, when adapter is still null because no nav data has
     * been bound yet, or when no id matches. For example, with ids [a, b, c] and nav_id "b" it
     * returns 1, jumps the pager to page 1 without animation and focuses the bar.
     */
    fun selectNavFromIntent(intent: Intent?): Int {
        var index = -1;
        intent?.getStringExtra("nav_id")?.let {
            // indexOfFirst picks the earliest entry if several share the same id.
            index = adapter?.getNavInfos()?.indexOfFirst { v -> (it == v.id )} ?: -1
            if (index > -1) {
                binding.mainViewpager.setCurrentItem(index, false)
                binding.mainNavBar.requestFocus()
            }
            Log.i("MainPageActivity", "getStringExtra navId: $it, index: $index")
        }
        return index;
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        NBSTraceEngine.startTracing(MainPageActivity::class.java.name)
        super.onCreate(savedInstanceState)

        if ("1" == Terminal.instance.getConfigValue("MENUSTYLE_ALL_GRAY")) {
            // 所有界面变成灰色
            ColorFilterHelper.getInstance().applyGrayscale(window.decorView, 0f)
        }

        // initViews runs before initData, so the bar and pager listeners and the background root
        // are in place before any nav data is emitted and bound.
        keepFocus(self)
        initViews()
        Log.v("MainPageActivity", "onCreate")
        initData()

        NBSAppInstrumentation.activityCreateEndIns()

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // bindNavInfos reads the nav_id of the current intent again
        setIntent(intent)
        // Called before nav data has been bound, this returns -1 and changes nothing; bindNavInfos
        // reads the same intent again once the adapter exists.
        selectNavFromIntent(intent)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MainPageActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MainPageActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MainPageActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MainPageActivity::class.java.name)
        super.onStop()
    }

    /**
     * Collection is launched before the load is requested, so the loaded list reaches bindNavInfos
     * through the flow.
     */
    fun initData() {
        // 启动ViewModel，以获取数据
        startViewModels()
        // 装载或更新数据
        navBarViewModel.loadNavData()
        checkUpdate()
    }

    fun initViews() {
        // 背景播放器的容器
        BackgroundPlayerManager.getInstance().setRootView(binding.backgroundPlayerView)

        // The entry with pageType "10089" is left out of selection handling, so it never changes
        // the panel id, background or page; it acts only on click.
        binding.mainNavBar.setEventListener(object : NavBarHorizontalGridView.NavItemListener {
            override fun onNavItemSelected(isSelected: Boolean, navInfo: NavInfo, holder: BaseNavHolder) {
                if (isSelected && navInfo.pageType != "10089") {
                    UserParameterUtil.getInstance().panelId = navInfo.id;
                    Log.i("UserParameterUtil", "panelId:" + UserParameterUtil.getInstance().panelId)

                    NavBackgroundManager.applyBackground(binding.root, navInfo)
                    onNavInfoSelected(self, navInfo)
                    // 换内容页
                    val navInfos = navBarViewModel.navInfos.value
                    // The pager adapter is built from the same list, so a nav item's position in
                    // navInfos is also its page index.
                    val index = navInfos.indexOf(navInfo)
                    binding.mainViewpager.setCurrentItem(index)
                }
            }

            override fun onNavItemClicked(navInfo: NavInfo, holder: BaseNavHolder) {
                if (navInfo.pageType == "10089") {
                    // 搜索按钮
                    val sensorTarget2 = PlayerInfo.getSensorTarget2(self)
                    sensorTarget2?.addSensors(PlayerInfo.TrackParam("searchWay", "主导航"))

                    startActivity(Intent(this@MainPageActivity, SearchActivity::class.java))
                }
            }

        })

        // Keeps the bar's selection in step when the page changes, including through
        // setCurrentItem calls from the bar listener, selectNavFromIntent and bindNavInfos.
        binding.mainViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected( position: Int) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                binding.mainNavBar.setSelectedPositionSmooth(position)
                NBSActionInstrumentation.onPageSelectedExit()
            }
        })

    }

    fun bindNavInfos(navInfos: List<NavInfo>) {
        Log.i("MainPageActivity", "navInfoChange " + navInfos.size)
        // An empty list is ignored, so the bar and pages from the previous emission stay as they
        // were.
        if (navInfos.isEmpty()) {
            return
        }
        // 更新导航条各项
        binding.mainNavBar.setItems(navInfos)
        // Posted so the bar is focused after it has taken the new items, not in the middle of
        // setItems.
        binding.mainNavBar.post {
            focusNavBar(self)
        }
        // 切换视图
        adapter = FragmentAdapter(supportFragmentManager, navInfos)

        binding.mainViewpager.adapter = adapter

        // Runs after the adapter is set, so the intent's nav_id can now be resolved against the
        // new list.
        var i = selectNavFromIntent(intent)

        // The last flagged entry wins. With flags ["0","1","1"], focusIndex becomes 2, and the
        // pager moves to page 2 only if nav_id matched nothing (i is -1).
        for (index in 0..navInfos.lastIndex) {
            if (navInfos[index].isFocus == "1") {
                focusIndex = index;
                if (i < 0) {
                    binding.mainViewpager.currentItem = index
                }
            }
        }
    }

    /**
     * Sends a pageView event for the selected panel, with its id and title as both the original
     * substance and the first-level panel fields.
     */
    fun trackPanelView(navInfo: NavInfo) {
        val sensorTarget2 = PlayerInfo.getSensorTarget2(self)

        sensorTarget2?.let {
            it.setProperty("currentPageType", "panel页")
            it.setProperty("original_substanceid", navInfo.id)
            it.setProperty("original_substancename", navInfo.title)

            it.addSensors(
                    PlayerInfo.TrackParam("firstLevelPanelID", navInfo.id, true),
                            PlayerInfo.TrackParam("firstLevelPanelName", navInfo.title, true)
            )

            it.trackEvent("pageView")
        }

    }

    fun startViewModels() {
        // 启动ViewModel，以获取数据
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when the
            // activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    navBarViewModel.navInfos.collect {
                        Log.v("MainPageActivity", "navInfoState")
                        onNavInfosEmitted(self, it)
                    }
                }
                launch {
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // DPAD down on the bar moves focus into the current ContentFragment's episode selector and
        // consumes the key, even if no selector is returned. For other fragment types the key goes
        // to the default handling.
        if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode && binding.mainNavBar.hasFocus()) {
            val adapter = adapter?.getCurrentFragment()
            if(adapter is ContentFragment) {
                adapter.getEpisodeSelector()?.requestFocus()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Back works in three steps: from the content it scrolls a ContentFragment to the top and
     * focuses the bar; on the bar, away from focusIndex, it selects focusIndex; otherwise it opens
     * the exit dialog. For example, with the bar focused on page 3 and focusIndex 1, back selects
     * item 1.
     */
    override fun onBackPressed() {
        Log.d("MainPageActivity", "onBackPressed hasFocus=${binding.mainNavBar.hasFocus()}")
        if(!binding.mainNavBar.hasFocus()){
            if(adapter?.getCurrentFragment() is ContentFragment) {
                (adapter?.getCurrentFragment() as ContentFragment).scrollToTop()
            }
            binding.mainNavBar.requestFocus()
            return
        }else{
            // childCount > 0 means the bar has items, so the selection change has something to act
            // on.
            if (binding.mainViewpager.currentItem != focusIndex && binding.mainNavBar.childCount > 0) {
                binding.mainNavBar.selectedPosition = focusIndex
                return
            }
        }
        // A new dialog is created on each exit attempt and replaces the earlier reference;
        // confirming it runs onExitClick.
        exitDialog = BackDialog(this)
        exitDialog!!.setOkClickListener {
            onExitClick(self, it)
        }
        exitDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed and the reference dropped when the activity is destroyed, so it
        // is not left attached to a dead window.
        exitDialog?.dismiss()
        exitDialog = null
    }
}
