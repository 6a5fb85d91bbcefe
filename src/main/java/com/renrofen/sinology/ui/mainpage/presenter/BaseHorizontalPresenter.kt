/*
 * Leanback presenter for a horizontal row block: subclasses supply the view holder and the item
 * presenter, and binding fills the holder's title and grid from a Pages block. Rows with blockType
 * "8" load their programs from the first program's dataUrl before binding. They also register a
 * global focus listener that reports a one-time "contentView" event for each tagged program in the
 * grid while it has focus. Other rows bind the programs already in the block. Each holder's load
 * job and focus listener are kept in maps, so onUnbindViewHolder can cancel the load and detach
 * the listener.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemAlignmentFacet
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.detail.PsDetailActivity
import com.renrofen.sinology.ui.mainpage.MainPageActivity
import com.renrofen.sinology.ui.search.SearchActivity
import com.renrofen.sinology.ui.special.SpecialActivity
import com.renrofen.tvlog.Log
import app.cache.AppLibs
import app.cache.ViewUtils
import app.ids.loadDrawable
import app.net.auth.NetworkClient
import app.report.SensorLib
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class BaseHorizontalPresenter : Presenter() {

    abstract fun createViewHolder(parent: ViewGroup?): BaseHorizontalViewHolder

    abstract fun createItemPresenter(rows: Pages): Presenter

    /**
     * A single field shared by every row, holding whichever program list was bound last;
     * uploadContentView falls back to it for positions.
     */
    private var programs: MutableList<ProgramBean>? = null
    private var job: Job? = null
    private val jobs = HashMap<ViewHolder, Job>()

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val holder = createViewHolder(parent)
        // The facet is set on the presenter, so every row it creates is aligned by the outer list
        // on its grid view rather than on the whole row view.
        val alignment = ItemAlignmentFacet()
        val def = ItemAlignmentFacet.ItemAlignmentDef()
        def.itemAlignmentViewId = holder.gridView.id
        alignment.alignmentDefs = arrayOf(def)
        setFacet(ItemAlignmentFacet::class.java, alignment)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder?, item: Any) {

        // Both casts assume the holder came from createViewHolder and the item is a Pages block;
        // anything else throws ClassCastException.
        val viewHolder = holder as BaseHorizontalViewHolder
        val rows = item as Pages

        Log.i("BasePresenter", "onBindViewHolder: page.blockType = ${rows.blockType}")
        if (rows.blockType == "8") {

            // blockType 为 8 时按首个节目的 dataUrl 拉取节目列表
            job = MainScope().launch {

                val url = rows.programs?.getOrNull(0)?.dataUrl

                // With no dataUrl the row is never bound and keeps only what onCreateViewHolder
                // set up.
                if (url.isNullOrEmpty()) {
                    return@launch
                }

                val goodsUrl = ViewUtils.appendCommonParams(rows, url, rows.isAI) ?: return@launch
                val result = NetworkClient.cmsApi.getProgramsByUrl(goodsUrl)
                result.catch {
                    it.printStackTrace()
                }.collect {
                    // Each fetched program is marked to open details and gets a 1-based cellCode,
                    // e.g. the third item gets "3"; this later becomes its recommendPosition.
                    it.data?.forEachIndexed { index, program ->

                        program.l_actionType = "OPEN_DETAILS"

                        program.cellCode = (index + 1).toString()
                    }

                    bindPrograms(viewHolder, rows, it.data)
                }


            }
            // The job field is overwritten on every bind, so the per-holder map is what
            // onUnbindViewHolder uses to cancel this load.
            job?.let { jobs[viewHolder] = it }

        } else {
            bindPrograms(viewHolder, rows, rows.programs)
        }

        if (rows.blockType == "8") {
            // The listener fires on any focus change in the window. It reports every child of the
            // grid that carries a ProgramBean tag, not only the focused one, and only while the
            // grid has focus.
            focusListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, _ ->
                // 发送 blockType=8 的事件
                val programsGrid = viewHolder.gridView
                val cnt = programsGrid?.childCount ?: 0
                programsGrid?.let {
                    for (i in 0 until cnt) {
                        val program = programsGrid.getChildAt(i).getTag(R.id.track_bean) as? ProgramBean
                                ?: continue
                        Log.i(
                            "BasePresenter",
                            "onGlobalFocusChangeListener: this.hasFocus()=${programsGrid.hasFocus()}" +
                                    "  item.title=${program.title}"
                        )
                        if (programsGrid.hasFocus()) {
                            uploadContentView(
                                programsGrid.context,
                                rows, program, programs
                            )
                        }
                    }
                }
            }
            viewHolder.view?.viewTreeObserver?.addOnGlobalFocusChangeListener(focusListener)
            // Stored per holder so the same listener instance can be removed on unbind.
            focusListener?.let { focusListeners[viewHolder] = it }
        }

    }

    private fun bindPrograms(
        viewHolder: BaseHorizontalViewHolder,
        rows: Pages,
        data: MutableList<ProgramBean>?
    ) {

        // A null or empty list leaves the title and the grid as they were.
        if (data.isNullOrEmpty()) return

        programs = data

        //Layout_004
        if (rows.layoutCode == "layout_004") {
            // layout_004 rows show the horizontal image: img is overwritten in place wherever
            // hImage is non-empty.
            data.forEach {
                if (it.hImage.isNotEmpty()) {
                    it.img = it.hImage
                }
            }
        }

        // 初始状态
        viewHolder.titleImageView.visibility = View.GONE
        viewHolder.titleView.visibility = View.GONE

        // blockImg 与 title 二选一
        if (rows.haveBlockTitle == "1") {
            when {
                rows.blockImg != "" -> {
                    viewHolder.titleImageView.run {
                        visibility = View.VISIBLE
                        loadDrawable(this, AppLibs.instance2.getAppContext(), rows.blockImg)
                    }
                }
                rows.blockTitle != "" -> {
                    viewHolder.titleView.run {
                        visibility = View.VISIBLE
                        text = rows.blockTitle
                    }
                }
            }
        }

        // A fresh adapter is built on every bind, so items from an earlier bind of this holder are
        // replaced.
        val gridViewAdapter = ArrayObjectAdapter(createItemPresenter(rows))
        val itemBridgeAdapter = ItemBridgeAdapter(gridViewAdapter)
        viewHolder.gridView.setItemSpacing(viewHolder.itemView.resources.getDimensionPixelOffset(R.dimen.width_48px))
        viewHolder.gridView?.adapter = itemBridgeAdapter
        gridViewAdapter.setItems(data, null)

    }

    private var focusListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null
    private val focusListeners = HashMap<ViewHolder, ViewTreeObserver.OnGlobalFocusChangeListener>()

    private fun uploadContentView(
        context: Context,
        page: Pages?,
        item: ProgramBean?,
        programs: MutableList<ProgramBean>?
    ) {

        if (page == null || page.blockType != "8") {
            Log.i("BasePresenter", "uploadContentView page is null or blockType is not 8")
            return
        }

        // isUpload on the bean makes the report happen at most once per bean object, even though
        // the focus listener fires repeatedly.
        if (item == null || item.isUpload == 1) {
            return
        }

        item.isUpload = 1 //已上报

        val pageName = when (context) {
            is MainPageActivity -> "panel页"
            is SearchActivity -> "搜索页"
            is PsDetailActivity -> "详情页"
            is SpecialActivity -> "专题页"
            else -> ""
        }

        // cellCode wins when set. Otherwise the 1-based index in programs is used, e.g. index 4
        // gives "5". An item missing from the list gives -1 + 1 = "0", and a null list gives "-1".
        val recommendPosition = if (!TextUtils.isEmpty(item.cellCode)) {
            item.cellCode
        } else {
            programs?.indexOf(item)?.plus(1)?.toString() ?: "-1"
        }


        // No event is built or sent when SensorLib returns no target for this context.
        SensorLib.getSensorTarget2(context)?.let { target ->

            val properties = JSONObject()

            properties.put("substanceid", item.contentId)
            properties.put(
                "substancename",
                if (item.substancename.isEmpty()) item.title else item.substancename
            )
            properties.put("contentType", item.contentType)
            properties.put("firstLevelProgramType", item.videoType)
            properties.put("secondLevelProgramType", item.videoClass)
            properties.put("topicName", ViewUtils.nullToEmpty(page.blockTitle))
            properties.put("topicID", ViewUtils.nullToEmpty(page.blockId))
            properties.put("masterplateid", ViewUtils.nullToEmpty(page.layoutCode))
            // 推荐位顺序号
            properties.put("recommendPosition", recommendPosition)
            properties.put("topicPosition", "0")
            properties.put("currentPageType", pageName)
            properties.put("actiontype", item.recommendActionType)
            // The scene id comes from the same dataUrl that the blockType "8" load used.
            properties.put("scene_id", ViewUtils.getSceneType(page.programs?.getOrNull(0)?.dataUrl))
            properties.put("exp_id", ViewUtils.nullToEmpty(item.exp_id))
            properties.put("strategy_id", ViewUtils.nullToEmpty(item.strategy_id))
            properties.put("retrieve_id", ViewUtils.nullToEmpty(item.retrieve_id))
            properties.put("log_id", ViewUtils.nullToEmpty(item.log_id))

            target.reportEvent("contentView", properties)
        }

    }


    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        viewHolder ?: return
        jobs.remove(viewHolder)?.cancel()
        // The listener is removed from this holder's own view tree observer, where
        // onBindViewHolder added it.
        viewHolder.view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(focusListeners.remove(viewHolder))
    }
}
