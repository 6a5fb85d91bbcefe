/*
 * Runs history and collection operations through the repository as Rx streams, each one registered
 * with the base disposables so that clear() cancels them. The two mutating calls first start a
 * collection sync and then discard their Boolean result. Only loadList reaches the view, passing
 * the recent history to showRecords.
 */
package app.user.presenter

import app.history.collect.coroutines.NetHistoryCollectUtil
import app.storage.dao.HistoryRepository
import ui.effect.ThreadTransformer
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean

/**
 *  desc   : 播放历史，收藏，相关操作
 */
class RecordPresenter(private val mDataSource: HistoryRepository, private val mView: RecordView) :
    BasePresenter() {

    /**
     * 加载收藏列表
     */
    fun loadFavorites() {

        // Starts a sync with an empty id, then clears the stored history. Completion is ignored
        // and failures are only printed.
        NetHistoryCollectUtil.syncCollection("")
        addDisposable(mDataSource.clearHistoryAsync()
            .compose(ThreadTransformer())
            .subscribe(::onFavoritesLoaded, ::onLoadFavoritesError)
        )
    }

    /**
     * 加载收藏亦或历史
     */
    fun loadContent(contentId: String) {

        NetHistoryCollectUtil.syncCollection(contentId)
        // Removes the history entry for contentId after starting a sync for the same id.
        addDisposable(mDataSource.removeHistoryAsync(contentId)
            .compose(ThreadTransformer())
            .subscribe(::onContentLoaded, ::onLoadContentError))
    }

    /**
     * 记录和收藏都加载
     */
    fun loadList() {
        addDisposable(mDataSource.getRecentHistoryAsync()
            .compose(ThreadTransformer())
            .subscribe(::onListLoaded,::onLoadListError))
    }

    private fun onFavoritesLoaded(favorites: Boolean) {

    }

    private fun onLoadFavoritesError(e: Throwable) {
        e.printStackTrace()
    }

    private fun onContentLoaded(contentLoaded :Boolean) {

    }

    private fun onLoadContentError(e: Throwable) {
        e.printStackTrace()
    }

    private fun onListLoaded(list: List<HistoryCollectBodyBean>) {
        mView.showRecords(list)
    }

    private fun onLoadListError(e: Throwable) {
        e.printStackTrace()
    }

}
