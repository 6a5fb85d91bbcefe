// Stand-in for leanback-paging's PagingDataAdapter (androidx.leanback:leanback-paging is not served;
// only leanback 1.0.0 is). A leanback ObjectAdapter over paging-runtime's AsyncPagingDataDiffer.
// Kotlin rather than Java because callers pass named arguments and call the suspending submitData.
package androidx.leanback.paging

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.flow.Flow

/**
 * This stub takes only a presenter and a diff callback and has no refresh, retry, peek or
 * snapshot, unlike leanback-paging's PagingDataAdapter, which offers them.
 */
class PagingDataAdapter<T : Any>(
    presenter: Presenter,
    diffCallback: DiffUtil.ItemCallback<T>
) : ObjectAdapter(presenter) {

    private val differ = AsyncPagingDataDiffer(diffCallback, object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)
        override fun onChanged(position: Int, count: Int, payload: Any?) =
            notifyItemRangeChanged(position, count, payload)
    })

    /** Shows the data, suspending until the next submitData or the end of its generation. */
    suspend fun submitData(pagingData: PagingData<T>) = differ.submitData(pagingData)

    val loadStateFlow: Flow<CombinedLoadStates> get() = differ.loadStateFlow

    override fun size(): Int = differ.itemCount

    override fun get(position: Int): Any? = differ.getItem(position)
}
