/*
 * A leanback presenter for a row that holds a RecommendView. On every bind it asks that view to
 * load recommendations, using the id read from the terminal config key "USER_CENTER_AD". When the
 * view reports a page change, the program and its pages are passed on to the click listener as a
 * program click. The nested RecRowPriority is the row model: its itemCount reports its priority
 * value and does not count any items.
 */
package com.renrofen.sinology.ui.user.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.cache.Terminal
import app.program.callback.ProgramCallback
import app.user.presenter.ContentRow
import app.user.ui.listener.RowItemClickListener
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.databinding.UserRecommendRowBinding
import com.renrofen.sinology.ui.base.recommend.RecommendView
import com.renrofen.tvlog.Log

class RecRowPresenter(var callback: RowItemClickListener? = null) : Presenter() {

    /**
     * itemCount returns the priority as given, default 10, so a caller that reads item counts gets
     * this number.
     */
    class RecRowPriority(var priority: Int = 10): ContentRow(){
        override val itemCount: Int get() {
            return priority
        }
    }

    /**
     * The item argument is never read, so every row built by this presenter shows the same
     * configured recommendation. loadRecommend runs again on every bind, so a rebind reloads the
     * content.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        Log.d("RecRowPresenter", "onBindViewHolder")
        // 加载推荐位数据
        val binding = UserRecommendRowBinding.bind(viewHolder.view)
        val recView: RecommendView = binding.tvRecContent
        recView.loadRecommend(
            Terminal.getConfigValue("USER_CENTER_AD"), // 推荐位id
            object : ProgramCallback {
                override fun onPageChanged(bean: ProgramBean, pages: Pages, position: Int) {
                    // The view argument is null because no clicked view is at hand. If callback is
                    // null, the page change is dropped.
                    callback?.onProgramClick(null, bean, pages)
                }

                // Load results are ignored, so a failed load produces no reaction in this row.
                override fun onProgramLoaded(result: Boolean, bean: ProgramBean, pages: Pages) {
                }
            })
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.user_recommend_row, parent, false)
        return ViewHolder(view)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Unbinding only logs and releases nothing that loadRecommend set up.
        Log.d("RecRowPresenter", "onUnbindViewHolder")
    }
}
