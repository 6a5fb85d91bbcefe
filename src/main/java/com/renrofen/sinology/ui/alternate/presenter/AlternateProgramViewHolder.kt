/*
 * Fills a program menu cell from an Alternate: its title, a start-end clock range built from the
 * start timestamp plus a duration in seconds, and a VIP badge shown only for VIP entries.
 */
package com.renrofen.sinology.ui.alternate.presenter

import android.view.View
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.code.bean.Alternate
import com.renrofen.sinology.databinding.ItemMenuLbBinding
import java.text.SimpleDateFormat
import java.util.Calendar

class AlternateProgramViewHolder(val itemView: View) : Presenter.ViewHolder(itemView) {
    val binding = ItemMenuLbBinding.bind(itemView)

    fun bind(alternate: Alternate) {
        binding.tvVideoName.text = alternate.title
        binding.tvTime.text = formatTimeRange(alternate.startTime, alternate.duration)

        binding.ivVip.visibility = if (alternate.isVip()) View.VISIBLE else View.GONE
    }

    /**
     * startTime + duration -> HH:mm-HH:mm
     */
    fun formatTimeRange(startTime: String, duration: String): String {
        val sb = StringBuilder()
        val calendar = Calendar.getInstance()
        val format =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S")
        val renderFormat =
            SimpleDateFormat("HH:mm")
        try {
            //开始时间
            val time = format.parse(startTime)
            calendar.time = time
            //结束时间
            val endCal = calendar.clone() as Calendar
            // Adds the duration as whole seconds to a copy, so the start calendar stays intact for
            // rendering; a start whose time part is 20:30:00.0 with "5400" gives 20:30-22:00.
            endCal.add(Calendar.SECOND, duration.toInt())
            sb.append(renderFormat.format(calendar.time))
            sb.append("-")
            sb.append(renderFormat.format(endCal.time))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sb.toString()
    }
}
