/*
 * A leanback vertical list of search suggestions that shows each row as focused, unfocused, normal
 * or selected through its text colour and a select marker. setRecommendList stores the label type
 * and puts a 全部 entry first unless the type is TYPE_TOP. It then makes the first entry current,
 * clears the layout manager's stored focus position and diffs the new items into the adapter. The
 * presenter binds rows against currentTitle and focused, and each row's focus listener moves the
 * current title, calls mSelectListener for TYPE_SEARCH and sends a sensor event. getFocus and
 * onClick switch all visible rows between the list-focused and list-left states, and the right key
 * is handed out through moveCallBack.
 */
package com.renrofen.sinology.ui.search.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import app.report.SensorLib
import app.content.model.FocusHandler
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.poster.HighLightTextView
import com.renrofen.sinology.ui.search.bean.LabelType
import com.renrofen.sinology.ui.search.bean.SuggestionBean

class SearchMiddleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VerticalListView(context, attrs, defStyleAttr), FocusHandler {

    /**
     * Gets the title of the newly focused row and the label type, but only when the type is
     * TYPE_SEARCH and the title differs from currentTitle.
     */
    var mSelectListener: ((String, LabelType) -> Unit)? = null
    /**
     * Receives true from getFocus and false from onClick.
     */
    var mItemOnFocus: ((Boolean) -> Unit)? = null
    /**
     * Receives false when D-pad right goes down, and true from notifyMoveBack when hideValue is
     * set.
     */
    private var moveCallBack: ((Boolean) -> Unit)? = null
    /**
     * Last holder to gain focus, so that the row that had focus before is reset with showUnfocused
     * when another row takes it.
     */
    private var recommendHolder: RecommendHolder? = null
    private val recommendAdapter: ArrayObjectAdapter
    /**
     * Read at bind time to choose the focused or normal style hook for rows that are not the
     * current one.
     */
    private var focused = false
    private var hideValue = false
    /**
     * Title of the current row: the bound row with this title shows as selected, and focusing a
     * different row replaces it.
     */
    private var currentTitle = ""
    private var labelType = LabelType.TYPE_SEARCH

    init {
        setFocusScrollStrategy(0)
        val offset = resources.getDimensionPixelSize(R.dimen.height_12px)
        setVerticalSpacing(offset)
        recommendAdapter = ArrayObjectAdapter(RecommendGridPresenter())
        adapter = ItemBridgeAdapter(recommendAdapter)
    }

    /**
     * Leaves list focus: visible rows not in the unfocus colour get the selected colour, and each
     * SuggestionBean has isUploadLog cleared so getFocus or a focus change can mark it again.
     */
    override fun onClick() {
        focused = false
        mItemOnFocus?.invoke(false)
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val view = getChildAt(i).findViewById<TextView>(R.id.tv_recommend)
                if (view.currentTextColor != resources.getColor(R.color.search_middle_text_unfocus) && view != null) {
                    view.setTextColor(resources.getColor(R.color.search_middle_text_selected))
                }
            }
        }
        if (recommendAdapter.size() > 0) {
            for (i in 0 until recommendAdapter.size()) {
                ((recommendAdapter.get(i)) as? SuggestionBean)?.isUploadLog = false
            }
        }
    }

    /**
     * Right key-down is consumed even when no callback is set, so the parent grid's key handling
     * never sees it; all other keys go to VerticalListView.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // 右键时将事件抛出
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                moveCallBack?.invoke(false)
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Enters list focus: every visible row takes the unfocus colour, and AI-sourced rows with a
     * program that are not yet marked get isUploadLog set.
     */
    override fun getFocus() {
        focused = true
        mItemOnFocus?.invoke(true)
        if (childCount > 0) {
            for (i in 0 until childCount) {
                getChildAt(i).findViewById<TextView>(R.id.tv_recommend)?.let {
                    it.setTextColor(resources.getColor(R.color.search_middle_text_unfocus))
                }
                (getChildAt(i)?.getTag(R.id.track_bean) as? SuggestionBean)?.let {
                    if (it.isFromAi == true && it.isUploadLog != true && it.program != null) {
                        it.isUploadLog = true
                    }
                }
            }
        }
    }

    fun notifyMoveBack() {
        if (hideValue) {
            moveCallBack?.invoke(true)
        }
    }

    fun setHideValue(isHide: Boolean) {
        hideValue = isHide
    }

    fun setMoveCallBack(callback: (Boolean) -> Unit) {
        moveCallBack = callback
    }

    /**
     * Example: TYPE_SEARCH with [A, B] gives [全部, A, B] and currentTitle 全部; TYPE_TOP with [A, B]
     * gives currentTitle A; an empty TYPE_TOP list gives "".
     */
    fun setRecommendList(list: List<SuggestionBean>, labelType: LabelType) {
        this.labelType = labelType
        val result = mutableListOf<SuggestionBean>()
        if (labelType != LabelType.TYPE_TOP) {
            result.add(SuggestionBean("全部"))
        }
        result.addAll(list)
        currentTitle = result.getOrNull(0)?.title
                ?: ""
        // 用于重置焦点状态
        val clazz = Class.forName("androidx.leanback.widget.GridLayoutManager")
        val filed = clazz.getDeclaredField("mFocusPosition")
        filed.isAccessible = true
        filed.set(layoutManager, -1)
        // Rows count as the same item when titles match, and are redrawn when equals reports a
        // content change.
        recommendAdapter.setItems(result, object : DiffCallback<SuggestionBean>() {
            override fun areItemsTheSame(oldItem: SuggestionBean, newItem: SuggestionBean):
                    Boolean {
                // 标题相同即视为同一项
                return oldItem.title == newItem.title
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: SuggestionBean, newItem: SuggestionBean):
                    Boolean = oldItem == newItem
        })
    }

    inner class RecommendGridPresenter : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            val context = parent.context
            val view = LayoutInflater.from(context).inflate(R.layout.item_recommend, parent,
                    false)
            return RecommendHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
            if (item !is SuggestionBean) return
            val holder = viewHolder as RecommendHolder
            viewHolder.view.setTag(R.id.track_bean, item)
            holder.textView.setHighLightText(item.highLightName, item.title)
            // Only the row matching currentTitle shows the select marker; other rows get the
            // normal look plus the focused or normal style hook.
            if (currentTitle == item.title) {
                holder.showSelected()
            } else {
                holder.showNormal()
                if (focused) {
                    holder.applyFocusedStyle()
                } else {
                    holder.applyNormalStyle()
                }
            }
            // On focus gain, the previous holder is unfocused, this one is focused, and
            // currentTitle moves here if it differs.
            viewHolder.view.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (recommendHolder != holder) {
                        recommendHolder?.showUnfocused()
                        recommendHolder = holder
                    }
                    holder.showFocused()
                    if (item.title != currentTitle) {
                        currentTitle = item.title
                        if (labelType == LabelType.TYPE_SEARCH) {
                            mSelectListener?.invoke(item.title, labelType)
                        }
                    }
                    if (item.isFromAi == true && item.isUploadLog != true && item.program != null) {
                        item.isUploadLog = true
                    }
                    // The sort value is 1-based: the first adapter item reports 1.
                    SensorLib.getSensorTarget2(context)?.apply {
                        // 埋点值 属性值
                        setProperty("associationWord", item.title)
                        setProperty("associationWord_module_sort", recommendAdapter.indexOf(item) + 1)
                        trackEvent("associationWordSearch")
                    }
                } else {
                    // On focus loss the row takes the selected look with its marker shown, whether
                    // or not it holds currentTitle.
                    holder.showSelected()
                }
            }
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

        }

    }

    /**
     * Sets one of four looks through text colour, the text's selected flag, the marker's
     * visibility and the item view's selected flag.
     */
    inner class RecommendHolder(itemView: View) : Presenter.ViewHolder(itemView) {
        val textView = itemView.findViewById<View>(R.id.tv_recommend) as HighLightTextView
        private val selectView: View = itemView.findViewById(R.id.view_select)

        fun showFocused() {
            textView.isSelected = true
            textView.setTextColor(resources.getColor(R.color.search_middle_text_focus))
            selectView.visibility = View.GONE
            view?.isSelected = false
        }

        fun showUnfocused() {
            textView.isSelected = false
            textView.setTextColor(resources.getColor(R.color.search_middle_text_unfocus))
            selectView.visibility = View.GONE
            view?.isSelected = false
        }

        /**
         * The only look that shows the select marker and marks the item view as selected.
         */
        fun showSelected() {
            textView.isSelected = false
            textView.setTextColor(resources.getColor(R.color.search_middle_text_selected))
            selectView.visibility = View.VISIBLE
            view?.isSelected = true
        }

        fun showNormal() {
            textView.setTextColor(resources.getColor(R.color.search_middle_text_unfocus))
            selectView.visibility = View.GONE
            view?.isSelected = false
        }

        fun applyFocusedStyle() {
            // 需要设置样式的在这里添加
        }

        fun applyNormalStyle() {
            // 需要设置样式的在这里添加
        }

    }
}
