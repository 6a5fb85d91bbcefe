/*
 * Shows the user's viewing history in a six-column grid and lets them delete one entry or all
 * entries through a popup. Each onResume calls loadList on a RecordPresenter that was given this
 * activity as its RecordView, and showRecords is the RecordView override that takes a list. It
 * keeps a mutable copy of that list and switches between the grid and an empty hint, diffing the
 * beans into the ArrayObjectAdapter. A focus listener records the selected bean, and Menu or F12
 * on the focused grid opens the popup. The popup callback then clears the screen or removes that
 * bean before calling back into the presenter.
 */
package com.renrofen.sinology.ui.user

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ItemBridgeAdapter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.databinding.ActivityHistoryRecordsBinding
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean
import com.renrofen.sinology.ui.user.presenter.HistoryPresenter
import com.renrofen.tvlog.Log
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.report.SensorLib as PlayerInfo
import app.cache.getPixelOffset
import app.storage.dao.HistoryRepository
import app.user.presenter.RecordPresenter
import app.user.presenter.RecordView
import ui.user.popup.DeleteUserActionPopup
import org.json.JSONException
import org.json.JSONObject

@NBSInstrumented
open class HistoryRecordsActivity : BaseActivity<ActivityHistoryRecordsBinding>(),RecordView {
    /**
     * Set only when a grid item gains focus, and never reset. It stays null until some item has
     * had focus, and in that case a single delete does nothing.
     */
    var selectedItem: HistoryCollectBodyBean? = null
    /**
     * Replaced on every showRecords call, and null when showRecords gets null. The single-delete
     * branch removes from this list in place and shows it again.
     */
    private var historyList: MutableList<HistoryCollectBodyBean>? = mutableListOf()
    private val popup by lazy { DeleteUserActionPopup(this) }
    /**
     * Created on first use, normally by loadList in onResume, with this activity passed as the
     * RecordView.
     */
    private val viewModel by lazy {
        RecordPresenter(HistoryRepository(), this)
    }
    /**
     * HistoryPresenter binds each bean, and the ItemBridgeAdapter built in setupRecyclerView wraps
     * this adapter.
     */
    private val adapter by lazy { ArrayObjectAdapter(HistoryPresenter()) }

    private fun setupRecyclerView() {
        binding.rcHistories.apply {
            // Inside apply on the grid, a bare adapter would name the grid's own property, so the
            // qualified name is needed to reach the lazy field.
            adapter = ItemBridgeAdapter(this@HistoryRecordsActivity.adapter).apply {
                setAdapterListener(object : ItemBridgeAdapter.AdapterListener(){
                    // Listeners are set again on every bind. Each one reads viewHolder.item when
                    // the event fires, so a recycled view acts on the bean it currently shows.
                    override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder?){
                        super.onBind(viewHolder)
                        viewHolder?.itemView?.apply {
                            setOnClickListener {
                                // Only beans are put into the adapter by showEmptyHint, so this
                                // cast holds for items supplied there.
                                val bean=viewHolder.item as HistoryCollectBodyBean
                                // When getSensorTarget2 returns null, the whole property block and
                                // its event are skipped, but trackViewOnClick below still runs.
                                PlayerInfo.getSensorTarget2(this@HistoryRecordsActivity)
                                    ?.run {
                                        setProperty("currentPageType", "观看记录")
                                        setProperty("contentType",bean.contentType)
                                        setProperty("ClickType", "内容")
                                        setProperty("actiontype", "")
                                        setProperty("substanceid", bean.content)
                                        setProperty("substancename", bean.title)
                                        setProperty("original_substanceid", "")
                                        setProperty("original_substancename", "观看记录")
                                        addSensors(
                                            PlayerInfo.TrackParam("topicName", ""),
                                            PlayerInfo.TrackParam("topicID", ""),
                                            PlayerInfo.TrackParam("masterplateid", ""),
                                            PlayerInfo.TrackParam("topicPosition", ""),
                                            PlayerInfo.TrackParam("recommendPosition", "")
                                        )
                                        // JSONObject.put declares JSONException. A failure only
                                        // prints the trace, and the trackEvent call below still
                                        // runs.
                                        try {
                                            applyConfig(JSONObject().apply {
                                                put("playSource", "观看记录")
                                            })
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                        trackEvent("contentClick")
                                    }
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                            setOnFocusChangeListener { _, hasFocus ->
                                if (hasFocus) {
                                    // Losing focus leaves the value unchanged. The popup opens
                                    // only while the grid has focus, so it acts on the last item
                                    // that gained focus.
                                    selectedItem = viewHolder.item as HistoryCollectBodyBean
                                }
                            }
                        }
                    }
                })

            }
            setNumColumns(6)
            setHorizontalSpacing(getPixelOffset(R.dimen.width_48px))
            setVerticalSpacing(getPixelOffset(R.dimen.height_120px))
        }

        // true clears all records, false removes only the selected one
        popup.setCallback { result ->
            if (result) {
                // Showing null first sets historyList to null, shows the empty hint and dismisses
                // the popup before loadFavorites is called.
                showRecords(null)
                viewModel.loadFavorites()
            } else {
                // If nothing has been focused yet, this branch does nothing and the popup is not
                // dismissed here. Otherwise the bean is removed by equality, and showRecords
                // redraws the grid and dismisses the popup before loadContent gets the bean's
                // content.
                selectedItem?.let {
                    historyList?.remove(it)
                    showRecords(historyList)
                    viewModel.loadContent(it.content)
                }
            }
        }
    }

    /**
     * In the empty case the adapter keeps its old items while the grid is hidden. Only the
     * non-empty case pushes historyList into it.
     */
    private fun showEmptyHint(isEmpty: Boolean) {
        if (isEmpty) {
            binding.rcHistories.visibility = View.GONE
            binding.viewHintEmpty.visibility = View.VISIBLE
        } else {
            binding.rcHistories.visibility = View.VISIBLE
            binding.viewHintEmpty.visibility = View.GONE

            // Identity is bean equality, and content compares only the content field. For example,
            // after removing B from [A, B, C], setItems([A, C]) removes just B's row.
            adapter.setItems(historyList, object : DiffCallback<HistoryCollectBodyBean>() {
                override fun areItemsTheSame(oldItem: HistoryCollectBodyBean, newItem: HistoryCollectBodyBean) = oldItem == newItem
                override fun areContentsTheSame(oldItem: HistoryCollectBodyBean, newItem: HistoryCollectBodyBean) = oldItem.content == newItem.content
            })
        }
    }

    /**
     * Every incoming bean is flagged in place, so the caller's objects change as well. A null list
     * leaves historyList null and shows the empty hint.
     */
    override fun showRecords(list: List<HistoryCollectBodyBean>?) {
        list?.forEach {
            it.noHistoryStyle = true
        }
        // The copy is what lets the popup's remove leave the caller's list untouched.
        historyList = list?.toMutableList()
        Log.i("BaseActivity","mList=${historyList}")
        showEmptyHint(historyList.isNullOrEmpty())

        // Every call closes an open popup, which is how both popup branches end up dismissing it.
        if (popup.isShowing) popup.dismiss()
        binding.rcHistories.requestLayout()
    }


    /**
     * Only ACTION_DOWN is consumed, and only while the grid holds focus. Every other event,
     * including ACTION_UP for these keys, goes to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Menu or F12 on the focused list opens the delete popup
        if (event?.action == KeyEvent.ACTION_DOWN && (event.keyCode == KeyEvent.KEYCODE_MENU || event.keyCode == KeyEvent.KEYCODE_F12)) {
            if (binding.rcHistories.hasFocus()) {
                popup.showAtBottom(binding.rcHistories.rootView)
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        // Builds the grid and the popup callback before any resume, so the adapter exists when
        // loadList's results arrive.
        setupRecyclerView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        // Runs on every resume, so coming back to this page reloads the history.
        viewModel.loadList()
        PlayerInfo.getSensorTarget2(this)
            ?.run {
                setProperty("currentPageType", "观看记录")
                setProperty("original_substanceid", "")
                setProperty("original_substancename", "观看记录")
                setProperty("original_contentType", "")
                setProperty("original_firstLevelProgramType", "")
                setProperty("original_secondLevelProgramType", "")
                trackEvent("pageView")
            }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy.
        viewModel.clear()
    }
}
