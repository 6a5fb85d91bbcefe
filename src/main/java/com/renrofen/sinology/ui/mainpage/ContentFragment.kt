/*
 * Shows one content page as a vertical grid of blocks and reports program clicks and exposures to
 * an analytics library. The page id comes in through the arguments, and the overridden
 * setArguments parses it. onCreateView then asks the activity-wide PageViewModel for that page,
 * with this fragment as listener. onPageBean stores the result in pageBean and builds a leanback
 * adapter chain from its block list. The presenter selector also receives this fragment as its
 * PagesCallback. The tracking callbacks look up blocks in the same pageBean, and visibility
 * changes publish pageId on the shared ValueNotifier.
 */
package com.renrofen.sinology.ui.mainpage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProviders
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.databinding.FragmentBlankBinding
import com.renrofen.sinology.ui.mainpage.model.PageViewModel
import com.renrofen.sinology.ui.mainpage.presenter.BlockPresenterSelector
import com.renrofen.sinology.ui.mainpage.view.XVerticalGridView
import com.renrofen.tvlog.Log
import app.report.SensorLib
import app.cache.ViewUtils
import app.util.listener.ValueNotifier
import app.pages.callback.PagesCallback
import app.pages.listener.PageListener

class ContentFragment : Fragment(), PageListener<PageBean> , PagesCallback<ProgramBean>{
    companion object {
        private const val TAG = "ContentFragment"
        /**
         * The id is stored under "pageId"; because setArguments is overridden, pageId is filled in
         * as soon as these arguments are assigned, before any view exists.
         */
        fun newInstance(pageId: String?) = ContentFragment().apply {
            arguments = Bundle().apply {
                putString("pageId", pageId)
            }
        }
    }


    /**
     * Scoped to the activity, so every ContentFragment in it shares one PageViewModel; the first
     * access needs the fragment to be attached, since requireActivity throws otherwise.
     */
    val pageViewModel: PageViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(PageViewModel::class.java)
    }
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so late
     * callbacks touch no views.
     */
    private var binding: FragmentBlankBinding? = null
    private var pageId: String = ""
    /**
     * Last page content received; the bind listener and both tracking callbacks read it, so it
     * must match what the adapter shows.
     */
    private var pageBean: PageBean? = null

    /**
     * 页面内容回调
     */
    @SuppressLint("RestrictedApi")
    override fun onPageBean(result: PageBean) {
        pageBean = result
        // A result with null data still replaces pageBean but leaves the grid as it was.
        result.data?.let { data ->


            binding?.idEpisodeSelector?.setItemSpacing(
                resources.getDimensionPixelOffset(R.dimen.height_20px)
            )
            binding?.idEpisodeSelector?.setOnChildViewHolderSelectedListener(object :
                androidx.leanback.widget.OnChildViewHolderSelectedListener() {

            })

            // A fresh, empty adapter is built on each call, so the diff below compares against
            // nothing and every block is an insertion.
            val adapter = ArrayObjectAdapter(
                BlockPresenterSelector(
                    this, pageId, pageBean
                )
            )
            adapter.setItems(data, object : androidx.leanback.widget.DiffCallback<Pages>() {
                override fun areContentsTheSame(
                    oldItem: Pages,
                    newItem: Pages
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areItemsTheSame(oldItem: Pages, newItem: Pages): Boolean {
                    // Blocks are matched by layoutCode alone, so two blocks sharing a layout code
                    // count as the same item.
                    return oldItem.layoutCode == newItem.layoutCode
                }

            })
            val bridgeAdapter = ItemBridgeAdapter(adapter).apply {
                setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
                    override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                        // Reads pageBean at bind time. The last block gets height_150px of bottom
                        // padding, and every other block is reset to 0 because recycled views keep
                        // old padding. With 5 blocks, only position 4 gets the gap.
                        pageBean?.data?.let {
                            // 最后一个板块底部留白
                            if (viewHolder.bindingAdapterPosition == it.size - 1) {
                                viewHolder.itemView.setPadding(
                                    viewHolder.itemView.paddingLeft,
                                    viewHolder.itemView.paddingTop,
                                    viewHolder.itemView.paddingRight,
                                    viewHolder.itemView.resources.getDimensionPixelOffset(R.dimen.height_150px)
                                )
                            } else {
                                viewHolder.itemView.setPadding(
                                    viewHolder.itemView.paddingLeft,
                                    viewHolder.itemView.paddingTop,
                                    viewHolder.itemView.paddingRight,
                                    0
                                )
                            }
                        }
                    }
                })
            }

            binding?.idEpisodeSelector?.adapter = bridgeAdapter
        }
    }

    override fun onPagesLoaded(filmData: ProgramBean, data: Pages?) {
        // When no sensor target is returned, the click is not tracked at all.
        val sensor=SensorLib.getSensorTarget2(context)
        sensor?.run {
            // Gives -1 when the block is not in the page, and null when pageBean or its data is
            // null.
            val index = pageBean?.data?.indexOfFirst {
                it == data
            }
            // A cellCode from the data wins; otherwise the program's 1-based slot in its block is
            // used, e.g. the third program gives "3". A null index becomes the string "null", and
            // a program missing from the block gives "0".
            val cellCode = if (!filmData.cellCode.isNullOrEmpty()) filmData.cellCode else {
                index?.let {
                    pageBean?.data!!.get(it).programs!!.indexOf(filmData) + 1
                }.toString()
            }
            // 获取videoID是为了获取sceneType
            val videoID = data?.programs?.firstOrNull()?.dataUrl
            // The order matters only in that these parameters and the properties below must be set
            // before trackEvent sends the event.
            addSensors(
                SensorLib.TrackParam("topicName", data?.blockTitle, true),
                SensorLib.TrackParam("topicID", data?.blockId, true),
                SensorLib.TrackParam("masterplateid", data?.layoutCode, true),
                SensorLib.TrackParam("topicPosition", index, true),
                // 内容位置
                SensorLib.TrackParam("recommendPosition", cellCode,true),
                SensorLib.TrackParam("playSource", "panel"),
                SensorLib.TrackParam("searchWay", "panel推荐位"),
                SensorLib.TrackParam("scene_id", ViewUtils.getSceneType(videoID)),
                SensorLib.TrackParam("exp_id", ViewUtils.nullToEmpty(filmData.exp_id)),
                SensorLib.TrackParam("strategy_id", ViewUtils.nullToEmpty(filmData.strategy_id)),
                SensorLib.TrackParam("retrieve_id", ViewUtils.nullToEmpty(filmData.retrieve_id)),
                SensorLib.TrackParam("log_id", ViewUtils.nullToEmpty(filmData.log_id))
            )
            setProperty("substanceid",filmData.contentId)
            // An empty substancename falls back to the program title.
            setProperty("substancename",filmData.substancename.ifEmpty { filmData.title })
            setProperty("contentType",filmData.contentType)
            setProperty("firstLevelProgramType",filmData.videoType)
            setProperty("secondLevelProgramType",filmData.videoClass)
            setProperty("currentPageType", "panel页")
            setProperty("ClickType", "内容")
            setProperty("buttonName", "")
            setProperty("actiontype",filmData.recommendActionType)
            // Computes the same scene type as the videoID used above.
            setProperty("scene_id", ViewUtils.getSceneType(data?.programs?.firstOrNull()?.dataUrl))
            setProperty("exp_id", ViewUtils.nullToEmpty(filmData.exp_id))
            setProperty("strategy_id", ViewUtils.nullToEmpty(filmData.strategy_id))
            setProperty("retrieve_id", ViewUtils.nullToEmpty(filmData.retrieve_id))
            setProperty("log_id", ViewUtils.nullToEmpty(filmData.log_id))
            trackEvent("contentClick")
        }

    }

    fun getEpisodeSelector(): XVerticalGridView? = binding?.idEpisodeSelector


    /**
     * Only exposed calls record anything. They add just the position parameters and send no event.
     */
    override fun onPagesUpdated(exposed: Boolean, filmData: ProgramBean, data: Pages?) {
        if(exposed){
            val index = pageBean?.data?.indexOfFirst {
                it == data
            }
            val cellCode = if (!filmData.cellCode.isNullOrEmpty()) filmData.cellCode else {
                index?.let {
                    pageBean?.data!!.get(it).programs!!.indexOf(filmData) + 1
                }.toString()
            }
            SensorLib.getSensorTarget2(context)?.addSensors(
                SensorLib.TrackParam("topicName", data?.blockTitle, true),
                SensorLib.TrackParam("topicID", data?.blockId, true),
                SensorLib.TrackParam("masterplateid", data?.layoutCode, true),
                SensorLib.TrackParam("topicPosition", index, true),
                // 内容位置
                SensorLib.TrackParam("recommendPosition", cellCode,true),
                SensorLib.TrackParam("playSource", "panel"),
            )
        }
    }

    fun notifyVisible() {
        Log.i(TAG, "onVisible")
        // Publishes this page's id as the current page to everyone listening on the shared
        // notifier (setValue: the field "value" alone would tell no one).
        ValueNotifier.getInstance().setValue(pageId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBlankBinding.inflate(inflater, container, false)
        // The request is repeated on every view creation; the result comes back through
        // onPageBean, so pageId must already be set from the arguments.
        pageViewModel.getPageContent(pageId, this)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view from being held by this fragment.
        binding = null
    }


    override fun onResume() {
        super.onResume()
        // userVisibleHint defaults to true, so a fragment never given a hint publishes its id on
        // every resume. A page that is shown and then resumed can publish twice.
        if (userVisibleHint) {
            notifyVisible()
        }
    }

    /**
     * Does nothing before the view exists or after it is destroyed.
     */
    fun scrollToTop() {
        binding?.idEpisodeSelector?.scrollToPosition(0)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Reads the stored arguments back after super keeps them; a missing or null id becomes "".
        pageId = this.arguments?.getString("pageId") ?: ""
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only becoming visible publishes; hiding a page leaves the notifier's value unchanged.
        if (isVisibleToUser) {
            notifyVisible()
        }
    }
}
