/*
 * The view reads the activity's SearchViewModel in init, so it needs a FragmentActivity context,
 * and its updates follow that activity's lifecycle. Every label answer rebuilds the row and resets
 * the selection. The selection lives only in selectedTitle and is drawn in two places:
 * onBindViewHolder draws it for rows being bound, and showSelected draws it for rows already on
 * screen. A focus change on a label's idLabelFocus view is what selects it; the listener then gets
 * the keyword of the latest answer.
 */
package com.renrofen.sinology.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.lifecycle.ViewModelProviders
import com.renrofen.sinology.R
import com.renrofen.sinology.databinding.ItemLabelBinding
import com.renrofen.sinology.ui.search.base.SearchViewModel
import com.renrofen.sinology.ui.search.bean.LabelType
import com.renrofen.sinology.ui.search.bean.SearchLabelBean
import com.renrofen.sinology.ui.search.bean.SearchLabelResponse

/**
 * The label row above the results: "全部" followed by the labels SearchViewModel.labelLiveData
 * gives for the keyword. Focusing another label selects it and reports (keyword, label title, label
 * type); left on the first label hands focus back (moveCallback(true)).
 */
class LabelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalGridView(context, attrs, defStyleAttr) {

    /**
     * Receives the keyword of the latest label answer, the chosen title and that label's type.
     */
    private var selectListener: ((String, String, LabelType) -> Unit)? = null
    private var moveCallback: ((Boolean) -> Unit)? = null
    private val labelAdapter = ArrayObjectAdapter(LabelPresenter())
    /**
     * Taken from each label answer, so a selection reports the keyword its labels belong to, not
     * whatever is typed at that moment.
     */
    private var keyWord = ""
    /**
     * Labels are matched by title, so two labels with the same title would both show the
     * underline.
     */
    private var selectedTitle = ALL

    init {
        setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.width_20px))
        adapter = ItemBridgeAdapter(labelAdapter)
        val activity = context as FragmentActivity
        // Observing with the activity as owner delivers answers only while it is at least started
        // and drops the observer when it is destroyed.
        ViewModelProviders.of(activity).get(SearchViewModel::class.java).labelLiveData.observe(activity) {
            setLabels(it)
        }
    }

    private fun setLabels(response: SearchLabelResponse) {
        keyWord = response.keyWord
        // A new answer silently moves the selection back to the first label; selectListener is not
        // told.
        selectedTitle = ALL
        labelAdapter.clear()
        // The fixed label is always at index 0 and the answer's labels start at 1, which is why
        // dispatchKeyEvent treats selectedPosition 0 as the left edge.
        labelAdapter.add(SearchLabelBean(ALL))
        labelAdapter.addAll(1, response.list)
    }

    fun setMSelectListener(listener: (String, String, LabelType) -> Unit) {
        selectListener = listener
    }

    fun setMoveCallback(callback: (Boolean) -> Unit) {
        moveCallback = callback
    }

    /**
     * selectedPosition follows focus in this grid. Left on index 0 is consumed and reported
     * instead of being left to the grid, which has nothing further left.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT &&
            hasFocus() && selectedPosition == 0
        ) {
            moveCallback?.invoke(true)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /** Moves the underline to the label with this title. */
    private fun showSelected(title: String) {
        // Only attached children can be reached here. Rows that are off screen get the right
        // underline when they are bound again, because onBindViewHolder compares against
        // selectedTitle.
        for (i in 0 until childCount) {
            val item = getChildAt(i)
            val shown = item.findViewById<TextView>(R.id.id_label_title)?.text?.toString()
            // The safe calls skip any child without these ids instead of throwing.
            item.findViewById<View>(R.id.id_label_select)?.visibility = if (shown == title) View.VISIBLE else View.INVISIBLE
        }
    }

    private inner class LabelPresenter : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            return LabelHolder(ItemLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
            val binding = (viewHolder as LabelHolder).binding
            val label = item as SearchLabelBean
            binding.idLabelTitle.text = label.title
            // Draws the underline from the current selection, so a row recycled after a selection
            // change shows it correctly.
            binding.idLabelSelect.visibility = if (label.title == selectedTitle) View.VISIBLE else View.INVISIBLE
            // The title check makes focusing the already selected label do nothing. selectedTitle
            // changes before showSelected and the listener run, so both see the new choice.
            binding.idLabelFocus.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && label.title != selectedTitle) {
                    selectedTitle = label.title
                    showSelected(label.title)
                    selectListener?.invoke(keyWord, label.title, label.labelType)
                }
            }
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        }
    }

    /**
     * The holder keeps the binding so that binding a row needs no view lookups.
     */
    private class LabelHolder(val binding: ItemLabelBinding) : Presenter.ViewHolder(binding.root)

    companion object {
        /**
         * The title of the label that always comes first.
         */
        private const val ALL = "全部"
    }
}
