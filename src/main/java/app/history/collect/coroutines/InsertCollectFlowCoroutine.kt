/*
 * Inserts a collection record through the database DAO and emits the returned Long; the `!!`
 * throws when no DAO is available.
 */
package app.history.collect.coroutines

import com.renrofen.sinology.code.db.DBProvider
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Long>.insertCollectFlow(collection: CollectionBodyBean) {
    val collectionDao = DBProvider.dataBase.getCollectionDao()
    emit(collectionDao!!.insertCollection(collection))
}
