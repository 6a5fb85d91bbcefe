/*
 * Shows the user's purchase orders in a vertical grid, or an empty view with a buy button when
 * there are none. onCreate wires the grid and two buttons and then observes the view model's
 * orderInfoState, and each onResume launches getOderInfoList in lifecycleScope. The observer maps
 * Loading to a bare loading screen and a non-empty purList to grid items. An empty or null
 * purList, or Error, produces the empty state, and Cancel changes nothing. Both buttons send a
 * click event, open another screen and finish this one. Views are looked up by id on each use
 * instead of being held in fields.
 */
package com.renrofen.sinology.ui.user

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.OrderInfo
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.sinology.databinding.ActivityOrderInfoBinding
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.user.model.OrderInfoViewModel
import com.renrofen.sinology.ui.user.presenter.OrderInfoPresenter
import com.renrofen.sinology.ui.user.widget.NoResultView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.report.SensorLib as PlayerInfo
import app.citycode.ActivityLauncher
import app.resources.ViewIds
import kotlinx.coroutines.launch

@NBSInstrumented
class OrderInfoActivity : BaseActivity<ActivityOrderInfoBinding>() {
    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes, and
     * observeState reads its state from it.
     */
    private val viewModel: OrderInfoViewModel by viewModels()
    private val adapter by lazy { ArrayObjectAdapter(OrderInfoPresenter()) }
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        setupViews()
        // The observer uses this activity as owner, so states arrive only while it is at least
        // started, and they are applied after the grid has its adapter.
        observeState()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        // Launched on every resume and cancelled with the lifecycle scope, so each return to the
        // page refetches the orders.
        lifecycleScope.launch { viewModel.getOderInfoList() }
        PlayerInfo.getSensorTarget2(this)
            ?.run {
                //页面自定义属性
                setProperty("currentPageType", "订购信息页")
                setProperty("original_substanceid", "")
                setProperty("original_substancename", "订购信息页")
                setProperty("original_contentType", "")
                setProperty("original_firstLevelProgramType", "")
                setProperty("original_secondLevelProgramType", "")
                trackEvent("pageView")
            }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private fun setupViews() {
        findViewById<VerticalGridView>(ViewIds.orderGrid).apply {
            // The qualifier picks the activity's lazy adapter instead of the grid's own adapter
            // property.
            adapter = ItemBridgeAdapter(this@OrderInfoActivity.adapter)
            setItemSpacing(resources.getDimensionPixelOffset(R.dimen.height_24px))
        }

        // The records button goes through onBackClick, which opens the order records screen
        // instead of just going back.
        findViewById<TextView>(ViewIds.recordsButton).setOnClickListener {

            onBackClick(it)
        }
        findViewById<TextView>(ViewIds.buyButton).setOnClickListener {
            onBuyClick(it)
        }
    }

    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        trackClick("消费记录")
        ActivityLauncher.openOrderRecords(this)
        // Finishing right after the launch keeps this page out of the back stack, so Back on the
        // next screen does not return here.
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onBuyClick(view: View) {
        trackClick("去购买")
        // Opens the member center with both extra arguments null, then closes this page as the
        // records button does.
        ActivityLauncher.openMemberCenter(this, null, null);
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun observeState() {
        viewModel.orderInfoState.observe(this) { state ->
            when (state) {
                is UiState.Loading -> showLoading()
                is UiState.Success<*> -> {
                    removeLoadingView()
                    // Success data must be an OrderInfo here, since any other payload throws
                    // ClassCastException.
                    val orderInfo=state.data as OrderInfo
                    val data = orderInfo.response.purList
                    // A null purList and an empty one both lead to the empty state.
                    if (data.isNullOrEmpty()) {
                        showEmptyState(true)
                    } else {
                        showEmptyState(false)
                        // A null DiffCallback makes setItems replace the whole item list instead
                        // of diffing it.
                        adapter.setItems(data, null)
                    }
                }


                is UiState.Error -> {
                    removeLoadingView()
                    showEmptyState(true)
                }
                // Leaves every view as it is, including a loading view shown by an earlier Loading
                // state.
                UiState.Cancel -> Unit
            }
        }
    }

    /**
     * Hides both the list views and the empty-state views, so only the loading view is visible
     * until Success or Error arrives.
     */
    private fun showLoading() {
        findViewById<NoResultView>(ViewIds.noResultView).visibility = View.GONE
        findViewById<TextView>(ViewIds.buyButton).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.listHeader).visibility = View.GONE
        findViewById<View>(ViewIds.listDivider).visibility = View.GONE
        findViewById<VerticalGridView>(ViewIds.orderGrid).visibility = View.GONE
        showLoadingView()
    }

    /**
     * The two view groups are mutually exclusive. True shows the no-result view and buy button and
     * focuses the button, while false shows header, divider and grid and focuses the grid, so
     * every call also moves focus.
     */
    private fun showEmptyState(show: Boolean) {
        if (show) {
            findViewById<NoResultView>(ViewIds.noResultView).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.buyButton).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.buyButton).requestFocus()
            findViewById<LinearLayout>(ViewIds.listHeader).visibility = View.GONE
            findViewById<View>(ViewIds.listDivider).visibility = View.GONE
            findViewById<VerticalGridView>(ViewIds.orderGrid).visibility = View.GONE
        } else {
            findViewById<NoResultView>(ViewIds.noResultView).visibility = View.GONE
            findViewById<TextView>(ViewIds.buyButton).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.listHeader).visibility = View.VISIBLE
            findViewById<View>(ViewIds.listDivider).visibility = View.VISIBLE
            findViewById<VerticalGridView>(ViewIds.orderGrid).visibility = View.VISIBLE
            findViewById<VerticalGridView>(ViewIds.orderGrid).requestFocus()

        }
    }

    /**
     * Only these four properties are set before trackEvent. Any others keep whatever value the
     * last page or click left.
     */
    private fun trackClick(name: String) {
        PlayerInfo.getSensorTarget2(this)
            ?.run {
                setProperty("substancename", name)
                setProperty("currentPageType", "订购信息页")
                setProperty("ClickType", "按钮")
                setProperty("original_substancename", "订购信息页")
                trackEvent("contentClick")

            }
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
}
