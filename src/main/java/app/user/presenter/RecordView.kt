/*
 * Callback through which a presenter hands a loaded record list, possibly null, to the screen.
 */
package app.user.presenter

import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean

interface RecordView {
    fun showRecords(records: List<HistoryCollectBodyBean>?)
}
