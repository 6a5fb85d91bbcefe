/*
 * Builds the user page as a leanback row list, with one presenter per row-data class registered in
 * a ClassPresenterSelector and wrapped by an AutoSortAdapter and an ItemBridgeAdapter. LiveData
 * from the activity-scoped view models and from UserStateHolder feeds user info, VIP expiry,
 * history, collections and more-items into five fixed row objects, which are then added, refreshed
 * or removed. Every onResume requests all of that data again, and onPause and onDestroyView cancel
 * login jobs and call clearCache. Row presenters call back into onRowItemClick and onProgramClick,
 * which report the click through TrackReporter and then start an activity, open an H5 page or
 * request a cache clear.
 */
package com.renrofen.sinology.ui.user

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.sinology.code.bean.UserInfo
import com.renrofen.sinology.code.bean.VipExpireInfo
import com.renrofen.sinology.databinding.FragmentUserBinding
import com.renrofen.sinology.ui.me.feedback.FeedbackActivity
import com.renrofen.sinology.ui.me.upgrade.AppUpgradeActivity
import com.renrofen.sinology.ui.user.adapter.AutoSortAdapter
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean
import com.renrofen.sinology.ui.user.bean.MoreItem
import com.renrofen.sinology.ui.user.model.LoginViewModel
import com.renrofen.sinology.ui.user.model.UserViewModel
import com.renrofen.sinology.ui.user.pages.LoginActivity
import com.renrofen.sinology.ui.user.pages.UserManageActivity
import com.renrofen.sinology.ui.user.pages.UserSettingsActivity
import com.renrofen.sinology.ui.user.presenter.CollectionRowPresenter
import com.renrofen.sinology.ui.user.presenter.HistoryRowPresenter
import com.renrofen.sinology.ui.user.presenter.MoreRowPresenter
import com.renrofen.sinology.ui.user.presenter.RecRowPresenter
import com.renrofen.sinology.ui.user.presenter.UserInfoRowPresenter
import com.renrofen.tvlog.Log
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.cache.Terminal
import app.cache.UserParameterUtil
import app.citycode.ActivityLauncher
import app.util.listener.ValueNotifier
import app.user.ui.UserStateHolder
import app.history.collect.coroutines.TrackReporter
import app.user.ui.listener.RowItemClickListener
import app.user.presenter.ContentRow

/**
 * Row presenters get this instance as their RowItemClickListener in setupRows, so every row click
 * comes back to onRowItemClick or onProgramClick here.
 */
@NBSInstrumented
class UserFragment : Fragment(), View.OnClickListener, RowItemClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so no callback may touch binding once the view is gone.
     */
    private var _binding: FragmentUserBinding? = null
    private val binding: FragmentUserBinding
        get() = _binding!!
    /**
     * Created in setupRows, which runs from onViewCreated; before that it is null, and every
     * adapter?. call silently does nothing.
     */
    private var adapter: AutoSortAdapter? = null
    /**
     * Set from arguments in setArguments, then replaced on every resume by initData with the host
     * intent's "pageType" extra, which may be null.
     */
    private var pageType: String? = null
    /**
     * Set only in setArguments: "" when the key is missing or null, and null if arguments were
     * never assigned.
     */
    private var pageId: String? = null
    /**
     * Keyed by an explicit string on requireActivity(), so any fragment in the same activity
     * asking for this key and class gets the same instance; being lazy, its first access must
     * happen while the fragment is attached.
     */
    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(requireActivity()).get("key_user_view_model", UserViewModel::class.java)
    }
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(requireActivity()).get("key_login_view_model", LoginViewModel::class.java)
    }
    /**
     * Chooses a presenter by the row item's class; an item whose class was never registered in
     * setupRows has no presenter.
     */
    private val presenterSelector = ClassPresenterSelector()
    /**
     * These row objects live as long as the fragment; observers mutate these same instances and
     * hand them to the adapter again instead of creating new ones.
     */
    private val userInfoRow = UserInfoRowPresenter.UserInfoItem()
    private val moreRow = MoreRowPresenter.MoreItemGroup()
    private val recRow = RecRowPresenter.RecRowPriority()
    private val historyRow = HistoryRowPresenter.HistoryRowData()
    private val collectionRow = CollectionRowPresenter.CollectionRowData()

    companion object {
        // Assigning arguments goes through the overridden setArguments, so pageId and pageType are
        // filled in at once, e.g. newInstance(null, "x") gives pageId "" and pageType "x".
        fun newInstance(pageId: String?, type: String?) = UserFragment().apply {
            arguments = Bundle().apply {
                putString("pageId", pageId)
                putString("pageType", type)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // NBS tracing starts before super and ends after it, so the framework's create work falls
        // inside the traced span.
        NBSTraceEngine.startTracingInFragment(UserFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(UserFragment::class.java.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(UserFragment::class.java.name, "com.renrofen.sinology.ui.user.UserFragment", container)
        // attachToParent is false because the framework attaches the returned root to the
        // container itself.
        _binding = FragmentUserBinding.inflate(inflater, container, false)
        val root = binding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(UserFragment::class.java.name, "com.renrofen.sinology.ui.user.UserFragment")
        return root
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Here pageType still holds the argument value; initData in onResume overwrites it with
        // the intent extra.
        Log.i("UserFragment", "pageType:$pageType  pageId:$pageId")
        // setupView runs first so the adapter and rows exist before observers deliver values; the
        // handlers use adapter?. and would drop updates while it is null.
        setupView()
        observeViewModels()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(UserFragment::class.java.name, "com.renrofen.sinology.ui.user.UserFragment")
        super.onResume()
        // Runs on every resume, so returning from the login, account or settings screens reloads
        // user info, history, collections and more items.
        initData()
        // Reports only when the hint is set at resume time; setUserVisibleHint covers the fragment
        // becoming visible while it is already resumed.
        if (userVisibleHint) {
            sendPageView()
        }
        NBSFragmentSession.fragmentSessionResumeEnd(UserFragment::class.java.name, "com.renrofen.sinology.ui.user.UserFragment")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(UserFragment::class.java.name, this)
        super.onPause()
        // onDestroyView calls both of these again, so a normal pause followed by view destruction
        // runs each one twice.
        loginViewModel.cancelJobs()
        userViewModel.clearCache()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loginViewModel.cancelJobs()
        userViewModel.clearCache()
        // Cleared after super so the destroyed view hierarchy is no longer referenced; binding
        // throws from here on.
        _binding = null
    }

    private fun initData() {
        // Replaces the argument value with null when the host intent has no "pageType" extra.
        pageType = activity?.intent?.getStringExtra("pageType")
        Log.i("UserFragment", "initData:$pageType")
        // Nothing is returned from these four loads; results reach the rows only through the
        // LiveData wired up in observeViewModels.
        loginViewModel.getUserInfo(true)
        userViewModel.loadHistoryData()
        userViewModel.loadCollectionData()
        userViewModel.loadMoreItems()
    }

    /**
     * The fields follow whatever arguments are set: getString with default "" covers a missing or
     * null entry, and ?: "" covers a null bundle.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        pageId = arguments?.getString("pageId", "") ?: ""
        pageType = arguments?.getString("pageType", "") ?: ""
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, UserFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        // Publishes pageId again each time the fragment becomes visible, not only on the first
        // show.
        if (isVisibleToUser) {
            sendPageView()
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(UserFragment::class.java.name, "com.renrofen.sinology.ui.user.UserFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(UserFragment::class.java.name, "com.renrofen.sinology.ui.user.UserFragment")
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * Publishes pageId to the process-wide ValueNotifier (setValue: the field alone would tell no one). The value is "" when arguments carried
     * no pageId, and null if arguments were never set.
     */
    private fun sendPageView() {
        ValueNotifier.getInstance().setValue(pageId)
    }

    private fun initPlaceholder() {

    }

    /**
     * Called once per view creation; after the view is recreated a new AutoSortAdapter is built,
     * and calling addClassPresenter again for the same class maps it to the new presenter.
     */
    private fun setupRows() {
        adapter = AutoSortAdapter(presenterSelector)
        presenterSelector.addClassPresenter(UserInfoRowPresenter.UserInfoItem::class.java, UserInfoRowPresenter(this))
        presenterSelector.addClassPresenter(RecRowPresenter.RecRowPriority::class.java, RecRowPresenter(this))
        presenterSelector.addClassPresenter(MoreRowPresenter.MoreItemGroup::class.java, MoreRowPresenter(this))
        presenterSelector.addClassPresenter(HistoryRowPresenter.HistoryRowData::class.java, HistoryRowPresenter(this))
        presenterSelector.addClassPresenter(CollectionRowPresenter.CollectionRowData::class.java, CollectionRowPresenter(this))
        // User info, rec, history and collection rows go straight into currentItems(), while
        // moreRow is added through addItem.
        adapter?.apply {
            currentItems()?.apply {
                add(userInfoRow)
                add(recRow)
                add(historyRow)
                add(collectionRow)
            }
            addItem(moreRow)
        }
        // ItemBridgeAdapter turns the leanback ObjectAdapter into the RecyclerView adapter that
        // the user content view takes.
        binding.userContent.adapter = ItemBridgeAdapter(adapter)
    }

    private fun setupView() {
        setupRows()
        initPlaceholder()
    }

    private fun observeViewModels() {
        // Each observer is bound to viewLifecycleOwner, so it stops with the view and is
        // registered fresh on the next onViewCreated without duplicates.
        UserStateHolder.userInfoLiveData.observe(viewLifecycleOwner) { state ->
            onUserInfoChanged(state)
        }
        UserStateHolder.vipExpireLiveData.observe(viewLifecycleOwner) { state ->
            onVipExpireChanged(state)
        }
        userViewModel.moreItems.observe(viewLifecycleOwner) { items ->
            onMoreItemsChanged(items)
        }
        userViewModel.cacheState.observe(viewLifecycleOwner) { pair ->
            onClearCacheResult(pair)
        }
        userViewModel.historyData.observe(viewLifecycleOwner) { records ->
            onHistoryRecordsChanged(records)
        }
        userViewModel.collectionData.observe(viewLifecycleOwner) { records ->
            onCollectionRecordsChanged(records)
        }
    }

    private fun onHistoryRecordsChanged(records: List<HistoryCollectBodyBean>?) {
        Log.i("UserFragment", "observe historyRowRecords size: ${records!!.size}")
        val list = records.orEmpty()
        // Empty removes the whole row; otherwise the row gets a new MutableList copy and is added
        // or refreshed, e.g. 3 records refresh the row and 0 records remove it.
        if (list.isEmpty()) {
            adapter?.removeItem(historyRow)
        } else {
            historyRow.replaceHistoryList(list.toMutableList())
            adapter?.addOrNotifyItem(historyRow)
        }
    }

    private fun onCollectionRecordsChanged(records: List<CollectionBodyBean>?) {
        Log.i("UserFragment", "observe collectionRowRecords size: ${records!!.size}")
        val list = records.orEmpty()
        // Same rule as history: no records removes the collection row, and any records replace its
        // list and add or refresh it.
        if (list.isEmpty()) {
            adapter?.removeItem(collectionRow)
        } else {
            collectionRow.replaceCollectionList(list.toMutableList())
            adapter?.addOrNotifyItem(collectionRow)
        }
    }

    private fun onUserInfoChanged(state: UiState<*>?) {
        // Any state other than Success, including null, resets to a default UserInfo rather than
        // keeping the previous value; Success data that is not a UserInfo throws
        // ClassCastException.
        userInfoRow.userInfo = if (state is UiState.Success<*>) state.data as UserInfo else UserInfo()
        // The row is located by its priority, not by instance, for the refresh.
        adapter?.notifyItemByPriority(userInfoRow.priority)
    }

    private fun onVipExpireChanged(state: UiState<*>?) {
        // VIP changes write into the same userInfoRow as user info, so both feed one row and both
        // refresh it by the same priority.
        userInfoRow.vipExpireInfo = if (state is UiState.Success<*>) state.data as VipExpireInfo else VipExpireInfo()
        adapter?.notifyItemByPriority(userInfoRow.priority)
    }

    private fun onMoreItemsChanged(items: List<MoreItem>?) {
        // Null or empty removes the more row; otherwise its items are replaced and it is added or
        // refreshed.
        if (items.isNullOrEmpty()) {
            adapter?.removeItem(moreRow)
        } else {
            moreRow.replaceItems(items)
            adapter?.addOrNotifyItem(moreRow)
        }
    }

    override fun onProgramClick(
        view: View?,
        program: ProgramBean,
        pages: Pages
    ) {
        // The position is the rec row's display position passed through toString, so with a null
        // adapter the string sent is "null".
        TrackReporter
            .reportProgramClick(requireActivity(), program, pages, pageType, adapter?.getDisplayPosition(recRow.priority).toString())
    }

    override fun onRowItemClick(
        view: View?,
        action: String,
        itemAction: String,
        rowData: ContentRow?,
        extraData: Any?,
        title: String?,
    ) {
        // A click with a null view is ignored entirely, even for more-row actions that never use
        // the id.
        val id = view?.id ?: return
        when(action) {
            "ROW_ACTION_USER_INFO" -> handleUserInfoAction(id, view.tag)
            "ROW_ACTION_ALL_HISTORY" -> {
                // The history and collection branches only report the click through TrackReporter;
                // this method starts no navigation for them.
                TrackReporter.reportContentClick(
                    requireActivity(), pageType, "历史记录",
                    "全部历史", "按钮", adapter?.getDisplayPosition(historyRow.priority) ?: "", "4", null
                )
            }
            "ROW_ACTION_HISTORY" -> {
                // extraData is cast with as?, so a value of another type is reported as null
                // instead of throwing.
                TrackReporter.reportContentClick(
                    requireActivity(), pageType, "历史记录",
                    null, null,
                    adapter?.getDisplayPosition(historyRow.priority) ?: "",
                    title ?: "", extraData as? HistoryCollectBodyBean
                )
            }
            "ROW_ACTION_ALL_COLLECTION" -> {
                TrackReporter.reportContentClick(
                    requireActivity(), pageType, "收藏记录",
                    "全部收藏", "按钮", adapter?.getDisplayPosition(collectionRow.priority) ?: "", "6", null
                )
            }
            "ROW_ACTION_COLLECTION" -> {
                TrackReporter.reportContentClick(
                    requireActivity(), pageType, "收藏记录",
                    null, null,
                    adapter?.getDisplayPosition(collectionRow.priority) ?: "",
                    title ?: "", extraData as? CollectionBodyBean
                )
            }
            "ROW_ACTION_MORE" -> handleMoreItemClick(itemAction)
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Only forwards the click to the two instrumentation libraries; no UI action is taken
        // here.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun handleUserInfoAction(id: Int, tag: Any?) {
        var intent:Intent? = null
        when(id) {
            R.id.btn_account -> {
                // The tag picks the destination: Int 1 reports the account-management label and
                // opens UserManageActivity, any other Int reports the login label and opens
                // LoginActivity, and null opens LoginActivity with no report; a non-Int tag throws
                // ClassCastException.
                intent = if (tag != null) {
                    if ((tag as Int) == 1) {
                        TrackReporter.reportTopicClick(
                            requireActivity(), pageType, "账号管理",
                            null, adapter?.getDisplayPosition(userInfoRow.priority).toString(), "1"
                        )
                        Intent(requireActivity(), UserManageActivity::class.java)
                    } else {
                        TrackReporter.reportTopicClick(
                            requireActivity(), pageType, "登录",
                            null, adapter?.getDisplayPosition(userInfoRow.priority).toString(), "1"
                        )
                        Intent(requireActivity(), LoginActivity::class.java)
                    }
                } else {
                    Intent(requireActivity(), LoginActivity::class.java)
                }
                startActivity(intent)
            }
            R.id.group_vip_info -> {
                // The VIP group opens the member centre whether or not the user is logged in, and
                // reports with index "2".
                intent = Intent(requireActivity(), MemberCenterActivity::class.java)

                TrackReporter.reportTopicClick(
                    requireActivity(), pageType, "开通会员",
                    null, adapter?.getDisplayPosition(userInfoRow.priority).toString(), "2"
                )
                startActivity(intent)
            }
            R.id.group_order_info -> {
                TrackReporter.reportTopicClick(
                    requireActivity(), pageType, "订购信息",
                    null, adapter?.getDisplayPosition(userInfoRow.priority).toString(), "3"
                )
                // The report is sent first, then the login check picks the target, so a logged-out
                // user is sent to LoginActivity while the click is still reported as order info.
                intent =
                        if (UserParameterUtil.isLoggedIn()) {
                            Intent(requireActivity(), OrderInfoActivity::class.java)
                        } else {
                            Intent(requireActivity(), LoginActivity::class.java)
                        }
                startActivity(intent)
            }
            R.id.group_buy_record -> {
                TrackReporter.reportTopicClick(
                    requireActivity(), pageType , "消费记录",
                    null, adapter?.getDisplayPosition(userInfoRow.priority).toString(), "4"
                )
                // Same pattern as order info, using index "4" and OrderRecordsActivity for a
                // logged-in user.
                intent =
                        if (UserParameterUtil.isLoggedIn()) {
                            Intent(requireActivity(), OrderRecordsActivity::class.java)
                        } else {
                            Intent(requireActivity(), LoginActivity::class.java)
                        }
                startActivity(intent)
            }
        }
    }

    private fun handleMoreItemClick(itemType: String?) {
        // Each item reports its label under the more-row title with a fixed index: settings "1",
        // clear cache "2", update "3", feedback "4", about "5", agreement "6"; then it acts on the
        // click.
        when(itemType) {
            "ITEM_TYPE_HELP_FEEDBACK" -> {
                TrackReporter.reportTopicClick(
                    requireActivity(), pageType , getString(R.string.user_more_row_help_feedback),
                    getString(R.string.user_more_row_title), adapter?.getDisplayPosition(moreRow.priority).toString(), "4"
                )
                val intent = Intent(requireActivity(), FeedbackActivity::class.java)
                startActivity(intent)
            }
            "ITEM_TYPE_HELP_USER_AGREEMENT" -> {
                TrackReporter.reportTopicClick(
                    requireActivity(), pageType , getString(R.string.user_more_row_user_agreement),
                    getString(R.string.user_more_row_title), adapter?.getDisplayPosition(moreRow.priority).toString(), "6"
                )
                // The URL is the configured protocol path with the literal "&currentPage=user"
                // appended to it.
                ActivityLauncher.openH5(requireContext(), Terminal.getConfigValue("HTML_PATH_PROTOCOL") + "&currentPage=user")
            }
            "ITEM_TYPE_CLEAR_CACHE" -> {
                TrackReporter.reportTopicClick(
                    requireActivity(), pageType , getString(R.string.user_more_row_clear_cache),
                    getString(R.string.user_more_row_title), adapter?.getDisplayPosition(moreRow.priority).toString(), "2"
                )
                // The outcome arrives later through the cacheState observer, which calls
                // onClearCacheResult.
                userViewModel.getAndClearCache()
            }
            "ITEM_TYPE_ABOUT_US" -> {
                TrackReporter.reportTopicClick(
                    requireActivity(), pageType , getString(R.string.user_more_row_about_us),
                    getString(R.string.user_more_row_title), adapter?.getDisplayPosition(moreRow.priority).toString(), "5"
                )
                // Unlike the agreement page, this call passes an extra true flag to openH5 and
                // adds no query text.
                ActivityLauncher.openH5(requireContext(), Terminal.getConfigValue("HTML_PATH_ABOUT_US"), true)
            }
            "ITEM_TYPE_SETTINGS" -> {
                TrackReporter.reportTopicClick(
                    requireActivity(), pageType , getString(R.string.user_more_row_settings),
                    getString(R.string.user_more_row_title), adapter?.getDisplayPosition(moreRow.priority).toString(), "1"
                )
                val intent = Intent(requireActivity(), UserSettingsActivity::class.java)
                startActivity(intent)
            }
            "ITEM_TYPE_UPDATE" ->  {
                TrackReporter.reportTopicClick(
                    requireActivity(), pageType , getString(R.string.user_more_row_update),
                    getString(R.string.user_more_row_title), adapter?.getDisplayPosition(moreRow.priority).toString(), "3"
                )
                startActivity(Intent(requireActivity(), AppUpgradeActivity::class.java))
            }
        }
    }

    /**
     * Acts only when first is true: (true, "0.00MB") shows the nothing-to-clear message, and
     * (true, "12.34MB") formats "12.34MB" into the success message.
     */
    private fun onClearCacheResult(pair: Pair<Boolean, String?>) {
        if (pair.first) {
            val msg = if (pair.second == "0.00MB") {
                getString(R.string.user_more_clear_cache_none)
            } else {
                getString(R.string.user_more_clear_cache_success, pair.second)
            }
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            // Resetting to (false, "") keeps a later re-observation, such as a recreated view,
            // from showing the toast again; this reset also fires the observer, which does nothing
            // for false.
            userViewModel.cacheState.value = Pair(false, "")
        }
    }
}
