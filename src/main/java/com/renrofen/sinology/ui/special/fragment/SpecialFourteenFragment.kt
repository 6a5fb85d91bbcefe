/*
 * Shows one special page's items in a leanback grid and reports clicks on them as an analytics
 * event. setPage must come before the view is created, since setUpUI reads pageBean once and stops
 * early when it has no data. Items are presented through BlockPresenterSelector with this fragment
 * as its callback. On an item click, onPagesLoaded fills a sensor event from the program, the page
 * title and the jump data. The home button opens the main page and finishes the stacked
 * activities.
 */
package com.renrofen.sinology.ui.special.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.databinding.SpecialFourteenFragmentBinding
import com.renrofen.sinology.ui.mainpage.MainPageActivity
import com.renrofen.sinology.ui.mainpage.presenter.BlockPresenterSelector
import com.renrofen.tvlog.Log
import app.activity.ActivityStack
import app.cache.ViewUtils
import app.pages.callback.PagesCallback
import app.report.SensorLib
import app.report.SensorManager

class SpecialFourteenFragment :
    BaseSpecialContentFragment<SpecialFourteenFragmentBinding>(), PagesCallback<ProgramBean> {

    private var pageBean: PageBean? = null

    private fun onHomeClick(view: View) {
        // A click while the home view lacks focus does nothing.
        if (binding.home.hasFocus()) {
            startActivity(
                Intent(
                    requireActivity(),
                    MainPageActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            // This is called after startActivity, so the main page launch is requested before the
            // activities in ActivityStack are finished.
            ActivityStack.finishAll()
        }
    }


    // 当前 block中 的条目 被点击
    override fun onPagesLoaded(bean: ProgramBean, pages: Pages?) {
        Log.i(
            "SpecialFourteenFragment",
            "fun click() ${jumpData?.content_uuid}  ${pageBean?.pageTitle}  substanceid: ${bean.substanceid} substancename:  ${bean.substancename}"
        )
        // 节目单统计
        val sensorData: SensorManager? = SensorLib.getSensorTarget2(context)
        // When getSensorTarget2 returns null, the whole block is skipped and no event is sent.
        sensorData?.run {
            addSensors(
                SensorLib.TrackParam(
                    "playSource",
                    "专题"
                )
            )
            setProperty("currentPageType", "专题页")

            // 播放总计
            setProperty("contentType", bean.contentType)

            setProperty("ClickType", "内容")

            // 内容点击
            setProperty("actiontype", bean.l_actionType)
            setProperty("firstLevelProgramType", bean.firstLevelProgramType)
            setProperty("secondLevelProgramType", bean.secondLevelProgramType)

            // The value sent is bean.contentId, not bean.substanceid, which only appears in the
            // log above.
            setProperty("substanceid", bean.contentId)
            setProperty("substancename", bean.substancename)

            // 来源id  ( 专题点击 专用 )
            setProperty("original_substanceid", jumpData?.content_uuid)
            // 来源专题名称  ( 专题点击 专用 )
            setProperty("original_substancename", pageBean?.pageTitle)
            // The value is taken from the first program's dataUrl. If pages, its programs or the
            // first entry is missing, null is passed to getSceneType.
            setProperty(
                "scene_id",
                ViewUtils.getSceneType(pages?.programs?.getOrNull(0)?.dataUrl)
            )
            // These four ids go through ViewUtils.nullToEmpty, while the properties above are
            // passed as they are and may be null.
            setProperty("exp_id", ViewUtils.nullToEmpty(bean.exp_id))
            setProperty("strategy_id", ViewUtils.nullToEmpty(bean.strategy_id))
            setProperty("retrieve_id", ViewUtils.nullToEmpty(bean.retrieve_id))
            setProperty("log_id", ViewUtils.nullToEmpty(bean.log_id))
            // 同样的数据,只需要在内容点击的时候调用 sensorData!!.trackEvent 进行 埋点
            trackEvent("contentClick")
        }
    }

    /**
     * Focus changes are only logged and send no event.
     */
    override fun onPagesUpdated(hasFocus: Boolean, bean: ProgramBean, pages: Pages?) {
        Log.i("SpecialFourteenFragment", "fun onFocusChange()")
    }


    /**
     * This only stores the page. The grid is filled from it once in setUpUI, so a later call does
     * not change the displayed items.
     */
    override fun setPage(page: PageBean?) {
        this.pageBean = page
    }

    @SuppressLint("RestrictedApi")
    override fun setUpUI() {

        // Set before the early return, so the home button works even when the page has no data.
        binding.home.setOnClickListener(::onHomeClick)


        // Returns when pageBean or its data is null, leaving the grid without an adapter.
        pageBean?.data ?: return

        binding.idEpisodeSelector.setItemSpacing(
            resources.getDimensionPixelOffset(R.dimen.width_20px))
        binding.idEpisodeSelector.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ALIGNED)
        binding.idEpisodeSelector.setOnChildViewHolderSelectedListener(object :
            OnChildViewHolderSelectedListener() {
        })
        // BlockPresenterSelector receives this fragment as the PagesCallback, so item clicks and
        // focus changes reach onPagesLoaded and onPagesUpdated.
        val mItemAdapter = ItemBridgeAdapter(
            ArrayObjectAdapter(
                BlockPresenterSelector(
                    this, contentUuid, pageBean
                )
            ).also { it.setItems(pageBean?.data, null) }
        )
        // The same pageBean feeds both the presenter selector and the adapter's items; assigning
        // the adapter makes the grid show them.
        binding.idEpisodeSelector.adapter = mItemAdapter

    }

}
