package app.history.collect.coroutines

import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The flow is cold, so nothing runs until it is collected here.
 */
suspend fun insertCollectJob(bean: CollectionBodyBean) {
  flow<Long> { insertCollectFlow(bean) }.flowOn(Dispatchers.IO).collect { insertCollectSuccess(it) }
}
