/*
 * Hosts a filter page: on create it looks up the FilterPageLayout, registers itself as its
 * FilterCallback, asks the view model for filter data and observes categories and other menus to
 * fill the layout. When the layout reports new parameters, it shows a loading view and starts a
 * paged content stream plus a load-state watcher, cancelling the previous pair first. The loading
 * view goes away on clear or once the refresh state becomes NotLoading. onDestroy resets the view
 * model, releases the layout and cancels both jobs.
 */
package com.renrofen.sinology.ui.filter

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.databinding.ActivityFilterBinding
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.filter.model.FilterViewModel
import com.renrofen.sinology.ui.filter.view.FilterPageLayout
import app.filter.callback.FilterCallback
import app.filter.logic.IntentFilterState
import app.filter.logic.StatsReporter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@NBSInstrumented
class FilterActivity : BaseActivity<ActivityFilterBinding>(), FilterCallback {

	private var pageLayout: FilterPageLayout? = null
	/**
	 * viewModels() creates the view model lazily, scoped to this activity, so the first read
	 * through the getter below creates it.
	 */
	private val viewModelDelegate: kotlin.Lazy<FilterViewModel> = viewModels()
	private val viewModel get() = viewModelDelegate.value

	/**
	 * Both jobs are kept so a new parameter set can cancel the running collections; otherwise two
	 * streams would submit data to the same adapter.
	 */
	private var contentJob: Job? = null
	private var loadStateJob: Job? = null

	override fun onClear() {
		removeLoadingView()
	}

	override fun onParamsChanged(params: HashMap<String?, String?>) {
		showLoadingView()
		setFilterContentList(params)
	}

	override fun onSelect(key: String?) {
		viewModel.onFilterSelected(key)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		NBSTraceEngine.startTracing(FilterActivity::class.java.name);
		super.onCreate(savedInstanceState)
		// The layout is looked up before loading and observing, because every callback writes
		// through pageLayout and does nothing while it is null.
		initPageLayout()
		loadFilterData()
		observeViewModel()
		NBSAppInstrumentation.activityCreateEndIns();
	}

	override fun onDestroy() {
		super.onDestroy()
		viewModel.reset()
		pageLayout?.release()
		contentJob?.cancel()
		loadStateJob?.cancel()
		// Setting the field to null after release makes any later callback skip the released view.
		pageLayout = null
	}

	override fun onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(FilterActivity::class.java.name);
		super.onResume()
		with(StatsReporter) { reportPageView() }
		NBSAppInstrumentation.activityResumeEndIns();
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		return super.onKeyDown(keyCode, event)
	}

	override fun onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(FilterActivity::class.java.name);
		super.onRestart()
		NBSAppInstrumentation.activityRestartEndIns();
	}

	override fun onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(FilterActivity::class.java.name);
		super.onStart()
		NBSAppInstrumentation.activityStartEndIns();
	}

	override fun onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(FilterActivity::class.java.name);
		super.onStop()
	}

	private fun initPageLayout() {
		pageLayout = findViewById(R.id.filter_page_layout)
		pageLayout?.setIFilterEventListener(this)
		pageLayout?.refreshMenu()
	}

	private fun loadFilterData() {
		showLoadingView()
		viewModel.loadFilterData()
	}

	private fun observeViewModel() {
		observeCategories()
		observeOtherMenus()
	}

	/**
	 * 加载分类列表结果
	 */
	private fun setFilterContentList(c: HashMap<String?, String?>) {
		contentJob?.cancel()
		loadStateJob?.cancel()
		contentJob = lifecycleScope.launch {
			viewModel.loadContent(c).collect { data ->
				pageLayout?.mFilterContentAdapter?.submitData(data)
			}
		}
		// Only the refresh state is watched, and repeated equal states are dropped, so appends do
		// not retrigger it. If the adapter is null when this starts, the job ends without watching
		// anything.
		loadStateJob = lifecycleScope.launch {
			pageLayout?.mFilterContentAdapter?.let { adapter ->
				adapter.loadStateFlow.map { it.refresh }.distinctUntilChanged().collect { loadState ->
					if (loadState is LoadState.NotLoading) {
						removeLoadingView()
						// 加载之外的显示空提示
						pageLayout?.setEmptyState(adapter.size() == 0)
					}
				}
			}
		}
	}

	private fun observeCategories() {
		// Each emitted category is bound together with a state built from the intent that launched
		// this screen.
		viewModel.categories.observe(this) { category ->
			pageLayout?.bindCategory(category = category, state = IntentFilterState(intent))
		}
	}

	private fun observeOtherMenus() {
		viewModel.otherMenus.observe(this) { otherMenus ->
			pageLayout?.menuList?.setOtherMenuFilterData(otherMenus)
		}
	}

}
