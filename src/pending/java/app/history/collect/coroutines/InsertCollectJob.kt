package app.history.collect.coroutines

import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import kotlinx.coroutines.flow.flow

/**
 * The flow is cold, so nothing runs until collectWith collects it here.
 */
suspend fun insertCollectJob(bean: CollectionBodyBean) {
  flow(InsertCollectFlowCoroutine(bean)).collect(InsertCollectSuccessCoroutine())
}
