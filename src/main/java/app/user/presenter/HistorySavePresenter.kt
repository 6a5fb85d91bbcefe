/*
 * Saves one play-history record asynchronously through the repository, on the threads set by
 * ThreadTransformer. Success is ignored and errors are only printed, while clear() cancels a
 * pending save.
 */
package app.user.presenter

import app.storage.dao.HistoryRepository
import ui.effect.ThreadTransformer
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean

class HistorySavePresenter(private val mDataSource : HistoryRepository) : BasePresenter() {

    fun saveRecord( record: HistoryCollectBodyBean?) {
        addDisposable(mDataSource.insertHistoryAsync(record)
            .compose(ThreadTransformer())
            .subscribe(::onSaveSuccess, ::onSaveError))
    }

    private fun onSaveSuccess(l: Long){

    }

    private fun onSaveError(e: Throwable){
        e.printStackTrace()
    }

}
