/*
 * Each invocation returns a new HistorySavePresenter wrapping its own new HistoryRepository.
 */
package app.history.collect.coroutines

import app.storage.dao.HistoryRepository
import app.user.presenter.HistorySavePresenter

private object CollectionStoreFactory : () -> HistorySavePresenter {
  override fun invoke(): HistorySavePresenter {
    return HistorySavePresenter(HistoryRepository())
  }
}
