/*
 * Binds short-video entries to leanback card views and ties every bound card to one shared
 * ShortVideoObservable. Binding registers the holder as an observer and unbinding removes it, so
 * only bound cards react to broadcasts. A focused card records its item in the presenter-wide
 * selectedItem and reports it to the focus listener. A click broadcasts an EnterFullScreen event
 * carrying the card's item through the same observable.
 */
package com.renrofen.sinology.ui.poster.shortvideo

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.leanback.widget.Presenter
import app.cache.DateUtils
import app.cache.loadImageFromUrl
import app.citycode.CornerImageLoader
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ShortData
import java.util.Observable
import java.util.Observer

class ShortVideoListV2Presenter(private val observable: ShortVideoObservable, private val focusListener: OnItemFocusListener) : Presenter() {
    var shortDataList: List<ShortData>? = null
    /**
     * Its hasBlockUpdateNewTime flag decides whether the subtitle is visible on every card.
     */
    var pages: Pages? = null
    /**
     * Item of the most recently focused card, shared by all holders so a recycled card can restore
     * its play icon when rebound.
     */
    var selectedItem: Any? = null

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(
                R.layout.player_short_video_list_item_v2_layout, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        if (viewHolder is ItemViewHolder) {
            // Observable ignores an observer that is already registered, so a holder bound again
            // without unbinding is not added twice.
            observable.addObserver(viewHolder)
            viewHolder.bind(item)
            viewHolder.setFocusListener(focusListener)
            viewHolder.view.setTag(R.id.track_bean, item)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        if (viewHolder is ItemViewHolder) {
            // The click listener is cleared here and set again in bind, so an unbound card ignores
            // clicks.
            viewHolder.view.setOnClickListener(null)
            observable.deleteObserver(viewHolder)
        }
    }

    interface OnItemFocusListener {
        /**
         * 当item获得焦点时执行回调
         *
         * @param item 焦点项数据
         */
        fun onItemFocused(item: Any?, view: View?)
    }

    inner class ItemViewHolder constructor(view: View) : ViewHolder(view), Observer, View.OnFocusChangeListener, View.OnClickListener {
        private val title: TextView?
        private val subtitle: TextView?
        private val duration: TextView?
        private val playIcon: View?
        private val poster: ImageView?
        private val corner: ImageView
        private var item: Any? = null
        private var focusListener: OnItemFocusListener? = null
        override fun onClick(v: View?) {
            observable.notifyEnterFullScreen(ShortVideoObservable.EnterFullScreen(item))
        }

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                // Updates the shared selection that bind compares against when cards are rebound.
                selectedItem = item
                focusListener?.onItemFocused(item, v)
                title?.setTypeface(null, Typeface.BOLD)
            } else {
                title?.setTypeface(null, Typeface.NORMAL)
            }
        }

        fun bind(newItem: Any?) {
            view?.setOnClickListener(this)
            item = newItem
            (newItem as? ShortData)?.let {
                val data = it
                title?.text = data.title
                // INVISIBLE rather than GONE keeps the subtitle's space, so card layouts stay
                // aligned whichever pages value applies.
                subtitle?.visibility = if (pages?.hasBlockUpdateNewTime == "1") View.VISIBLE else View.INVISIBLE
                subtitle?.text = data.publishDate
                // A null, empty or "0" duration hides the label; a value such as "125" is passed
                // to DateUtils.formatSeconds and shown.
                if (TextUtils.isEmpty(data.duration) || "0" == data.duration) {
                    duration?.visibility = View.INVISIBLE
                } else {
                    duration?.text = DateUtils.formatSeconds(data.duration)
                    duration?.visibility = View.VISIBLE
                }

                // A non-empty URL is loaded remotely with poster_def passed for both drawable
                // arguments; a null or empty URL sets poster_def directly.
                data.himage.takeIf {
                    it?.isNotEmpty() == true
                }?.run {
                    poster?.loadImageFromUrl(this, R.drawable.poster_def, R.drawable.poster_def)
                } ?: kotlin.run {
                    poster?.setImageResource(R.drawable.poster_def)
                }

                // Uses equality, whereas update compares by reference, so an equal item keeps its
                // play icon after recycling.
                if (selectedItem == it) {
                    playIcon?.visibility = View.VISIBLE
                } else {
                    playIcon?.visibility = View.GONE
                }
                CornerImageLoader.bindCornerMarks(corner, it)

            } ?: kotlin.run {
                poster?.setImageResource(R.drawable.poster_def)
            }
        }

        fun setFocusListener(onFocusChangeListener: OnItemFocusListener) {
            focusListener = onFocusChangeListener
        }

        /**
         * Only ShortVideoItemChange is handled: the card whose item is that same object shows the
         * play icon, and every other card hides it; other notifications such as EnterFullScreen
         * are ignored.
         */
        override fun update(o: Observable?, data: Any?) {
            when (data) {
                is ShortVideoObservable.ShortVideoItemChange -> {
                    if (data.data === item) {
                        playIcon?.visibility = View.VISIBLE
                    } else {
                        playIcon?.visibility = View.GONE
                    }
                }
            }
        }

        init {
            val layout = view.findViewById<RelativeLayout>(R.id.item_container)
            title = view.findViewById(R.id.tv_line1)
            subtitle = view.findViewById(R.id.tv_line2)
            duration = view.findViewById(R.id.time)
            playIcon = view.findViewById(R.id.short_video_icon)
            poster = view.findViewById(R.id.img)
            corner = view.findViewById(R.id.corner)
            view.onFocusChangeListener = this
            view.setOnClickListener(this)
        }
    }

}
