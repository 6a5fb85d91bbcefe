/*
 * Runs a TV-style search screen: an on-screen keyboard feeds each keyword into SearchViewModel,
 * whose suggestion, label, result and next-page LiveData fill the middle suggestion list and the
 * right-hand content panel. One container, fl_main, slides horizontally between three resting
 * offsets built from offset640 and offset485, and each sub-view's move callback picks which panel
 * takes focus. With no keyword, a hot-search RecommendView is shown instead of the results.
 * Analytics properties and events go through the sensor target on typing, panel moves, hot-search
 * page changes, back, and resume. NBS calls bracket the lifecycle methods for tracing.
 */
package com.renrofen.sinology.ui.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import app.cache.Terminal
import app.cache.ViewUtils
import app.report.SensorLib as PlayerInfo
import app.program.callback.ProgramCallback
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.databinding.ActivitySearchBinding
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.base.recommend.RecommendView
import com.renrofen.sinology.ui.search.base.SearchViewModel
import com.renrofen.sinology.ui.search.bean.LabelType
import com.renrofen.sinology.ui.search.keyboard.KeyBoardView
import com.renrofen.sinology.ui.search.view.ContentView
import com.renrofen.sinology.ui.search.view.FocusableChildView
import com.renrofen.sinology.ui.search.view.LabelView
import com.renrofen.sinology.ui.search.view.SearchMiddleView
import module.page.PageView
import ui.effect.AnimationUtils2

@NBSInstrumented
class SearchActivity : BaseActivity<ActivitySearchBinding>(), PageView {
    /**
     * Resolved on first access through the viewModel getter, so the ViewModel is not created until
     * onCreate first reads it; the provider keeps the same instance across configuration changes.
     */
    private val viewModelLazy: Lazy<SearchViewModel> = lazy {
        ViewModelProviders.of(this).get(SearchViewModel::class.java)
    }
    /**
     * Arrow hints shown while the panel is shifted left, telling the user that content sits
     * off-screen to the left.
     */
    lateinit var mAreaAssociaKeywordLeftArrow: ImageView
    lateinit var mAreaLabelLeftArrow: ImageView
    /**
     * Slide distances read from dimens in onCreate; fl_main rests at 0 (keyboard), -offset640
     * (suggestions) or -offset640-offset485 (content). If they resolve to 640 and 485 pixels,
     * those offsets are 0, -640 and -1125.
     */
    var offset640: Float = 0f
    var offset485: Float = 0f
    /**
     * Last text from the keyboard; the suggestion observer and the "全部" label selection read it,
     * so it must be set before their responses arrive.
     */
    var keyword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns as the last
        // step, so the whole setup is timed.
        NBSTraceEngine.startTracing(SearchActivity::class.java.name)
        super.onCreate(savedInstanceState)
        mAreaAssociaKeywordLeftArrow = findViewById(R.id.id_area_association_keywords_left_arrow)
        mAreaLabelLeftArrow = findViewById(R.id.id_area_label_left_arrow)
        offset640 = resources.getDimension(R.dimen.width_640px)
        offset485 = resources.getDimension(R.dimen.width_485px)
        // The hot-search block is loaded from a content id held in terminal config; a null id goes
        // straight to RecommendView.loadContent.
        val hotSearchContentId = Terminal.getConfigValue("HOT_SEARCH_CONTENT_ID")
        loadHotSearch(hotSearchContentId)
        viewModel.labelLiveData.observe(this, {
            // Only a label response with exactly one entry titled "人物" switches the content panel;
            // any other label list leaves the panel unchanged.
            if (it.list.size == 1 && it.list[0].title == "人物") {
                var view = findViewById<ContentView>(R.id.view_content)
                view.showLabelContent("人物", it.keyWord)
            }
        })
        viewModel.suggestionLiveData.observe(this, {
            // A non-empty list is shown only while keyword is non-empty, so suggestions that
            // arrive after the input was cleared stay hidden. An empty list shows the empty view
            // instead.
            var sync = it.isEmpty()
            if (!sync) {
                if (keyword.isNotEmpty()) {
                    findViewById<FrameLayout>(R.id.view_label_fl).visibility = View.VISIBLE
                    findViewById<ContentView>(R.id.view_content).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.id_area_association_keywords).visibility = View.VISIBLE
                    var view = findViewById<SearchMiddleView>(R.id.view_recommend)
                    view.setRecommendList(it, LabelType.TYPE_SEARCH)
                }
            } else {
                findViewById<LinearLayout>(R.id.id_search_pro_empty_view).visibility = View.VISIBLE
            }
            // Runs on every suggestion response, so it is the only place the loading view started
            // in onInput is removed.
            removeLoadingView()
        })
        viewModel.searchResultLiveData.observe(this, {
            var view = findViewById<ContentView>(R.id.view_content)
            view.setSearchResult(it)
        })
        viewModel.nextPageLiveData.observe(this, {
            var view = findViewById<ContentView>(R.id.view_content)
            view.setNextPage(it)
        })
        val view = findViewById<KeyBoardView>(R.id.view_keyBoard)
        // Focus starts on the keyboard, so the first key events go to input.
        view.focusKeyboard()
        view.setKeyValueCallBack(object : KeyBoardView.KeyValueCallback {
            override fun onInput(key: String) {
                keyword = key
                // Clearing the input returns to the hot-search state and hides any earlier
                // empty-result notice.
                if (keyword.isEmpty()) {
                    setResultVisible(true)
                    findViewById<LinearLayout>(R.id.id_search_pro_empty_view).visibility = View.GONE
                } else {
                    //搜索建议接口及标签接口
                    setResultVisible(false)
                    // All result areas and hot search are hidden before the requests go out; the
                    // suggestion observer makes them visible again once data returns.
                    findViewById<FrameLayout>(R.id.id_area_association_keywords).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.view_label_fl).visibility = View.GONE
                    findViewById<ContentView>(R.id.view_content).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.id_search_pro_empty_view).visibility = View.GONE
                    findViewById<RecommendView>(R.id.hot_search).visibility = View.GONE
                    showLoadingView()
                    // Suggestions and labels are requested in parallel for the same key; the
                    // content view gets the keyword at once so later label selections use it.
                    viewModel.searchSuggestion(key)
                    viewModel.searchLabel(key)
                    findViewById<ContentView>(R.id.view_content).updateKeyword(key)
                    PlayerInfo.getSensorTarget2(this@SearchActivity)?.run {
                        setProperty("keyWord", key)
                    }
                }
            }
        })
        view.setMoveCallBack {
            // true slides fl_main from -offset640 back to 0 and shows the keyboard values again;
            // false tries to move right.
            if (it) {
                //向右移动虚拟键盘展示
                var view = findViewById<FocusableChildView>(R.id.fl_main)
                AnimationUtils2.translateX(view, -offset640, 0f)
                findViewById<KeyBoardView>(R.id.view_keyBoard).hideValue = false
                mAreaAssociaKeywordLeftArrow.visibility = View.GONE
            } else {
                // Moving right goes to the suggestion list when it is visible, and otherwise to
                // hot search only if its data has loaded; if neither holds, nothing moves and
                // focus stays on the keyboard.
                if (findViewById<FrameLayout>(R.id.id_area_association_keywords).visibility == View.VISIBLE) {
                    PlayerInfo.getSensorTarget2(this@SearchActivity)?.run {
                        trackEvent("searchkeyWordinput")
                    }
                    var middleView = findViewById<SearchMiddleView>(R.id.view_recommend)
                    middleView.requestFocus()
                    mAreaAssociaKeywordLeftArrow.visibility = View.VISIBLE
                    var view = findViewById<FocusableChildView>(R.id.fl_main)
                    AnimationUtils2.translateX(view, 0f, -offset640)
                    findViewById<KeyBoardView>(R.id.view_keyBoard).hideValue = true
                } else {
                    if (findViewById<RecommendView>(R.id.hot_search).dataIsOk) {
                        val recommendView = findViewById<RecommendView>(R.id.hot_search)
                        recommendView.requestFocus()
                        var view = findViewById<FocusableChildView>(R.id.fl_main)
                        AnimationUtils2.translateX(view, 0f, -offset640)
                        findViewById<KeyBoardView>(R.id.view_keyBoard).hideValue = true
                    }
                }
            }
        }
        // A "全部" pick on the top label type does nothing. Any other "全部" pick re-queries labels
        // for the typed keyword; any other label text is itself queried and shown under the "全部"
        // title.
        findViewById<SearchMiddleView>(R.id.view_recommend).mSelectListener = { s, labelType ->
            if (labelType == LabelType.TYPE_TOP && s == "全部") {

            } else {
                if (s == "全部") {
                    viewModel.searchLabel(keyword)
                    var view = findViewById<ContentView>(R.id.view_content)
                    view.showLabelContent("全部", keyword)
                } else {
                    viewModel.searchLabel(s)
                    var view = findViewById<ContentView>(R.id.view_content)
                    view.showLabelContent("全部", s)
                }
            }
        }
        findViewById<SearchMiddleView>(R.id.view_recommend).mItemOnFocus = { }
        // Left or back from hot search hands focus back to the keyboard; any other key that leaves
        // the view shakes it along that key's direction. Returning true consumes every such key.
        findViewById<RecommendView>(R.id.hot_search).setOutKeyEvent { view, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_BACK) {
                //回退到键盘页面
                val view = findViewById<KeyBoardView>(R.id.view_keyBoard)
                view.requestInputFocus()
            } else {
                AnimationUtils2.shake(view, event.keyCode, 2)
            }
            return@setOutKeyEvent true
        }

        // A label pick forwards its keyword, title and type straight to the content panel.
        findViewById<LabelView>(R.id.view_label).setMSelectListener { keyWord, labelTitle, type ->
            findViewById<ContentView>(R.id.view_content).showLabelContent(labelTitle, keyWord, type)
        }

        findViewById<SearchMiddleView>(R.id.view_recommend).setMoveCallBack {
            // false moves from suggestions to content, sliding by a further offset485 and hiding
            // the suggestion values; true reverses both steps and refocuses the suggestions.
            if (!it) {//向右移动展示内容
                //向右滑动
                var view = findViewById<FocusableChildView>(R.id.fl_main)
                AnimationUtils2.translateX(view, -offset640, -offset640 - offset485)
                findViewById<ContentView>(R.id.view_content).focusContent()
                findViewById<SearchMiddleView>(R.id.view_recommend).setHideValue(true)
                mAreaLabelLeftArrow.visibility = View.VISIBLE
            } else {
                var view = findViewById<FocusableChildView>(R.id.fl_main)
                AnimationUtils2.translateX(view, -offset640 - offset485, -offset640)
                findViewById<SearchMiddleView>(R.id.view_recommend).requestFocus()
                findViewById<SearchMiddleView>(R.id.view_recommend).setHideValue(false)
                mAreaLabelLeftArrow.visibility = View.GONE
            }
        }
        findViewById<ContentView>(R.id.view_content).setMoveCallback {
            // Only true is handled: the content panel slides back to the suggestion position and
            // hands focus to the suggestion list.
            if (it) {//向右移动展示内容
                //向右滑动
                var view = findViewById<FocusableChildView>(R.id.fl_main)
                AnimationUtils2.translateX(view, -offset640 - offset485, -offset640)
                findViewById<SearchMiddleView>(R.id.view_recommend).requestFocus()
                findViewById<SearchMiddleView>(R.id.view_recommend).setHideValue(false)
                mAreaLabelLeftArrow.visibility = View.GONE
            }
        }
        findViewById<LabelView>(R.id.view_label).setMoveCallback {
            if (it) {//向右移动展示内容
                //向右滑动
                var view = findViewById<FocusableChildView>(R.id.fl_main)
                AnimationUtils2.translateX(view, -offset640 - offset485, -offset640)
                findViewById<SearchMiddleView>(R.id.view_recommend).requestFocus()
                mAreaLabelLeftArrow.visibility = View.GONE
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Fills the hot-search block for the given content id, then shows it through
     * setResultVisible(true). Only page changes are reported; load results are ignored.
     */
    fun loadHotSearch(mContentId: String?) {
        findViewById<RecommendView>(R.id.hot_search).loadContent(mContentId, object : ProgramCallback {
            override fun onProgramLoaded(isSuc: Boolean, bean: ProgramBean, page: Pages) {
            }

            override fun onPageChanged(bean: ProgramBean, page: Pages, position: Int) {
                PlayerInfo.getSensorTarget2(this@SearchActivity)?.run {
                    setProperty("substanceid", bean.contentId)
                    // substancename falls back to title when it is empty.
                    setProperty("substancename", if (bean.substancename.isEmpty()) bean.title else bean.substancename)
                    setProperty("contentType", bean.contentType)
                    setProperty("actiontype", bean.l_actionType)
                    setProperty("firstLevelProgramType", bean.videoType)
                    setProperty("secondLevelProgramType", bean.videoClass)
                    setProperty("topicName", ViewUtils.nullToEmpty(page.blockTitle))
                    setProperty("topicID", ViewUtils.nullToEmpty(page.blockId))
                    setProperty("masterplateid", ViewUtils.nullToEmpty(page.layoutCode))
                    // position is zero-based, so the first item is reported as "1".
                    setProperty("recommendPosition", (position + 1).toString())
                    setProperty("topicPosition", "0")
                    // The scene type comes from the first program's dataUrl, and a page with no
                    // programs passes null.
                    setProperty("scene_id", ViewUtils.getSceneType(page.programs?.getOrNull(0)?.dataUrl))
                    setProperty("exp_id", ViewUtils.nullToEmpty(bean.exp_id))
                    setProperty("strategy_id", ViewUtils.nullToEmpty(bean.strategy_id))
                    setProperty("retrieve_id", ViewUtils.nullToEmpty(bean.retrieve_id))
                    setProperty("log_id", ViewUtils.nullToEmpty(bean.log_id))
                    // These values are attached as sensors for later events in addition to the
                    // properties above; playSource marks them as coming from this screen.
                    addSensors(
                        PlayerInfo.TrackParam("topicName", ViewUtils.nullToEmpty(page.blockTitle)),
                        PlayerInfo.TrackParam("topicID", ViewUtils.nullToEmpty(page.blockId)),
                        PlayerInfo.TrackParam("masterplateid", ViewUtils.nullToEmpty(page.layoutCode)),
                        PlayerInfo.TrackParam("recommendPosition", (position + 1).toString()),
                        PlayerInfo.TrackParam("topicPosition", "0"),
                        PlayerInfo.TrackParam("playSource", "搜索页"),
                        PlayerInfo.TrackParam("scene_id", ViewUtils.getSceneType(page.programs?.getOrNull(0)?.dataUrl)),
                        PlayerInfo.TrackParam("exp_id", ViewUtils.nullToEmpty(bean.exp_id)),
                        PlayerInfo.TrackParam("strategy_id", ViewUtils.nullToEmpty(bean.strategy_id)),
                        PlayerInfo.TrackParam("retrieve_id", ViewUtils.nullToEmpty(bean.retrieve_id)),
                        PlayerInfo.TrackParam("log_id", ViewUtils.nullToEmpty(bean.log_id))
                    )
                    setProperty("currentPageType", "搜索页")
                    setProperty("original_substancename","搜索页")
                    setProperty("ClickType","内容")
                    // The event goes out after every property and sensor above is set, so it
                    // carries this page's values.
                    trackEvent("contentClick")
                }
            }

        })
        setResultVisible(true)
    }

    private val viewModel: SearchViewModel
        get() = viewModelLazy.value

    /**
     * true shows hot-search content and hides the label frame, content panel and suggestion area;
     * false does the reverse. The empty view and loading view are not touched.
     */
    fun setResultVisible(visible: Boolean) {
        if (visible) {
            //关闭
            findViewById<RecommendView>(R.id.hot_search).setContentVisibility(View.VISIBLE)
            findViewById<FrameLayout>(R.id.view_label_fl).visibility = View.GONE
            findViewById<ContentView>(R.id.view_content).visibility = View.GONE
            findViewById<FrameLayout>(R.id.id_area_association_keywords).visibility = View.GONE
        } else {
            //展示关联词和标签
            findViewById<RecommendView>(R.id.hot_search).setContentVisibility(View.GONE)
            findViewById<FrameLayout>(R.id.view_label_fl).visibility = View.VISIBLE
            findViewById<ContentView>(R.id.view_content).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.id_area_association_keywords).visibility = View.VISIBLE
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The event is tracked after the default back handling has started.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        PlayerInfo.getSensorTarget2(this@SearchActivity)?.run {
            trackEvent("searchkeyWordinput")
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SearchActivity::class.java.name)
        super.onResume()
        // The event is tracked on every resume, including a return from a later screen.
        PlayerInfo.getSensorTarget2(this@SearchActivity)?.run {
            trackEvent("searchResult")
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SearchActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // Start and stop are reported to the NBS state monitor before the framework call in each
        // case.
        NBSApplicationStateMonitor.getInstance().activityStarted(SearchActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SearchActivity::class.java.name)
        super.onStop()
    }
}
