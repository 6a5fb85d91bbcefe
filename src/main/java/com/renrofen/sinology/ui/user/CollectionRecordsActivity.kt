/*
 * Shows the user's collection records as a six-column Leanback grid on a TV screen, with a bottom
 * popup for deleting one record or all of them. onCreate wires the grid and the popup callback,
 * then observes the view model's LiveData. Each onResume asks the view model for data, and every
 * emission goes through showRecords into the diffing adapter, or to the empty hint. Item focus
 * keeps selectedBean current for the popup's single-record delete. The menu keys open that popup
 * while the grid has focus, and item clicks and page views send analytics events.
 */
package com.renrofen.sinology.ui.user

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.databinding.ActivityCollectionRecordsBinding
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.model.CollectionViewModel
import com.renrofen.sinology.ui.user.presenter.CollectionPresenter
import com.renrofen.tvlog.Log
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.report.SensorLib
import app.report.SensorLib.TrackParam
import app.util.pixelOffset
import org.json.JSONException
import org.json.JSONObject
import ui.user.popup.DeleteUserActionPopup

@NBSInstrumented
class CollectionRecordsActivity : BaseActivity<ActivityCollectionRecordsBinding>() {
    /**
     * Last item whose view gained focus. It stays null until some item is focused, and while it is
     * null a single-record delete does nothing.
     */
    var selectedBean: CollectionBodyBean? = null

    /**
     * Created lazily on first access, which happens in setupGrid when its callback is set.
     */
    val presenter: DeleteUserActionPopup by lazy {
        DeleteUserActionPopup(this)
    }

    /**
     * Latest list from showRecords, handed to itemsAdapter.setItems. A null emission sets it to
     * null, which counts as empty.
     */
    var records: MutableList<CollectionBodyBean>? = ArrayList()

    /**
     * Function object given to lazy, so the adapter and its CollectionPresenter are built once, on
     * first use.
     */
    private object AdapterFactory : () -> ArrayObjectAdapter {
        override fun invoke(): ArrayObjectAdapter = ArrayObjectAdapter(CollectionPresenter())
    }

    val itemsAdapter by lazy(AdapterFactory)

    val viewModel by lazy {
        ViewModelProvider(this).get(CollectionViewModel::class.java)
    }

    fun observeRecords() {

        // The observer is bound to this activity's lifecycle, so emissions arrive only while it is
        // active.
        viewModel.collectionLiveData.observe(this) { beans -> showRecords(beans) }
    }

    fun setupGrid() {
        val grid = binding.rclvCollections
        val bridgeAdapter =  ItemBridgeAdapter(itemsAdapter)
        bridgeAdapter.setAdapterListener(object :ItemBridgeAdapter.AdapterListener() {
            // Runs each time a holder is bound to an item. The listeners read viewHolder.item when
            // they fire, so a recycled view acts on its current item.
            override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                super.onBind(viewHolder)
                viewHolder?.run {
                    itemView.setOnClickListener {
                        // The cast holds because showEmptyHint only ever puts CollectionBodyBean
                        // items into itemsAdapter.
                        val collectionBean = viewHolder.item as CollectionBodyBean
                        SensorLib.getSensorTarget2(this@CollectionRecordsActivity)
                            ?.run {
                                setProperty("currentPageType", "收藏记录")
                                setProperty("contentType", collectionBean.contentType)
                                setProperty("ClickType", "内容")
                                setProperty("actiontype", "")
                                setProperty("substanceid", collectionBean.content)
                                setProperty("substancename", collectionBean.title)
                                setProperty("original_substanceid", "")
                                setProperty("original_substancename", "收藏记录")
                                addSensors(
                                    TrackParam("topicName", ""),
                                    TrackParam("topicID", ""),
                                    TrackParam("masterplateid", ""),
                                    TrackParam("topicPosition", ""),
                                    TrackParam("recommendPosition", "")
                                )

                                try {
                                    // 播放来源
                                    val extJSON = JSONObject()
                                    extJSON.put("playSource", "收藏记录")
                                    // A JSONException here is caught and printed, so trackEvent
                                    // below still runs.
                                    applyConfig(extJSON)


                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                trackEvent("contentClick")
                            }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }

                    // Only gaining focus updates selectedBean. Losing focus keeps the previous
                    // bean, so the popup acts on the last focused item.
                    itemView.setOnFocusChangeListener { view, hasFocus ->
                        if(hasFocus){
                            selectedBean = viewHolder.item as CollectionBodyBean
                        }
                    }
                }
            }
        })
        grid.adapter = bridgeAdapter
        grid.setNumColumns(6)
        grid.setHorizontalSpacing(R.dimen.width_48px.pixelOffset)
        grid.setVerticalSpacing(R.dimen.height_120px.pixelOffset)

        // When removeAll is false, the focused bean's content is passed as the record to delete.
        // When removeAll is true, the fixed argument below is passed instead.
        presenter.setCallback { removeAll ->
            if (removeAll) {
                viewModel.deleteCollectionRecord("")
            }
            else{
                selectedBean?.let {
                    viewModel.deleteCollectionRecord(it.content)
                }
            }
        }
    }

    fun showRecords(beans: List<CollectionBodyBean>?) {
        // Each bean is flagged before it is stored, so the presenter sees noHistoryStyle on every
        // item shown.
        beans?.forEach {
            it.noHistoryStyle = true
        }
        records = beans?.toMutableList()

        Log.i("CollectionRecordsActivity" ,"mList=$records")
        showEmptyHint(records.isNullOrEmpty())
        // Every emission closes an open delete popup.
        if(presenter.isShowing()) presenter.dismiss()
        binding.rclvCollections.requestLayout()
    }

    fun showEmptyHint(empty: Boolean) {
        if (empty) {
            binding.rclvCollections.visibility = View.GONE
            binding.viewHintEmpty.visibility = View.VISIBLE
        } else {
            binding.rclvCollections.visibility = View.VISIBLE
            binding.viewHintEmpty.visibility = View.GONE
            // With a DiffCallback, setItems applies only the differences from the current items.
            // The empty branch above leaves the old items in place but hides the grid.
            itemsAdapter.setItems(records, object : DiffCallback<CollectionBodyBean>() {
                override fun areItemsTheSame(
                    oldItem: CollectionBodyBean,
                    newItem: CollectionBodyBean
                ): Boolean {
                    // Item identity uses the bean's equals. Only pairs that match here are then
                    // compared by content below.
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: CollectionBodyBean,
                    newItem: CollectionBodyBean
                ): Boolean {
                    return oldItem.content == newItem.content
                }

            })
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // On key press (ACTION_DOWN) only, either key opens the popup at the bottom of the
                // root view while the grid holds focus, and true consumes the event. Otherwise,
                // and on key release, the event goes to super.
                KeyEvent.KEYCODE_MENU, 142 -> {
                    if (binding.rclvCollections.hasFocus()) {
                        presenter.showAtBottom(binding.rclvCollections.rootView)
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(CollectionRecordsActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // The grid and its adapter are set up before observing, so the first emission already has
        // an adapter to fill.
        setupGrid()
        observeRecords()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the view model's pending work once the screen is destroyed.
        viewModel.cancelJobs()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CollectionRecordsActivity::class.java.name)
        super.onResume()
        // Requested on every resume, so the list is reloaded after returning to this screen.
        viewModel.getCollectionData()

        SensorLib.getSensorTarget2(this)
            ?.run {
                setProperty("currentPageType", "收藏记录")
                setProperty("original_substanceid", "")
                setProperty("original_substancename", "收藏记录")
                setProperty("original_contentType", "")
                setProperty("original_firstLevelProgramType", "")
                setProperty("original_secondLevelProgramType", "")

                // A pageView event is sent on each resume, with the same page type used for click
                // events.
                trackEvent("pageView")
            }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only delegates; menu handling happens earlier, in dispatchKeyEvent.
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The begin and end instrumentation calls bracket super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(CollectionRecordsActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // The application state monitor is told of the start before super.onStart, and of the stop
        // before super.onStop below.
        NBSApplicationStateMonitor.getInstance().activityStarted(CollectionRecordsActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CollectionRecordsActivity::class.java.name)
        super.onStop()
    }
}
