/*
 * Shows the user's paged order list in a vertical grid, or an empty-state view with a member
 * center button when there are no orders. onCreate first hides every content area and shows the
 * loading view, then starts two coroutines: one feeds PagingData from the view model into a
 * leanback paging adapter, the other watches that adapter's refresh load state. When a refresh
 * finishes or fails, the loading view is removed and updateEmptyState uses the adapter's item
 * count to choose between the list with its headers and the empty-state views, also moving focus.
 * The remaining lifecycle overrides only wrap the superclass calls with instrumentation calls.
 */
package com.renrofen.sinology.ui.user

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DiffUtil
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Order
import com.renrofen.sinology.databinding.ActivityOrderRecordsBinding
import com.renrofen.sinology.pay.canRenew
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.user.model.OrderRecordsViewModel
import com.renrofen.sinology.ui.user.presenter.OrderRecordsPresenter
import com.renrofen.sinology.ui.user.widget.NoResultView
import app.resources.ViewIds
import app.cache.Terminal
import app.citycode.ActivityLauncher.openH5
import app.citycode.ActivityLauncher.openMemberCenter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 订单记录页
 */
@NBSInstrumented
class OrderRecordsActivity : BaseActivity<ActivityOrderRecordsBinding>() {

    /**
     * Obtained through viewModels, so the same view model instance outlives configuration changes
     * of this activity.
     */
    private val viewModel by viewModels<OrderRecordsViewModel>()

    /**
     * Created lazily on first use in initViews; the grid (through ItemBridgeAdapter) and the
     * load-state collector share this one instance, so the item count checked in the observer
     * belongs to the list on screen.
     */
    private val orderAdapter by lazy {
        androidx.leanback.paging.PagingDataAdapter(
            presenter = OrderRecordsPresenter(),
            diffCallback = object : DiffUtil.ItemCallback<Order>() {
                override fun areItemsTheSame(oldItem: Order, newItem: Order): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: Order, newItem: Order): Boolean {
                    return oldItem.id == newItem.id
                }
            }
        )
    }

    /**
     * Must run before initViewObserver: it puts the screen into its loading state, and the
     * observer later takes it out of that state.
     */
    private fun initViews() {
        //隐藏全部内容区
        hideAllViews()
        //订单列表区
        val orderRecordsView = findViewById<VerticalGridView>(ViewIds.orderList)
        // VerticalGridView is a RecyclerView, so the leanback ObjectAdapter is wrapped in an
        // ItemBridgeAdapter, which creates and binds item views through the presenter.
        orderRecordsView.adapter = ItemBridgeAdapter(orderAdapter)
        orderRecordsView.setItemSpacing(
                orderRecordsView.resources.getDimensionPixelOffset(R.dimen.height_24px))
        //管理订阅按钮
        if (!canRenew()) findViewById<TextView>(ViewIds.manageRenewalButton).visibility = View.GONE
        // Opens a web page whose path is read from the terminal configuration under the key
        // HTML_PATH_MANAGER_RENEWAL.
        findViewById<TextView>(ViewIds.manageRenewalButton).setOnClickListener {
            openH5(this, Terminal.getConfigValue("HTML_PATH_MANAGER_RENEWAL"))
        }
        //会员中心按钮
        findViewById<TextView>(ViewIds.memberCenterButton).setOnClickListener {
            openMemberCenter(this, null, null)
            // Finishing here means that going back from the member center does not return to this
            // order list.
            finish()
        }
    }

    private fun initViewObserver() {
        // Runs in lifecycleScope, so collection ends when the activity is destroyed; each
        // PagingData emitted by the view model replaces the adapter's current data through
        // submitData.
        lifecycleScope.launch {
            viewModel.getOrderRecordsFlow()
                .collect {
                    orderAdapter.submitData(it)
                }
        }
        // Only the refresh part of the load state is watched, and distinctUntilChanged drops
        // repeats, so the visibility switch and focus request below run once per change of the
        // refresh state, not on every append or prepend update.
        lifecycleScope.launch {
            orderAdapter.loadStateFlow
                .map { it.refresh }
                .distinctUntilChanged()
                .collect {
                    // Loading does nothing, so the loading view shown by hideAllViews stays until
                    // the refresh ends in NotLoading or Error.
                    when (it) {
                        is LoadState.Error -> {
                            removeLoadingView()
                            // After an error the adapter may still hold earlier items: with 0
                            // items the empty state is shown, otherwise the existing list stays
                            // visible.
                            updateEmptyState(orderAdapter.size() == 0)
                        }
                        is LoadState.Loading -> {

                        }
                        is LoadState.NotLoading -> {
                            removeLoadingView()
                            // For example, a refresh that returns no orders leaves size 0, so the
                            // no-result view and member center button appear and the button takes
                            // focus; with one or more orders the headers and list appear instead.
                            val isEmpty = orderAdapter.size() == 0
                            updateEmptyState(isEmpty)
                        }
                    }
                }
        }
    }

    /**
     * 隐藏全部内容区
     */
    private fun hideAllViews() {
        // Every content area starts hidden, so only the loading view is visible until the first
        // refresh result picks between list and empty state.
        findViewById<NoResultView>(ViewIds.noResultView).visibility = View.GONE
        findViewById<TextView>(ViewIds.memberCenterButton).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.orderHeaderLayout).visibility = View.GONE
        findViewById<View>(ViewIds.orderHeaderView).visibility = View.GONE
        findViewById<VerticalGridView>(ViewIds.orderList).visibility = View.GONE
        showLoadingView()
    }

    /**
     * 表明是否自无数据
     */
    private fun updateEmptyState(condition: Boolean) {
        // Both branches set opposite visibility on the same five views, and the visible side
        // requests focus so key navigation has a target: the member center button when empty, the
        // list otherwise.
        if (condition) {
            findViewById<NoResultView>(ViewIds.noResultView).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.memberCenterButton).apply {
                visibility = View.VISIBLE
                requestFocus()
            }
            findViewById<LinearLayout>(ViewIds.orderHeaderLayout).visibility = View.GONE
            findViewById<View>(ViewIds.orderHeaderView).visibility = View.GONE
            findViewById<VerticalGridView>(ViewIds.orderList).visibility = View.GONE
        } else {
            findViewById<NoResultView>(ViewIds.noResultView).visibility = View.GONE
            findViewById<TextView>(ViewIds.memberCenterButton).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.orderHeaderLayout).visibility = View.VISIBLE
            findViewById<View>(ViewIds.orderHeaderView).visibility = View.VISIBLE
            findViewById<VerticalGridView>(ViewIds.orderList).apply {
                visibility = View.VISIBLE
                requestFocus()
            }
        }
    }
    /**
     * Views are set up before the observers start, so the adapter is attached to the grid and the
     * loading state is showing before any paging data or load state arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        initViews()
        initViewObserver()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     ******以下为埋点所需******
     */

    override fun onRestart() {
        // Each override below only adds instrumentation calls before and after the superclass call
        // and changes nothing else in the lifecycle.
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();

    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }
}
